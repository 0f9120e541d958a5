package com.moloco.sdk.internal.publisher.nativead.ui.templates;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the call-to-action text of a native ad does when its button is tapped; the templates' CTA
 * buttons run it.
 */
public interface CallToActionStyle extends Function0<Unit> {
}
