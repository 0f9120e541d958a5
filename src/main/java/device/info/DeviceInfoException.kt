/*
 * Unchecked exception type that carries only a message string and no cause.
 */
package device.info

class DeviceInfoException(message: String) : RuntimeException(message)
