/*
 * Passes each ParseResult together with two lists to a parser method chosen by kind: 0 goes to
 * CompanionParser.b and any other kind to VideoClicksParser.e. The lists keep their order, first
 * then second, so swapping the constructor arguments swaps what each method receives.
 */
package app.vast.callback;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import java.util.List;

public final class ParseResultConsumer implements NonNullConsumer {

    public final List first;
    public final List second;
    public final int kind;

    public ParseResultConsumer(List first, List second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> CompanionParser.b(first, second, (ParseResult) item);
            default -> VideoClicksParser.e(first, second, (ParseResult) item);
        }
    }
}
