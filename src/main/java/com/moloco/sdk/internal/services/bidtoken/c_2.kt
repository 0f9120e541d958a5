package com.moloco.sdk.internal.services.bidtoken

/**
 * The Moloco SDK's packed callback that `com.lorrafen.unity.RequestListDispatcher`'s kind 4 hands each value it
 * receives. Nothing in the tree makes one.
 */
interface c_2 : (Any) -> Unit
