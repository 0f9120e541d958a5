package subscription

/**
 * The subscription tracker as the Unity bridge sees it: only its result callback.
 */
interface SubscriptionTracker {

    /** Handed each value `UnityCallbackAdapter`'s kind 1 receives. Nothing in the tree makes one. */
    interface ResultCallback : (Any) -> Unit
}
