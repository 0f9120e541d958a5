package com.smaato.sdk.video.vast.parser;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Smaato video SDK's parse result: the value (if any) and the errors met on the way. */
public final class ParseResult<T> {
    public final T value;
    public final List<ParseError> errors;

    public ParseResult(T value, List<ParseError> errors) {
        this.value = value;
        this.errors = errors == null ? new ArrayList<>() : errors;
    }
}
