package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.VastTreeParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.ArrayList;

public final class WrapperErrorConsumer implements Consumer {

    public final int kind;
    public final ArrayList list;

    public WrapperErrorConsumer(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        // Both branches need an Exception. Kind 0 reports to VastTreeParser and every other kind
        // to WrapperParser.
        switch (kind) {
            case 0 -> VastTreeParser.c(list, (Exception) item);
            default -> WrapperParser.c(list, (Exception) item);
        }
    }
}
