/*
 * Passes each ParseResult, together with a stored builder and list, to a parser method chosen by
 * kind. Kind 0 calls IconParser.f with the builder cast to Icon.Builder, and any other kind calls
 * LinearParser.b with the builder cast to Linear.Builder. A builder of the other type fails the
 * cast only when accept runs, not when the object is constructed.
 */
package app.vast.callback;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class IconLinearResultConsumer implements NonNullConsumer {

    public final int kind;
    public final Object builder;
    public final List list;

    public IconLinearResultConsumer(int kind, Object builder, List list) {
        this.kind = kind;
        this.builder = builder;
        this.list = list;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> IconParser.f((Icon.Builder) builder, list, (ParseResult) item);
            default -> LinearParser.b((Linear.Builder) builder, list, (ParseResult) item);
        }
    }
}
