/*
 * Routes each item, cast to Exception, with the shared list to IconParser.a for kind 0,
 * LinearParser.h for kind 1, and WrapperParser.d for any other kind. An item that is not an
 * Exception fails the cast.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class IconLinearErrorConsumer implements Consumer {

    public final int kind;
    public final List list;

    public IconLinearErrorConsumer(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> IconParser.a(list, (Exception) item);
            case 1 -> LinearParser.h(list, (Exception) item);
            default -> WrapperParser.d(list, (Exception) item);
        }
    }
}
