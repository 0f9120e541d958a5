package com.smaato.sdk.core.di;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Smaato SDK's DI container: resolves values from the registries it was built from. */
public final class DiConstructor {
    final Map<String, ClassFactory<?>> factories = new HashMap<>();
    final Map<String, Boolean> singletons = new HashMap<>();
    final Map<String, Object> instances = new HashMap<>();

    public static DiConstructor create(DiRegistry... registries) {
        DiConstructor c = new DiConstructor();
        for (DiRegistry r : registries) {
            c.factories.putAll(r.factories);
            c.singletons.putAll(r.singletons);
        }
        return c;
    }

    public <T> T get(Class<T> type) {
        return get(null, type);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String name, Class<T> type) {
        String key = DiRegistry.key(name, type);
        ClassFactory<?> factory = factories.get(key);
        if (factory == null) throw new IllegalStateException("No factory registered for " + key);
        if (Boolean.TRUE.equals(singletons.get(key))) {
            if (!instances.containsKey(key)) instances.put(key, factory.get(this));
            return (T) instances.get(key);
        }
        return (T) factory.get(this);
    }
}
