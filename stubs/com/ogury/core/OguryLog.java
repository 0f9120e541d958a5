package com.ogury.core;

/** Stand-in for Ogury's log switch: records the level. */
public final class OguryLog {
    public enum Level { DEBUG, ERROR }

    public static Level level = Level.ERROR;

    public static void enable(Level value) {
        level = value;
    }
}
