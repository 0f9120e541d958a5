/*
 * For kind 0, appends every element of the item, taken as a List, to the shared list. For any
 * other kind, passes the list and the item, cast to Exception, to InLineParser.g.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.InLineParser;

import java.util.List;

public final class InLineListConsumer implements Consumer {

    public final List list;
    public final int kind;

    public InLineListConsumer(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> {
                Object items = item;
                list.addAll((List) items);
            }
            default -> InLineParser.g(list, (Exception) item);
        }
    }
}
