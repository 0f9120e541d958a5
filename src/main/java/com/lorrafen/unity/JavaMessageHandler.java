/*
 * Implemented by the game side to receive each message's name and data.
 */
package com.lorrafen.unity;

/**
 * The game's receiver of plug-in messages, handed in by UnityInit (the C# side implements it).
 */
public interface JavaMessageHandler {
    void HandleMessage(String name, String data);
}
