package com.smaato.sdk.core.injections;

/** Stand-in for com.smaato.sdk.core.injections.CoreModuleInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class CoreModuleInterface {
    public static void registerDependencies(Object a0, Object a1) {}
    public static <T> T f(Object a0) { return null; }
    public static <T> T x(Object a0) { return null; }
    public static <T> T B(Object a0) { return null; }
    public static <T> T r(Object a0) { return null; }
    public static <T> T D(Object a0) { return null; }
    public static <T> T z(Object a0) { return null; }
    public static <T> T h(Object a0) { return null; }
    public static <T> T E(Object a0) { return null; }
    public static <T> T u(Object a0) { return null; }
    public static <T> T a(Object a0) { return null; }
    public static <T> T n(Object a0) { return null; }
    public static <T> T k(Object a0) { return null; }
    public static <T> T c(Object a0) { return null; }
    public static <T> T I(Object a0) { return null; }
    public static <T> T A(Object a0) { return null; }
    public static <T> T m(Object a0) { return null; }
}
