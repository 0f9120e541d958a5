package com.smaato.sdk.video.vast.tracking.macro;

/** Stand-in for com.smaato.sdk.video.vast.tracking.macro.DiMacros of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DiMacros {
    public static <T> T q(Object a0) { return null; }
    public static <T> T f(Object a0, Object a1) { return null; }
    public static <T> T m(Object a0) { return null; }
    public static <T> T a(Object a0) { return null; }
    public static <T> T k(Object a0) { return null; }
    public static <T> T r(Object a0) { return null; }
    public static <T> T u(Object a0) { return null; }
    public static <T> T j(Object a0) { return null; }
    public static <T> T e(Object a0) { return null; }
    public static <T> T g(Object a0) { return null; }
    public static <T> T o(Object a0) { return null; }
    public static <T> T c(Object a0) { return null; }
    public static <T> T b(Object a0) { return null; }
    public static <T> T s(Object a0) { return null; }
    public static <T> T h(Object a0) { return null; }
    public static <T> T d(Object a0) { return null; }
    public static void l(Object a0) {}
    public static void p(Object a0) {}
}
