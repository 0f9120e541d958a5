package com.lorrafen.unity

/**
 * The target of `RequestListDispatcher`'s kinds above 4: handed each value the consumer receives. Nothing in the
 * tree makes one.
 */
interface UnityResultCallback : (Any) -> Unit
