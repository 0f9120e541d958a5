package com.lorrafen.unity

/**
 * Name of the game object whose C# listener receives the ad state messages sent with
 * UnityPlayer.UnitySendMessage.
 */
const val UnityClassMessageListener = "UnityClassMessageListener"
