package io.bidmachine.utils;

/** Stand-in for BidMachine's error. */
public final class BMError {
    public static final int NO_CONTENT = 103;
    public static final int ALREADY_SHOWN = 108;

    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BMError noFill() {
        return new BMError(NO_CONTENT, "No content");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "(" + code + ") " + message;
    }
}
