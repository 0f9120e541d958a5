/*
 * Declares an empty final class named R$string with no members.
 */
package com.lorrafen.hidden.spots;

public final class R$string {
}
