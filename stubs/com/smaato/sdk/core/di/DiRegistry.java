package com.smaato.sdk.core.di;

import com.smaato.sdk.core.util.fi.Consumer;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Smaato SDK's DI registry: factories by (name, class), plain or singleton. */
public final class DiRegistry {
    final Map<String, ClassFactory<?>> factories = new LinkedHashMap<>();
    final Map<String, Boolean> singletons = new LinkedHashMap<>();

    static String key(String name, Class<?> type) {
        return (name == null ? "" : name) + "#" + type.getName();
    }

    public static DiRegistry of(Consumer<? super DiRegistry> filler) {
        DiRegistry registry = new DiRegistry();
        filler.accept(registry);
        return registry;
    }

    public <T> void registerFactory(Class<T> type, ClassFactory<T> factory) {
        registerFactory(null, type, factory);
    }

    public <T> void registerFactory(String name, Class<T> type, ClassFactory<T> factory) {
        String key = key(name, type);
        if (factories.containsKey(key)) throw new IllegalStateException("There is already registered factory for " + key);
        factories.put(key, factory);
        singletons.put(key, false);
    }

    public <T> void registerSingletonFactory(Class<T> type, ClassFactory<T> factory) {
        registerSingletonFactory(null, type, factory);
    }

    public <T> void registerSingletonFactory(String name, Class<T> type, ClassFactory<T> factory) {
        registerFactory(name, type, factory);
        singletons.put(key(name, type), true);
    }

    public boolean isRegistered(String name, Class<?> type) {
        return factories.containsKey(key(name, type));
    }
}
