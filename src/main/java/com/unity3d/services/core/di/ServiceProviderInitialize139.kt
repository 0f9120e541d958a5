/*
 * Supplies TokenStorage as a new InMemoryTokenStorage, which is created without any registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.ads.token.TokenStorage

internal object ServiceProviderInitialize139 : Function0<TokenStorage> {
    override operator fun invoke(): TokenStorage {
        return InMemoryTokenStorage()
    }
}
