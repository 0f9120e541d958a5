package com.google.android.play.core.review;

/** Stand-in for Play Core's review info (Google Play's in-app review service, not rebuilt): what a successful review request hands back. */
public abstract class ReviewInfo {
}
