/*
 * Holds the date formatter together with an optional VAST scenario and universal ad id, all in
 * public final fields set once by the constructor.
 */
package di.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.VastScenario;

public final class VastAdHolder {
    @NonNull
    public final DateFormatUtils dateFormatUtils;
    @Nullable
    public final VastScenario vastScenario;
    @Nullable
    public final UniversalAdId universalAdId;

    public VastAdHolder(@NonNull DateFormatUtils dateFormatUtils, @Nullable VastScenario vastScenario, @Nullable UniversalAdId universalAdId) {
        // Only the formatter goes through Objects.requireNonNull; the scenario and ad id are
        // stored as given and may be null, as their @Nullable annotations allow.
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.vastScenario = vastScenario;
        this.universalAdId = universalAdId;
    }
}
