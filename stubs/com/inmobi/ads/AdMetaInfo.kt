package com.inmobi.ads

/** Stand-in for InMobi's ad meta info: the creative id and bid of a loaded ad. */
class AdMetaInfo(val creativeID: String? = "test", val bid: Double = 0.0)
