/*
 * Builder for the ENSURE crash type. After the parent's pass it runs g on the entity and hands it
 * to r_2.a with a null header. It answers false to each of the three inherited checks c, d and a.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.l.r_2;

public class i_2 extends c_2 {
    public i_2(Context context, b config, d listener) {
        super(CrashType.ENSURE, context, config, listener);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(com.ralnevan.insight.entity.a_2 entity) {
        entity = super.a(entity);
        g(entity);
        r_2.a(entity, null, a);
        return entity;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean a() {
        return false;
    }
}
