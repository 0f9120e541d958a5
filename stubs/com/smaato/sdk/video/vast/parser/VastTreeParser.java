package com.smaato.sdk.video.vast.parser;

import app.vast.callback.ItemCollectorConsumer;
import app.vast.callback.TreeParseConsumer;
import app.vast.callback.WrapperErrorConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's VAST document parser: the Ad and Error elements of the VAST root. */
public final class VastTreeParser {
    private VastTreeParser() {}

    public static ParseResult<VastTree> parse(RegistryXmlParser parser) {
        ArrayList<Ad> ads = new ArrayList<>();
        ArrayList<ParseError> errors = new ArrayList<>();
        ArrayList<String> errorUrls = new ArrayList<>();
        String[] version = new String[1];
        if (!"VAST".equals(parser.name())) {
            c(errors, new IllegalArgumentException("Root element is " + parser.name() + ", not VAST"));
            return new ParseResult<>(null, errors);
        }
        parser.parseStringAttribute("version", v -> version[0] = v, new WrapperErrorConsumer(errors, 0));
        parser.parseTags(new String[]{"Ad", "Error"}, new TreeParseConsumer(parser, ads, errors, errorUrls), new WrapperErrorConsumer(errors, 0));
        return new ParseResult<>(new VastTree(version[0], ads, errorUrls), errors);
    }

    @SuppressWarnings("unchecked")
    public static void a(RegistryXmlParser parser, List ads, List errors, ArrayList errorUrls, String name) {
        if ("Ad".equals(name)) {
            ParseResult<Ad> result = AdParser.parse(parser);
            if (result.value != null) ads.add(result.value);
            errors.addAll(result.errors);
        } else {
            parser.parseString(new ItemCollectorConsumer(errorUrls, 0), new ItemCollectorConsumer(errors, 2));
        }
    }

    @SuppressWarnings("unchecked")
    public static void c(List errors, Exception e) {
        errors.add(ParseError.buildFrom("VAST", e));
    }

    @SuppressWarnings("unchecked")
    public static void e(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Error", e));
    }
}
