package com.smaato.sdk.richmedia.widget;

/** Stand-in for com.smaato.sdk.richmedia.widget.ContentViewListener of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ContentViewListener {

}
