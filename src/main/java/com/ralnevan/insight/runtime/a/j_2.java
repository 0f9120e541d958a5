/*
 * Builder for the JAVA crash type that extends the parent's work by action code. Code 0 tags the
 * entity, runs g, and attaches a fresh header built from b_4. Codes 1, 2 and 5 run further calls
 * on the entity's header. Any other code returns the parent's result unchanged.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r_2;

class j_2 extends c_2 {

    public j_2(Context context, b config, d listener) {
        super(CrashType.JAVA, context, config, listener);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int action, com.ralnevan.insight.entity.a_2 entity) {
        entity = super.a(action, entity);
        switch (action) {
            case 2: {
                Header.a(entity.i());
                break;
            }
            // Cases 1, 2 and 5 work on the header from entity.i(). Case 0 is where this class
            // attaches one, through entity.a(header).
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
            case 0: {
                // Both fixed values, app_count 1 and magic_tag "ss_app_log", are put on the entity
                // before g runs.
                entity.a("app_count", 1);
                entity.a("magic_tag", (Object) "ss_app_log");
                g(entity);
                Header header = Header.a(b_4);
                header.c();
                entity.a(header);
                r_2.a(entity, header, a);
                break;
            }
        }
        return entity;
    }
}
