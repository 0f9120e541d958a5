package com.smaato.sdk.video.vast.parser;

import app.vast.callback.ParseResultConsumer;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VideoClicks;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's VideoClicks parser: the click-through and the click trackings. */
public final class VideoClicksParser {
    private VideoClicksParser() {}

    public static ParseResult<VideoClicks> parse(RegistryXmlParser parser) {
        ArrayList<ParseError> errors = new ArrayList<>();
        List<VastBeacon> clickThrough = new ArrayList<>();
        List<VastBeacon> clickTrackings = new ArrayList<>();
        parser.parseTags(new String[]{"ClickThrough", "ClickTracking"}, name -> {
            List<VastBeacon> target = "ClickThrough".equals(name) ? clickThrough : clickTrackings;
            new ParseResultConsumer(target, errors, 1).accept(beacon(parser, name));
        }, e -> errors.add(ParseError.buildFrom("VideoClicks", e)));
        return new ParseResult<>(new VideoClicks(clickThrough.isEmpty() ? null : clickThrough.get(0), clickTrackings), errors);
    }

    static ParseResult<VastBeacon> beacon(RegistryXmlParser parser, String name) {
        ArrayList<ParseError> errors = new ArrayList<>();
        VastBeacon[] beacon = new VastBeacon[1];
        parser.parseString(uri -> beacon[0] = new VastBeacon(uri), e -> errors.add(ParseError.buildFrom(name, e)));
        return new ParseResult<>(beacon[0], errors);
    }

    /** A beacon's result: the beacon (if any) goes to the first list, its errors to the second. */
    @SuppressWarnings("unchecked")
    public static void e(List beacons, List errors, ParseResult result) {
        if (result.value != null) beacons.add(result.value);
        errors.addAll(result.errors);
    }
}
