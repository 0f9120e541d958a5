package com.lorrafen.identification.unity

import identification.IdentificationHub

public object IdentificationPlugin {

    private val identification: IdentificationHub = IdentificationHub.get()

    @JvmStatic
    public fun GetAdvertisingId(): String = identification.googleAdId.blockingGet()

    @JvmStatic
    public fun GetEasyAppId(): String = identification.easyAppId

    @JvmStatic
    public fun GetEuid(): String = identification.euid.get()

    @JvmStatic
    public fun SetEuid(euid: String) {
        identification.setEuid(euid)
    }

    @JvmStatic
    public fun GetInstallationId(): String = identification.installationId.get()
}
