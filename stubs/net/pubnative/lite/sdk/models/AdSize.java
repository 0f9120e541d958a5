package net.pubnative.lite.sdk.models;

/** Stand-in for HyBid's banner sizes. */
public enum AdSize {
    /**
     * HyBid's enum holds more sizes than these.
     */
    SIZE_320x50(320, 50),
    SIZE_300x250(300, 250),
    SIZE_728x90(728, 90);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
