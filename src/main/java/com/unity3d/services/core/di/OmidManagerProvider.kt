package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.OmidManager

/**
 * Supplies an OmidManager by constructing a new AndroidOmidManager each time invoke is called.
 */
internal object OmidManagerProvider : () -> OmidManager {
    override fun invoke(): OmidManager {
        return AndroidOmidManager()
    }
}
