/*
 * Static helper for layout code: runs the materializer with the updater, the composer and the
 * changed flags, then starts a replaceable group keyed by key, in that order.
 */
package androidx.activity;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/** Outlined part of a layout node's set-up. */
public final class a_2 {
    /** Runs the node's modifier materializer and opens the group of the node's content under key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void e(int changed, Function3 materializer, Object updater, Composer composer, int key) {
        materializer.invoke(updater, composer, changed);
        composer.startReplaceableGroup(key);
    }
}
