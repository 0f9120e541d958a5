/*
 * Declares an empty final class named R$mipmap with no members.
 */
package com.lorrafen.template;

public final class R$mipmap {
}
