package com.lorrafen.unity

/**
 * The target of `RequestListDispatcher`'s kinds 2 and 3 and `UnityCallback`'s kind 3: handed each value those
 * consumers receive (an error, by its name). Nothing in the tree makes one.
 */
interface ExceptionLogger : (Any) -> Unit
