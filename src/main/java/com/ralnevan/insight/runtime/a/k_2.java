/*
 * Builder for the LAUNCH crash type that extends the parent's work by action code. Code 0 attaches
 * a fresh header built from b_4. Code 2 adds a launch_did entry to the header's map. Codes 1 and 5
 * run further header calls, and any other code returns the parent's result unchanged.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r_2;

class k_2 extends c_2 {

    public k_2(Context context, b config, d listener) {
        super(CrashType.LAUNCH, context, config, listener);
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
                // Any Throwable from reading the map or computing the value is dropped. The entity
                // is still returned, just without launch_did.
                try {
                    entity.i().f().put("launch_did", com.ralnevan.insight.i.a_2.a(b_4));
                } catch (Throwable ignore) {
                }
                break;
            }
            case 1: {
                Header header = entity.i();
                header.d();
                header.e();
                break;
            }
            case 5: {
                Header.b(entity.i());
                break;
            }
        }
        return entity;
    }
}
