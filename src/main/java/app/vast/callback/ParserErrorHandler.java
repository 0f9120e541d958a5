/*
 * Routes each item, cast to Exception, with the shared list: kind 0 goes to AdParametersParser.a
 * and any other kind to CompanionAdsParser.a. An item that is not an Exception fails the cast.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.AdParametersParser;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;

import java.util.ArrayList;

public final class ParserErrorHandler implements Consumer {

    public final int kind;
    public final ArrayList list;

    public ParserErrorHandler(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(final Object item) {
        switch (kind) {
            case 0 -> AdParametersParser.a(list, (Exception) item);
            default -> CompanionAdsParser.a(list, (Exception) item);
        }
    }
}
