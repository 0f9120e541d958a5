/*
 * Adapts one Consumer callback to three actions chosen by kind. 0 adds the item to the list as a
 * Companion, 1 adds it as a VastBeacon, and any other kind passes the list and the item, cast to
 * Exception, to WrapperParser.i.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class CompanionBeaconConsumer implements Consumer {

    public final List list;
    public final int kind;

    public CompanionBeaconConsumer(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> list.add((Companion) item);
            case 1 -> list.add((VastBeacon) item);
            default -> WrapperParser.i(list, (Exception) item);
        }
    }
}
