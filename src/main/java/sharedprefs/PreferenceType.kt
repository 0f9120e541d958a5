/*
 * Declares no members; Preference implements it with a nullable value type.
 */
package sharedprefs

interface PreferenceType<T : Any?> {


}
