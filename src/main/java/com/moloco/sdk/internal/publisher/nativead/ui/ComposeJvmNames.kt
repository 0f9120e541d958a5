/*
 * Collected into a class named ComposeJvmNames, these wrappers take plain floats and longs and
 * build Compose's Dp and Color values on the Kotlin side.
 */
@file:JvmName("ComposeJvmNames")

package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/*
 * Compose's functions that take a Dp or a Color (value classes) or run on an Updater have JVM
 * names Java can't write (height-3ABfNKs, Icon-ww6aTOc, Updater.set-impl): NativeIcon.java calls
 * them here under plain names (also the outlined node set-up in androidx.compose.animation.a_2 and
 * androidx.appcompat.widget.z_2).
 */

internal fun height(modifier: Modifier, dp: Float): Modifier = modifier.height(Dp(dp))

/**
 * The float is taken as dp: 24f becomes Dp(24f), the same as 24.dp.
 */
internal fun width(modifier: Modifier, dp: Float): Modifier = modifier.width(Dp(dp))

/** Sets [value] on the node being composed with [block] (a ComposeUiNode setter) when it changed. */
@Suppress("UNCHECKED_CAST")
internal fun <V> set(composer: Composer, value: V, block: Function2<*, V, Unit>) =
    Updater<Any?>(composer).set(value, block as Any?.(V) -> Unit)

/** The updater a node's modifier materializer takes, boxed. */
internal fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any?>(composer)

/**
 * tint is Color's packed 64-bit value, not an ARGB int: an sRGB colour keeps its ARGB in the top
 * 32 bits, so opaque black 0xFF000000 arrives as 0xFF00000000000000.
 */
@Composable
internal fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long) =
    Icon(painter, contentDescription, modifier, Color(tint.toULong()))
