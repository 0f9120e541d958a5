/*
 * Walks by reflection from the Application to a list held inside the framework's receiver
 * bookkeeping, and appends the package name to it.
 */
package huawei

import android.app.Application

/**
 * Huawei's framework below Android P counts the receivers an app registers and kills it past a
 * limit unless the app is on the framework's receiver white list; the ad SDKs register many. This
 * puts the app's package on that list.
 */
internal object HuaweiVerifierFix {

    fun install(application: Application) {
        // getField sees only public fields, so a missing field throws NoSuchFieldException, while
        // a null value at any step returns quietly.
        val loadedApk = Application::class.java.getField("mLoadedApk").get(application) ?: return
        val resourceField = loadedApk.javaClass.getDeclaredField("mReceiverResource")
        resourceField.isAccessible = true
        val receiverResource = resourceField.get(loadedApk) ?: return
        val whiteListField = receiverResource.javaClass.getDeclaredField("mWhiteList")
        whiteListField.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val whiteList = whiteListField.get(receiverResource) as? MutableList<String> ?: return
        // Checked first, so repeated installs add the name only once.
        if (application.packageName !in whiteList) {
            whiteList.add(application.packageName)
        }
    }
}
