/*
 * Runnable that performs one of two deferred actions picked by mode; UnityUtils posts mode 0 to
 * the UI thread to restore the status bar color.
 */
package com.lorrafen.unity;

import android.view.Window;

import com.lorrafen.template.TemplateActivity;

import io.bidmachine.v_2;

public final class DeferredWindowAction implements Runnable
{
    public final int mode;

    public DeferredWindowAction(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // UnityUtils.initZendesk must have run first, since activity is null and the saved
                // color unset until then.
                TemplateActivity templateActivity = UnityUtils.activity;
                Window window = templateActivity.getWindow();
                int defaultStatusBarColor = UnityUtils.defaultStatusBarColor;
                window.setStatusBarColor(defaultStatusBarColor);
                break;
            default:
                v_2.b.a();
                break;
        }
    }
}
