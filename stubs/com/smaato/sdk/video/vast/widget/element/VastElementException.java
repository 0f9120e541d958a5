package com.smaato.sdk.video.vast.widget.element;

/** Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementException of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VastElementException {

}
