package app.consent4

/**
 * A consent state kept by a [ConsentStorage]: each state enum (easy, AGAP, privacy status)
 * implements it.
 */
interface ConsentValue
