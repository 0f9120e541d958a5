/*
 * Forwards each String item, together with a RegistryXmlParser and two lists, to a tree-parsing
 * method. The constructor that is used fixes kind and what source holds. Given an
 * ArrayXmlClassParser, kind is 0 and accept calls ArrayXmlClassParser.b. Given a third ArrayList,
 * kind is 1 and accept calls VastTreeParser.a with that list.
 */
package app.vast.callback;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastTreeParser;

import java.util.ArrayList;

public final class TreeParseConsumer implements Consumer {

    public final ArrayList first;
    public final ArrayList second;
    public final int kind;
    /**
     * Holds an ArrayXmlClassParser for kind 0 or an ArrayList for kind 1, and is cast back to
     * match in accept.
     */
    public final Object source;
    public final RegistryXmlParser parser;

    public TreeParseConsumer(RegistryXmlParser parser, ArrayList first, ArrayList second, ArrayList source) {
        this.kind = 1;
        this.source = source;
        this.parser = parser;
        this.first = first;
        this.second = second;
    }

    public TreeParseConsumer(ArrayXmlClassParser source, RegistryXmlParser parser, ArrayList first, ArrayList second) {
        this.kind = 0;
        this.source = source;
        this.parser = parser;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0 -> {
                ArrayXmlClassParser arrayParser = (ArrayXmlClassParser) source;
                Object text = item;
                ArrayList secondList = second;
                ArrayXmlClassParser.b(arrayParser, parser, first, secondList, (String) text);
            }
            // Covers kind 1; the item must be a String, or the cast fails.
            default -> VastTreeParser.a(parser, first, second, (ArrayList) source, (String) item);
        }
    }
}
