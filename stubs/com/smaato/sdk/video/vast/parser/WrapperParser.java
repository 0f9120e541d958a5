package com.smaato.sdk.video.vast.parser;

import app.vast.callback.WrapperErrorConsumer;
import com.smaato.sdk.core.lifecycle.AdLoadCallbackConsumer;
import com.smaato.sdk.core.lifecycle.InterstitialCallbackConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's Wrapper parser: the tag URI of the next VAST document. */
public final class WrapperParser {
    private WrapperParser() {}

    public static ParseResult<Wrapper> parse(RegistryXmlParser parser) {
        Wrapper.Builder builder = new Wrapper.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        WrapperErrorConsumer onError = new WrapperErrorConsumer(errors, 1);
        parser.parseTags(new String[]{"VASTAdTagURI", "BlockedAdCategories"}, name -> {
            if ("VASTAdTagURI".equals(name)) parser.parseString(new InterstitialCallbackConsumer(builder, 11), onError);
            else parser.parseString(new AdLoadCallbackConsumer(builder, 5), onError);
        }, onError);
        Wrapper wrapper = builder.build();
        if (wrapper.vastAdTagUri == null) {
            c(errors, new IllegalArgumentException("Wrapper has no VASTAdTagURI"));
            return new ParseResult<>(null, errors);
        }
        return new ParseResult<>(wrapper, errors);
    }

    /** A sub-result of a part of Wrapper that this stand-in does not model: only its errors are kept. */
    @SuppressWarnings("unchecked")
    public static void e(Wrapper.Builder builder, List errors, ParseResult result) {
        errors.addAll(result.errors);
    }

    @SuppressWarnings("unchecked")
    public static void c(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Wrapper", e));
    }

    @SuppressWarnings("unchecked")
    public static void d(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Wrapper", e));
    }

    @SuppressWarnings("unchecked")
    public static void i(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Wrapper", e));
    }
}
