/*
 * Single consumer type that dispatches on mode. Mode 0 treats target as an AppCompatActivity and
 * opens the help center with the received configuration. Modes 1, 2 and 3, and any other value,
 * cast target to a different type and call its invoke with the item.
 */
package com.lorrafen.unity;

import androidx.appcompat.app.AppCompatActivity;

import applies.SendActionLambda;

import ly.e;

import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterConfiguration;

public final class MultiConsumer implements e {
    public final int mode;
    public final Object target;

    public MultiConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                // A ClassCastException is thrown when obj or target does not match the types the
                // chosen mode expects.
                y10.a_2 configuration = (y10.a_2) obj;
                HelpCenterConfiguration.Builder builder = HelpCenterActivity.builder();
                y10.a_2[] configurations = {configuration};
                builder.show((AppCompatActivity) target, configurations);
                return;
            case 1:
                ((SendActionLambda) target).invoke(obj);
                return;
            case 2:
                ((_b) target).invoke(obj);
                return;
            case 3:
                ((_d) target).invoke(obj);
                return;
            default:
                ((se.e) target).invoke(obj);
                return;
        }
    }
}
