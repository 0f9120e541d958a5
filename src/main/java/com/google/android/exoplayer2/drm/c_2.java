package com.google.android.exoplayer2.drm;

/** Hears the DRM session's events. */
public interface c_2 {
}
