/*
 * Injection factory that returns the Application given to its constructor on every get call,
 * without consulting the container.
 */
package app.bootstrap;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationFactory implements ClassFactory {
        public final Application application;

        public ApplicationFactory(Application application) {
            this.application = application;
        }

        @Override
        public Object get(DiConstructor c) {
            return application;
        }
    }
