package com.smaato.sdk.richmedia.mraid.dataprovider;

/** Stand-in for com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidStateMachineFactory {
    public static class State {
    }
}
