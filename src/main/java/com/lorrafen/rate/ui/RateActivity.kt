/*
 * Builds a presenter from the rate manager's storage, router, state subject and config version,
 * then shows an alert whose button and dismiss callbacks all go to that presenter.
 */
package com.lorrafen.rate.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import rate.RateManager
import ratedialog.DismissListener
import ratedialog.NegativeClick
import ratedialog.PositiveClick
import ratedialog.RateDialogPresenter

class RateActivity() : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rateModule = RateManager.get()
        val settings = rateModule.config
        val router = rateModule.router
        val storage = rateModule.storage
        val stateChannel = rateModule.dialogShownSubject
        val presenter = RateDialogPresenter(storage, router, stateChannel, settings.version.toString())
        // Because the alert is not cancelable, back presses and outside taps cannot close it. Only
        // the two buttons end it, and the dismiss listener fires after either one.
        AlertDialog.Builder(this).setTitle(settings.title).setMessage(settings.message).setCancelable(false).setPositiveButton(settings.positiveButtonText(), PositiveClick(presenter, this)).setNegativeButton(settings.negativeButtonText(), NegativeClick(presenter, this)).setOnDismissListener(DismissListener(presenter)).create().apply { show() }
    }
}
