package com.smaato.sdk.core.mvvm.injections;

/** Stand-in for com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MvvmCommonInterface {
    public static <T> T e(Object a0) { return null; }
    public static <T> T d(Object a0) { return null; }
    public static <T> T a(Object a0) { return null; }
    public static <T> T c(Object a0) { return null; }
    public static <T> T g(Object a0) { return null; }
}
