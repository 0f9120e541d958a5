package com.smaato.sdk.video.vast.parser;

/** Stand-in for the Smaato video SDK's parse error: which element failed and why. */
public final class ParseError {
    public final String name;
    public final String description;
    public final Exception exception;

    ParseError(String name, String description, Exception exception) {
        this.name = name;
        this.description = description;
        this.exception = exception;
    }

    public static ParseError buildFrom(String name, Exception exception) {
        return new ParseError(name, exception.getMessage(), exception);
    }

    @Override
    public String toString() {
        return name + ": " + description;
    }
}
