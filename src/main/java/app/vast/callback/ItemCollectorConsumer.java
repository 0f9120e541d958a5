/*
 * For kind 0, adds the item to the list unchecked. For kind 1, passes the list and the item, cast
 * to Exception, to CompanionParser.e, and for any other kind to VastTreeParser.e.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.List;

public final class ItemCollectorConsumer implements Consumer {

    public final int kind;
    public final List list;

    public ItemCollectorConsumer(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> list.add(item);
            case 1 -> CompanionParser.e(list, (Exception) item);
            default -> VastTreeParser.e(list, (Exception) item);
        }
    }
}
