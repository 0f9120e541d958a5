/*
 * Builder for the DART crash type. After the parent fills the entity, it builds a Header from b_4
 * and runs its population calls in order. It then attaches the header and passes the entity and
 * header to r_2.a with field a.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r_2;

class h extends c_2 {
    public h(Context context, b config, d listener) {
        super(CrashType.DART, context, config, listener);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(com.ralnevan.insight.entity.a_2 entity) {
        entity = super.a(entity);
        Header header = Header.a(b_4);
        Header.a(header);
        Header.b(header);
        header.c();
        header.d();
        header.e();
        entity.a(header);
        r_2.a(entity, header, a);
        return entity;
    }
}
