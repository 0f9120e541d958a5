/*
 * Sends each item, cast to Exception, together with the shared list to one parser method chosen by
 * kind: 0 goes to CompanionParser.d, 1 to CreativeParser.a, and any other kind to
 * StaticResourceParser.a. An item that is not an Exception fails the cast.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import java.util.ArrayList;

public final class CreativeErrorConsumer implements Consumer {

    public final int kind;
    public final ArrayList list;

    public CreativeErrorConsumer(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> CompanionParser.d(list, (Exception) item);
            case 1 -> CreativeParser.a(list, (Exception) item);
            default -> StaticResourceParser.a(list, (Exception) item);
        }
    }
}
