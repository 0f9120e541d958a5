/*
 * A closed set of view states: three singletons, plus one that carries the ConsentInfo of the step
 * to show.
 */
package com.lorrafen.consent2.ui.consent

import consent6.ConsentInfo

/**
 * What the consent flow shows, as [ConsentViewModel] posts it: nothing, the splash while the
 * first step loads, or the page of a requested step.
 */
internal sealed class ConsentState {
    object Hidden : ConsentState()

    object Shown : ConsentState()

    object Loading : ConsentState()

    data class ConsentRequested(val requestState: ConsentInfo) : ConsentState()
}
