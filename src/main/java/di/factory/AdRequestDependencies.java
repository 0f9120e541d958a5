/*
 * Bundles the three collaborators an ad request needs, a data collector, a request info provider
 * and the SDK configuration, into one value whose public final fields are set once in the
 * constructor and cannot be reassigned.
 */
package di.factory;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.util.Objects;

public final class AdRequestDependencies {

    @NonNull
    public final DataCollector dataCollector;
    @NonNull
    public final RequestInfoProvider requestInfoProvider;
    @NonNull
    public final SdkConfiguration sdkConfiguration;

    public AdRequestDependencies(@NonNull DataCollector dataCollector,
                                 @NonNull RequestInfoProvider requestInfoProvider,
                                 @NonNull SdkConfiguration sdkConfiguration) {
        // Each argument goes through Objects.requireNonNull before it is assigned, in line with
        // the @NonNull annotations on all three fields.
        this.dataCollector = Objects.requireNonNull(dataCollector);
        this.requestInfoProvider = Objects.requireNonNull(requestInfoProvider);
        this.sdkConfiguration = Objects.requireNonNull(sdkConfiguration);
    }
}
