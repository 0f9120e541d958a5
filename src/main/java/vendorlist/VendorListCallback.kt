/*
 * One method taking Any?, so each implementer checks the item's type.
 */
package vendorlist

/**
 * The target of com.lorrafen.ads.DispatchConsumer's kinds above 3: handed each item it receives. Nothing in the tree makes one.
 */
interface VendorListCallback {
    fun invoke(value: Any?)
}
