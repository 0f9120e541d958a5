/*
 * Combines a value derived from the IdentificationHub Firebase id flow with a PluginCallbacks of
 * kind 0 that keeps the activity and the caller's custom fields. UnityUtils.ShowHelpCenter and
 * ShowUserTickets use the result.
 */
package com.lorrafen.unity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import adid.IdentificationHub;

import zendesk.support.CustomField;

public final class ZendeskConfigFactory {

    public static vy.m_2 createConfig(AppCompatActivity activity, ArrayList<CustomField> fieldsList) {
        gy.n_2 firebaseIdFlow = IdentificationHub.getInstance().getFirebaseIdFlow();
        vy.o_2 tags = new uy.i_2<>(firebaseIdFlow)
                .j(200L, TimeUnit.MILLISECONDS)
                .e("");

        return new vy.m_2<>(tags,
                new PluginCallbacks(0, activity, fieldsList)
        );
    }

}
