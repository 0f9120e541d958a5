package com.smaato.sdk.video.vast.model;

/** Stand-in for the Smaato video SDK's media file of a linear creative. */
public final class MediaFile {
    public final String url;
    public final Delivery delivery;
    public final String type;
    public final Float width;
    public final Float height;

    MediaFile(String url, Delivery delivery, String type, Float width, Float height) {
        this.url = url;
        this.delivery = delivery;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /** Collects a media file's attributes while it is parsed. */
    public static class Builder {
        String url;
        Delivery delivery;
        String type;
        Float width;
        Float height;

        public Builder setDelivery(Delivery delivery) { this.delivery = delivery; return this; }
        public Builder setUrl(String url) { this.url = url; return this; }
        public Builder setMediaType(String type) { this.type = type; return this; }
        public Builder setWidth(Float width) { this.width = width; return this; }
        public Builder setHeight(Float height) { this.height = height; return this; }
        public MediaFile build() { return new MediaFile(url, delivery, type, width, height); }
    }
}
