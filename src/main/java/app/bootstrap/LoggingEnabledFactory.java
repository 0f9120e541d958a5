/*
 * Returns the boolean given at construction, boxed, without consulting the container;
 * SdkInitializer binds it to name_is_logging_enabled.
 */
package app.bootstrap;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class LoggingEnabledFactory implements ClassFactory {
        public final boolean value;

        public LoggingEnabledFactory(boolean value) {
            this.value = value;
        }

        @Override
        public Object get(DiConstructor c) {
            return value;
        }
    }
