package com.moloco.sdk.internal.error;

import org.jetbrains.annotations.NotNull;

/**
 * Interface with one method for reporting errors.
 */
public interface ErrorReporter {

    /**
     * Reports an error with a message and metadata.
     *
     * @param message The error message.
     * @param metadata The metadata associated with the error.
     */
    void report(@NotNull String message, @NotNull ErrorMetadata metadata);

    final class DefaultImpls {
        /**
         * Overload for callers with no metadata. It passes an ErrorMetadata built from null.
         */
        public static void report(ErrorReporter $this, String message) {
            $this.report(message, new ErrorMetadata(null));
        }
    }
}
