/*
 * Holds a banner's pixel width and height with its adaptive type code, which the size controller
 * sets to 1 for fixed, 2 for full adaptive and 3 for height-capped sizes.
 */
package banner.size

import enums.AdapterTypeMapper

/**
 * @property adaptiveType adaptive type of the banner size
 */
internal data class EasyBannerSize(
    val width: Int,
    val height: Int,
    val adaptiveType: Int
) {

    override fun hashCode(): Int {
        val result = width.hashCode() * 31
        return AdapterTypeMapper.ordinalOf(adaptiveType) + android.support.v4.media.b.a(height, result, 31)
    }

    override fun toString(): String {
        return "EasyBannerSize(width=$width, height=$height, adaptiveType=" +
                androidx.compose.foundation.b.m(adaptiveType) + ")"
    }
}
