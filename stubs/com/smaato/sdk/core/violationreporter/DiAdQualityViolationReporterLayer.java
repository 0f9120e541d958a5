package com.smaato.sdk.core.violationreporter;

/** Stand-in for com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiAdQualityViolationReporterLayer {
    public static void b(Object a0) {}
}
