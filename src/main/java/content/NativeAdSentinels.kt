/*
 * Holds five separate i_2 instances, created once when the object is first accessed.
 */
package content

import com.moloco.sdk.internal.publisher.nativead.i_2

internal object NativeAdSentinels {
    val sentinelOne = i_2()
    val sentinelTwo = i_2()
    val sentinelThree = i_2()
    val sentinelFour = i_2()
    val sentinelFive = i_2()
}
