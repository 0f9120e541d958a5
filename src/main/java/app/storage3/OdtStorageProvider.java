package app.storage3;

import android.content.Context;

import components.ComponentConfig;
import components.ComponentConfigProvider;
import components.ContextComponent;

import inject.InstanceProvider;
import inject.ValueProvider;

/**
 * The meaning of both fields depends on the constructor used.
 */
public final class OdtStorageProvider implements ValueProvider {
    // Holds the defaults object or the config provider, depending on the constructor used.
    public final Object factory;
    // Holds the shared preferences or the context provider, depending on the constructor used.
    public final Object preferences;

    public OdtStorageProvider(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("odt_storage", 0);
        this.factory = new defaults.DefaultState();
    }

    public OdtStorageProvider(InstanceProvider contextProvider, ComponentConfigProvider configProvider) {
        this.preferences = contextProvider;
        this.factory = configProvider;
    }

    /**
     * Works only for instances built with the two-provider constructor; with the Context
     * constructor the casts throw ClassCastException.
     */
    @Override
    public final Object get() {
        Context context = (Context) ((InstanceProvider) this.preferences).instance;
        Object config = ((ComponentConfigProvider) this.factory).get();
        return new ContextComponent(context, (ComponentConfig) config);
    }
}
