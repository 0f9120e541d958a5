/*
 * Purpose ids 1, 2 and 7 to 10; the leg-int set is the 7 to 10 subset.
 */
package consent.analytics

internal val purposeIds = setOf(1, 2, 7, 8, 9, 10)

internal val legIntPurposeIds = setOf(7, 8, 9, 10)
