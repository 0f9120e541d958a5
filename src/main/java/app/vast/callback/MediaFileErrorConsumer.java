/*
 * Routes each item, cast to Exception, with the shared list: kind 0 goes to ExtensionParser.b and
 * any other kind to MediaFileParser.c. An item that is not an Exception fails the cast.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import java.util.ArrayList;

public final class MediaFileErrorConsumer implements Consumer {

    public final ArrayList list;
    public final int kind;

    public MediaFileErrorConsumer(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> ExtensionParser.b(list, (Exception) item);
            default -> MediaFileParser.c(list, (Exception) item);
        }
    }
}
