/*
 * Binds the SDK's core dependencies into the DiRegistry passed to accept. The constructor only
 * captures the two switches, the Application and the manifest entries; nothing is registered until
 * accept runs. The two booleans and the Application come first as plain factories. The rest are
 * registered as singleton factories, and AppMetaData is bound before the AppConfigChecker factory
 * that resolves it.
 */
package app.bootstrap;

import android.app.Application;

import di.factory.BrowserHeaderClassFactory;
import di.factory.MacroLocationUbClassFactory;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.datacollector.e;
import com.smaato.sdk.core.datacollector.f;
import com.smaato.sdk.core.datacollector.g;
import com.smaato.sdk.core.datacollector.i_2;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.fi.Consumer;

public final class SdkInitializer implements Consumer {
        public final boolean httpsOnly;
        public final boolean loggingEnabled;
        public final Application application;
        public final ExpectedManifestEntries manifestEntries;

        public SdkInitializer(boolean httpsOnly, boolean loggingEnabled, Application application, ExpectedManifestEntries expectedManifestEntries) {
            this.httpsOnly = httpsOnly;
            this.loggingEnabled = loggingEnabled;
            this.application = application;
            this.manifestEntries = expectedManifestEntries;
        }

        @Override
        public void accept(Object o) {
            // accept receives the registry as Object, so anything other than a DiRegistry fails
            // with ClassCastException.
            DiRegistry diRegistry = (DiRegistry) o;
            // Both switches share the type Boolean, so the name string is what tells the two
            // entries apart.
            diRegistry.registerFactory("https_only", Boolean.class, new BooleanValueFactory(httpsOnly));
            diRegistry.registerFactory("name_is_logging_enabled", Boolean.class, new LoggingEnabledFactory(loggingEnabled));
            diRegistry.registerFactory(
                    Application.class,
                    new ApplicationFactory(application)
            );
            diRegistry.registerFactory("SOMA_API_URL", String.class, new e(6));
            // Each call to accept creates new factory objects for these singleton registrations.
            diRegistry.registerSingletonFactory(AppMetaData.class, new f(6));
            diRegistry.registerSingletonFactory(SdkConfigHintBuilder.class, new g(4));
            diRegistry.registerSingletonFactory(AppConfigChecker.class, new AppConfigCheckerFactory(manifestEntries));
            diRegistry.registerSingletonFactory(AppBackgroundDetector.class, new i_2(2));
            diRegistry.registerSingletonFactory(HeaderUtils.class, new BrowserHeaderClassFactory(4));
            diRegistry.registerSingletonFactory(SdkConfiguration.class, new MacroLocationUbClassFactory(4));
        }
    }
