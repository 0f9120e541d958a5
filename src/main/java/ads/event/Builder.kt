/*
 * Generic contract for a type that hands back a builder value.
 */
package ads.event

interface Builder<out T> {

    fun builder(): T

}
