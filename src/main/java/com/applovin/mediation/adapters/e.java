/*
 * Holds two untyped values and reuses them for three unrelated callbacks. Each method casts b and
 * c to the types that callback needs, so an instance only works for callbacks whose types match
 * what was passed to the constructor.
 */
package com.applovin.mediation.adapters;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import gy.d;

import i00.e0_2;
import i00.h0_2;
import i00.n0;
import i00.q1_2;

import jr.b;

import kotlin.Unit;

import pz.f;

public final class e implements OnUserEarnedRewardListener, jr.a_2.a_3, d {
    public final Object b;
    public final Object c;

    public e(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void a(qy.c_2.a_2 emitter) {
        // Here b must be an h0_2 and c a p00.g. The context built from b goes into the coroutine
        // that reports to the emitter.
        f context = e0_2.b(q1_2.b, (h0_2) this.b);
        i00.a_2<Unit> coroutine = new p00.f(context, emitter);
        p00.d cancellable = new p00.d(coroutine);
        // Ties the coroutine to the emitter, then starts the block
        my.c_2.d(emitter, new my.a_2(cancellable));
        coroutine.o0(n0.DEFAULT, coroutine, (p00.g) this.c);
    }

    /**
     * Forwards the same value to both held listeners, b first and then c.
     */
    @Override
    public final void b(b value) {
        ((jr.a_2.a_3) this.b).b(value);
        ((jr.a_2.a_3) this.c).b(value);
    }

    @Override
    public final void onUserEarnedReward(RewardItem item) {
        // Passes b as the adapter and c as a String, along with the reward item, to the adapter's
        // static handler.
        GoogleAdManagerMediationAdapter.a(
                (GoogleAdManagerMediationAdapter) this.b, (String) this.c, item);
    }
}
