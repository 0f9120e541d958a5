package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.lifecycle.MixedCallbackConsumer;
import com.smaato.sdk.core.lifecycle.VastAdConsumer;
import com.smaato.sdk.core.lifecycle.VastCallbackConsumer;
import com.smaato.sdk.core.lifecycle.VastModelConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Wrapper;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's Ad parser: id, sequence, adType, and its InLine or Wrapper. */
public final class AdParser {
    private AdParser() {}

    public static ParseResult<Ad> parse(RegistryXmlParser parser) {
        Ad.Builder builder = new Ad.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        VastCallbackConsumer onError = new VastCallbackConsumer(errors, 7);
        parser.parseStringAttribute("id", new MixedCallbackConsumer(builder, 9), onError);
        parser.parseIntegerAttribute("sequence", new VastModelConsumer(builder, 5), onError);
        parser.parseStringAttribute("adType", new VastAdConsumer(builder, 6), onError);
        parser.parseTags(new String[]{"InLine", "Wrapper"}, name -> {
            if ("InLine".equals(name)) {
                ParseResult<InLine> r = InLineParser.parse(parser);
                builder.setInLine(r.value);
                errors.addAll(r.errors);
            } else {
                ParseResult<Wrapper> r = WrapperParser.parse(parser);
                builder.setWrapper(r.value);
                errors.addAll(r.errors);
            }
        }, onError);
        Ad ad = builder.build();
        if (ad.inLine == null && ad.wrapper == null) {
            addParseError(errors, new IllegalArgumentException("Ad has neither InLine nor Wrapper"));
            return new ParseResult<>(null, errors);
        }
        return new ParseResult<>(ad, errors);
    }

    @SuppressWarnings("unchecked")
    public static void addParseError(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Ad", e));
    }
}
