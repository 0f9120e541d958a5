/*
 * Builder for the NATIVE crash type. It handles action codes 0, 1 and 2 as the JAVA builder does,
 * but has no case for 5. It takes its b() value from the native crash module and answers false to
 * checks a and d. It also replaces the parent's h step with an empty one.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r_2;

class l_2 extends c_2 {

    public l_2(Context context, b config, d listener) {
        super(CrashType.NATIVE, context, config, listener);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int action, com.ralnevan.insight.entity.a_2 entity) {
        entity = super.a(action, entity);
        switch (action) {
            case 0: {
                Header header = Header.a(b_4);
                header.c();
                entity.a(header);
                r_2.a(entity, header, a);
                break;
            }
            case 2: {
                Header.a(entity.i());
                break;
            }
            case 1: {
                Header header = entity.i();
                header.d();
                header.e();
                break;
            }
        }
        return entity;
    }

    @Override
    public int b() {
        // The result comes from the native crash module instead of the parent's b().
        return com.ralnevan.insight.nativecrash.b.a();
    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * Overridden with an empty body, so the parent's h does nothing for native crash entities.
     */
    @Override
    public void h(com.ralnevan.insight.entity.a_2 entity) {
    }

    @Override
    public boolean d() {
        return false;
    }
}
