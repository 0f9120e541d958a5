package com.facebook;

import network.ApiResponse;

/**
 * Stand-in for the Meta (Facebook) SDK's GraphRequest: only its callback interface {@code b}, through
 * which a request's response comes back to the code that sent it.
 */
public class GraphRequest {
    public interface b {
        void a(ApiResponse response);
    }
}
