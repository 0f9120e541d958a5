package com.smaato.sdk.video.framework;

/** Stand-in for com.smaato.sdk.video.framework.VideoModuleInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VideoModuleInterface {
    public static void registerCommonDependencies(Object a0) {}
    public static void F(Object a0, Object a1) {}
    public static void registerVastDependencies(Object a0, Object a1) {}
    public static void H(Object a0, Object a1) {}
    public static void registerPlayerDependencies(Object a0, Object a1) {}
    public static void C(Object a0, Object a1) {}
    public static <T> T S(Object a0) { return null; }
    public static <T> T N(Object a0) { return null; }
    public static <T> T Q(Object a0) { return null; }
    public static <T> T k(Object a0) { return null; }
    public static <T> T x(Object a0) { return null; }
    public static <T> T E(Object a0) { return null; }
    public static <T> T s(Object a0) { return null; }
    public static <T> T P(Object a0) { return null; }
    public static <T> T f(Object a0) { return null; }
    public static <T> T A(Object a0) { return null; }
    public static <T> T m(Object a0) { return null; }
    public static <T> T y(Object a0) { return null; }
    public static <T> T b(Object a0) { return null; }
    public static <T> T n(Object a0) { return null; }
    public static <T> T e(Object a0) { return null; }
}
