package com.smaato.sdk.video.vast.parser;

/** Stand-in for com.smaato.sdk.video.vast.parser.VerificationParser of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VerificationParser {
    public static void c(Object a0, Object a1) {}
    public static void a(Object a0, Object a1) {}

    /** A sub-result (the verification's tracking events): its value goes into the builder, its errors into the list. */
    @SuppressWarnings("unchecked")
    public static void f(com.smaato.sdk.video.vast.model.Verification.Builder builder, java.util.List errors, ParseResult result) {
        builder.setTrackingEvents(result.value);
        errors.addAll(result.errors);
    }
}
