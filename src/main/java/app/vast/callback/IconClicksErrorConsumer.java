/*
 * Routes each item, cast to Exception, with the shared list: kind 0 goes to IconClicksParser.c and
 * any other kind to ViewableImpressionParser.d. An item that is not an Exception fails the cast.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.ArrayList;

public final class IconClicksErrorConsumer implements Consumer {

    public final ArrayList list;
    public final int kind;

    public IconClicksErrorConsumer(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> IconClicksParser.c(list, (Exception) item);
            default -> ViewableImpressionParser.d(list, (Exception) item);
        }
    }
}
