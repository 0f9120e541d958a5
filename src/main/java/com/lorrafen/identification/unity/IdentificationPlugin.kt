/*
 * Exposes identification values to Unity as static methods backed by one IdentificationHub, which
 * is fetched when the object initializes. The advertising-ID and installation-ID getters block the
 * calling thread until their reactive sources emit a value.
 */
package com.lorrafen.identification.unity

import adid.IdentificationHub

public object IdentificationPlugin {

    private val identification: IdentificationHub = IdentificationHub.get()

    @JvmStatic
    public fun GetAdvertisingId(): String = identification.idSingle.blockingGet()

    @JvmStatic
    public fun GetEasyAppId(): String = identification.easyAppId

    @JvmStatic
    public fun GetEuid(): String = identification.euid

    @JvmStatic
    public fun SetEuid(euid: String) {
        identification.euid = euid
    }

    @JvmStatic
    public fun GetInstallationId(): String = identification.firebaseIdFlow.blockingFirst()
}
