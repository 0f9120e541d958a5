package com.smaato.sdk.video.vast.widget.element;

/** Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementPresenter of the ad SDK: the members the program calls. */
public class VastElementPresenter {

}
