package com.smaato.sdk.video.vast.parser;

import app.vast.callback.IconLinearErrorConsumer;
import app.vast.callback.IconLinearResultConsumer;
import com.smaato.sdk.core.lifecycle.InterstitialCallbackConsumer;
import com.smaato.sdk.core.lifecycle.RendererCallbackConsumer;
import com.smaato.sdk.core.lifecycle.VastModelConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VideoClicks;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's Linear parser: duration, skip offset, media files, tracking events, video clicks. */
public final class LinearParser {
    private LinearParser() {}

    public static ParseResult<Linear> parse(RegistryXmlParser parser) {
        Linear.Builder builder = new Linear.Builder();
        ArrayList<ParseError> errors = new ArrayList<>();
        List<MediaFile> mediaFiles = new ArrayList<>();
        List<Tracking> trackings = new ArrayList<>();
        IconLinearErrorConsumer onError = new IconLinearErrorConsumer(errors, 1);
        parser.parseStringAttribute("skipoffset", new RendererCallbackConsumer(builder, 7), onError);
        parser.parseTags(new String[]{"Duration", "MediaFiles", "TrackingEvents", "VideoClicks"}, name -> {
            switch (name) {
                case "Duration": parser.parseString(new InterstitialCallbackConsumer(builder, 10), onError); break;
                case "MediaFiles":
                    parser.parseTags(new String[]{"MediaFile"}, tag -> {
                        ParseResult<MediaFile> r = MediaFileParser.parse(parser);
                        if (r.value != null) mediaFiles.add(r.value);
                        errors.addAll(r.errors);
                    }, onError);
                    break;
                case "TrackingEvents":
                    parser.parseTags(new String[]{"Tracking"}, tag -> {
                        ParseResult<Tracking> r = TrackingParser.parse(parser);
                        if (r.value != null) trackings.add(r.value);
                        errors.addAll(r.errors);
                    }, new VastModelConsumer(errors, 7));
                    break;
                default: new IconLinearResultConsumer(1, builder, errors).accept(VideoClicksParser.parse(parser));
            }
        }, onError);
        if (mediaFiles.isEmpty()) h(errors, new IllegalArgumentException("Linear has no media files"));
        return new ParseResult<>(builder.setMediaFiles(mediaFiles).setTrackingEvents(trackings).build(), errors);
    }

    /** A sub-result: its value goes into the builder, its errors into the list. */
    @SuppressWarnings("unchecked")
    public static void b(Linear.Builder builder, List errors, ParseResult result) {
        builder.setVideoClicks((VideoClicks) result.value);
        errors.addAll(result.errors);
    }

    /** A sub-result of a part of Linear that this stand-in does not model: only its errors are kept. */
    @SuppressWarnings("unchecked")
    public static void a(Linear.Builder builder, List errors, ParseResult result) {
        errors.addAll(result.errors);
    }

    @SuppressWarnings("unchecked")
    public static void h(List errors, Exception e) {
        errors.add(ParseError.buildFrom("Linear", e));
    }

    @SuppressWarnings("unchecked")
    public static void addParseError(List errors, Exception e) {
        errors.add(ParseError.buildFrom("TrackingEvents", e));
    }
}
