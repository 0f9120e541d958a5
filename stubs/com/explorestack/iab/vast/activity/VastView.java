package com.explorestack.iab.vast.activity;

import pk.ErrorInfo;

/**
 * Stand-in for the IAB VAST renderer's video view: x is the request, v the ad; n() closes with a reason,
 * B() handles a click on the controls, b() a click on the static (companion) view.
 */
public class VastView {
    public Object x;
    public Object v;
    public ErrorInfo closeReason;
    public int controlClicks;
    public int staticClicks;

    public void n(Object request, Object ad, ErrorInfo reason) {
        closeReason = reason;
    }

    public void B() {
        controlClicks++;
    }

    public static void b(VastView view) {
        view.staticClicks++;
    }
}
