package com.smaato.sdk.video.vast.parser;

import app.vast.callback.MediaFileErrorConsumer;
import com.smaato.sdk.core.lifecycle.EventTrackingConsumer;
import com.smaato.sdk.core.lifecycle.RendererDestroyConsumer;
import com.smaato.sdk.core.lifecycle.VastAdConsumer;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's MediaFile parser: delivery, type, size and the URL. */
public final class MediaFileParser {
    private MediaFileParser() {}

    public static ParseResult<MediaFile> parse(RegistryXmlParser parser) {
        MediaFile.Builder builder = new MediaFile.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        MediaFileErrorConsumer onError = new MediaFileErrorConsumer(errors, 1);
        parser.parseStringAttribute("delivery", value -> new EventTrackingConsumer(builder, 7).accept(Delivery.parse(value)), onError);
        parser.parseStringAttribute("type", new VastAdConsumer(builder, 8), onError);
        parser.parseFloatAttribute("width", builder::setWidth, onError);
        parser.parseFloatAttribute("height", builder::setHeight, onError);
        parser.parseString(new RendererDestroyConsumer(builder, 3), onError);
        MediaFile mediaFile = builder.build();
        if (mediaFile.url == null) return new ParseResult<>(null, errors);
        return new ParseResult<>(mediaFile, errors);
    }

    @SuppressWarnings("unchecked")
    public static void c(List errors, Exception e) {
        errors.add(ParseError.buildFrom("MediaFile", e));
    }
}
