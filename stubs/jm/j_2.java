package jm;

/** Stand-in for the transport context (backend and priority) of a vendored Google data-transport runtime (obfuscated jm.j_2). */
public final class j_2 {
}
