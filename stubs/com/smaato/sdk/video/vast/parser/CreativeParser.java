package com.smaato.sdk.video.vast.parser;

import app.vast.callback.CreativeErrorConsumer;
import com.smaato.sdk.core.lifecycle.BuilderCallbackConsumer;
import com.smaato.sdk.core.lifecycle.MixedCallbackConsumer;
import com.smaato.sdk.core.lifecycle.RendererCallbackConsumer;
import com.smaato.sdk.core.lifecycle.VisibilityCallbackConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Linear;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's Creative parser: id, adId, sequence, apiFramework and its Linear. */
public final class CreativeParser {
    private CreativeParser() {}

    public static ParseResult<Creative> parse(RegistryXmlParser parser) {
        Creative.Builder builder = new Creative.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        CreativeErrorConsumer onError = new CreativeErrorConsumer(errors, 1);
        parser.parseStringAttribute("id", new BuilderCallbackConsumer(builder, 7), onError);
        parser.parseStringAttribute("adId", new RendererCallbackConsumer(builder, 5), onError);
        parser.parseIntegerAttribute("sequence", new VisibilityCallbackConsumer(builder, 5), onError);
        parser.parseStringAttribute("apiFramework", new MixedCallbackConsumer(builder, 11), onError);
        parser.parseTags(new String[]{"Linear"}, name -> {
            ParseResult<Linear> r = LinearParser.parse(parser);
            builder.setLinear(r.value);
            errors.addAll(r.errors);
        }, onError);
        return new ParseResult<>(builder.build(), errors);
    }

    @SuppressWarnings("unchecked")
    public static void a(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Creative", e));
    }
}
