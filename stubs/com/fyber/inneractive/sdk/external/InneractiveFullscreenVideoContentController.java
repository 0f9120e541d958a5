package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's video content controller of a full-screen unit. */
public class InneractiveFullscreenVideoContentController {
}
