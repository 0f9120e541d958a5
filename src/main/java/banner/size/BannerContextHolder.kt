package banner.size

import android.content.Context

/**
 * Assign context before sizing, or reading it throws.
 */
internal class BannerContextHolder {

    // Context used to calculate adaptive banner sizes
    lateinit var context: Context
}
