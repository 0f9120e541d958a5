/*
 * Attaches a secondary exception to a cause with addSuppressed, unless reflection reports an
 * Android SDK level below 19, where the superclass handles it.
 */
package app.compat

@Suppress("unused")
open class SuppressedExceptionStrategy : tz.a_2() {

    final override fun a(cause: Throwable, exception: Throwable) {
        val sdkVersion = AndroidSdkVersion.sdkInt
        if (sdkVersion != null && sdkVersion < 19) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object AndroidSdkVersion {
        @JvmField
        val sdkInt: Int? = null
            .let {
                // SDK_INT is read by reflection; a missing class, a non-Int value or any value not
                // above zero gives null.
                val result = runCatching {
                    Class.forName("android.os.Build\$VERSION")
                }.mapCatching { cls ->
                    cls.getField("SDK_INT").get(null) as? Int
                }.getOrNull()

                if (result ?: 0 > 0) {
                    result
                } else {
                    null
                }
            }
    }
}
