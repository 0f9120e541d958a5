package com.smaato.sdk.video.vast.parser;

import app.vast.callback.InLineErrorConsumer;
import app.vast.callback.InLineListConsumer;
import com.smaato.sdk.core.lifecycle.MixedCallbackConsumer;
import com.smaato.sdk.core.lifecycle.VastAdConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.VastBeacon;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's InLine parser: ad system and title, impressions, errors and creatives. */
public final class InLineParser {
    private InLineParser() {}

    public static ParseResult<InLine> parse(RegistryXmlParser parser) {
        InLine.Builder builder = new InLine.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        List<VastBeacon> impressions = new ArrayList<>();
        List<Creative> creatives = new ArrayList<>();
        List<String> errorUrls = new ArrayList<>();
        parser.parseTags(new String[]{"AdSystem", "AdTitle", "Impression", "Error", "Creatives"}, name -> {
            switch (name) {
                case "AdSystem": parser.parseString(builder::setAdSystem, new InLineErrorConsumer(errors, 1)); break;
                case "AdTitle": parser.parseString(builder::setAdTitle, new InLineErrorConsumer(errors, 1)); break;
                case "Impression": parser.parseString(uri -> impressions.add(new VastBeacon(uri)), new InLineErrorConsumer(errors, 1)); break;
                case "Error": parser.parseString(new MixedCallbackConsumer(errorUrls, 10), new VastAdConsumer(errors, 7)); break;
                default:
                    parser.parseTags(new String[]{"Creative"}, tag -> {
                        ParseResult<Creative> r = CreativeParser.parse(parser);
                        if (r.value != null) new InLineListConsumer(creatives, 0).accept(java.util.Collections.singletonList(r.value));
                        errors.addAll(r.errors);
                    }, new InLineListConsumer(errors, 1));
            }
        }, new InLineErrorConsumer(errors, 1));
        if (creatives.isEmpty()) d(errors, new IllegalArgumentException("InLine has no creatives"));
        return new ParseResult<>(builder.setImpressions(impressions).setCreatives(creatives).setErrors(errorUrls).build(), errors);
    }

    @SuppressWarnings("unchecked")
    public static void d(List errors, Exception e) {
        errors.add(ParseError.buildFrom("InLine", e));
    }

    @SuppressWarnings("unchecked")
    public static void g(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Creatives", e));
    }

    @SuppressWarnings("unchecked")
    public static void addParseError(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Error", e));
    }
}
