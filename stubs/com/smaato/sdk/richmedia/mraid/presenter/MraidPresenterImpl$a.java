package com.smaato.sdk.richmedia.mraid.presenter;

/** Stand-in for com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidPresenterImpl$a {
    public MraidPresenterImpl this$0;
}
