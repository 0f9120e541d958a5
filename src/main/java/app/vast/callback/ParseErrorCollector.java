/*
 * For kind 0, adds the item to the list as a ParseError. For any other kind, passes the list and
 * the item, cast to Exception, to ViewableImpressionParser.e.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

public final class ParseErrorCollector implements Consumer {

    public final int kind;
    public final List list;

    public ParseErrorCollector(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> list.add((ParseError) item);
            default -> ViewableImpressionParser.e(list, (Exception) item);
        }
    }
}
