package com.applovin.impl;

import java.util.Comparator;

/**
 * Stand-in for the AppLovin SDK's merged comparator {@code ou}; the kind the code uses (4) orders
 * values by their own {@code compareTo}.
 */
public final class ou implements Comparator<Object> {
    private final int kind;

    public ou(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int compare(Object a, Object b) {
        return ((Comparable) a).compareTo(b);
    }
}
