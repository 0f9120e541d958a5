package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Amazon APS's bid request: loadAd answers NO_FILL unless a test set
 * {@link #testPricePoint}; then it bids that price point on the request's sizes.
 */
public final class DTBAdRequest {
    /** Set by a test to make bids succeed with this encoded price point. */
    public static volatile String testPricePoint;

    private final DTBAdNetworkInfo networkInfo;
    private final Map<String, String> customTargets = new HashMap<>();
    private List<DTBAdSize> sizes = Collections.emptyList();

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    /**
     * Nothing goes to Amazon, and the custom targets and network info are ignored; the answer
     * always comes later on the main looper.
     */
    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String pricePoint = testPricePoint;
            if (pricePoint != null) {
                callback.onSuccess(new DTBAdResponse(sizes, pricePoint, "test-bid"));
            } else {
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill"));
            }
        });
    }
}
