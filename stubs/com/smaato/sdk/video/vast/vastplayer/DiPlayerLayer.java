package com.smaato.sdk.video.vast.vastplayer;

/** Stand-in for com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiPlayerLayer {
    public static void registerPlayerFactories(Object a0) {}
    public static void registerPlayerComponents(Object a0) {}
    public static <T> T s(Object a0) { return null; }
    public static <T> T u(Object a0) { return null; }
    public static <T> T p(Object a0) { return null; }
    public static <T> T l(Object a0) { return null; }
    public static <T> T x(Object a0) { return null; }
    public static <T> T m(Object a0) { return null; }
    public static <T> T v(Object a0) { return null; }
    public static <T> T z(Object a0) { return null; }
    public static <T> T q(Object a0) { return null; }
    public static void e(Object a0) {}
    public static void b(Object a0) {}
}
