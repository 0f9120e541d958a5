package com.lorrafen.extensions

/**
 * The function an [app.storage2.ObserverWrapper] hands each observed value to. Nothing in the tree makes one.
 */
interface OwnerLifecycleObserverAttacher : (Any?) -> Unit
