/*
 * Plain, unsynchronized holder for one token, null until something sets it.
 */
package device.info

/**
 * Keeps the challenge token a device check hands back; playable.DeviceCallbackFactory2 sets it.
 */
class TokenHolder {
    var challengeToken: String? = null
}
