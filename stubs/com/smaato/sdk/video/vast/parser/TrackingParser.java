package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.lifecycle.EventTrackingConsumer;
import com.smaato.sdk.core.lifecycle.RendererDestroyConsumer;
import com.smaato.sdk.core.lifecycle.TrackingConsumer;
import com.smaato.sdk.core.lifecycle.VastCallbackConsumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's Tracking parser: the event name (camelCase in VAST), offset and URL. */
public final class TrackingParser {
    private TrackingParser() {}

    public static ParseResult<Tracking> parse(RegistryXmlParser parser) {
        Tracking.Builder builder = new Tracking.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        RendererDestroyConsumer onError = new RendererDestroyConsumer(errors, 4);
        parser.parseStringAttribute("event", name -> {
            VastEvent event = eventOf(name);
            if (event == null) onError.accept(new IllegalArgumentException("Unknown tracking event: " + name));
            else new TrackingConsumer(builder, 4).accept(event);
        }, onError);
        parser.parseStringAttribute("offset", new EventTrackingConsumer(builder, 8), onError);
        parser.parseString(new VastCallbackConsumer(builder, 10), onError);
        Tracking tracking = builder.build();
        if (tracking.vastEvent == null || tracking.url == null) return new ParseResult<>(null, errors);
        return new ParseResult<>(tracking, errors);
    }

    static VastEvent eventOf(String name) {
        String constant = name.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(java.util.Locale.ROOT);
        for (VastEvent e : VastEvent.values()) if (e.name().equals(constant)) return e;
        return null;
    }

    @SuppressWarnings("unchecked")
    public static void addParseError(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Tracking", e));
    }
}
