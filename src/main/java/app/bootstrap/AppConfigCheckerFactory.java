/*
 * Dependency-injection factory that builds an AppConfigChecker from three inputs: a logger taken
 * from the container, the AppMetaData resolved from it, and the ExpectedManifestEntries fixed at
 * construction.
 */
package app.bootstrap;

import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.AppMetaData;

public final class AppConfigCheckerFactory implements ClassFactory {
        public final ExpectedManifestEntries manifestEntries;

        public AppConfigCheckerFactory(ExpectedManifestEntries expectedManifestEntries) {
            this.manifestEntries = expectedManifestEntries;
        }

        @Override
        public Object get(DiConstructor c) {
            final Logger logger = DiLogLayer.getLoggerFrom(c);
            // AppMetaData must already be registered when get runs; SdkInitializer registers it
            // just before this factory.
            final AppMetaData applicationMetaData = c.get(AppMetaData.class);

            return new AppConfigChecker(logger, manifestEntries, applicationMetaData);
        }
    }
