/*
 * Runs one of four separate actions on the object passed to accept, chosen by kind. Kind 0 reports
 * an ad click to a VastVideoPlayer.EventListener, 1 hands a ProgressBar to
 * SmaatoSdkBrowserActivity.b, 2 hands a BiConsumer to MraidJsMethods.e, and any other value calls
 * processHide on an MraidInteractor.Callback.
 */
package app.vast.video;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class ViewActionConsumer
        implements Consumer
{
    public final int kind;

    public ViewActionConsumer(int kind)
    {
        this.kind = kind;
    }

    public final void accept(Object obj)
    {
        int i = this.kind;
        if (i == 0) {
            ((VastVideoPlayer.EventListener)obj).onAdClick();
            return;
        }
        if (i == 1)
        {
            SmaatoSdkBrowserActivity.b((ProgressBar)obj); return;
        }
        if (i == 2)
        {
            MraidJsMethods.e((BiConsumer)obj); return;
        }
        MraidInteractor.Callback callback = (MraidInteractor.Callback)obj;
        callback.processHide();
    }
}
