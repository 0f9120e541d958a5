/*
 * Routes each item, cast to Exception, with the shared list: kind 0 goes to IconClicksParser.b and
 * any other kind to InLineParser.d. An item that is not an Exception fails the cast.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.InLineParser;

import java.util.List;

public final class InLineErrorConsumer implements Consumer {

    public final int kind;
    public final List list;

    public InLineErrorConsumer(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> IconClicksParser.b(list, (Exception) item);
            default -> InLineParser.d(list, (Exception) item);
        }
    }
}
