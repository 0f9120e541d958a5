/*
 * Exposes the adapter set that managers hand to loaders and trackers.
 */
package brivitra

internal interface AdapterSource<AdapterT : DalvaVelAdapter<*, *>> {

    val adapters: Set<AdapterT>
}
