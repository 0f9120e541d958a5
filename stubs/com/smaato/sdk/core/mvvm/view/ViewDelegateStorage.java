package com.smaato.sdk.core.mvvm.view;

/** Stand-in for com.smaato.sdk.core.mvvm.view.ViewDelegateStorage of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ViewDelegateStorage {

}
