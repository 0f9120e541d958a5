/*
 * Pairs a date formatter with a random utility in one holder whose public final fields cannot be
 * reassigned after construction.
 */
package di.factory;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;

public final class VastUtilsHolder {
    @NonNull
    public final DateFormatUtils dateFormatUtils;
    @NonNull
    public final RandomUtils randomUtils;

    public VastUtilsHolder(@NonNull DateFormatUtils dateFormatUtils, @NonNull RandomUtils randomUtils) {
        // Both arguments go through Objects.requireNonNull before assignment, matching the
        // @NonNull annotations on the fields.
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.randomUtils = Objects.requireNonNull(randomUtils);
    }
}
