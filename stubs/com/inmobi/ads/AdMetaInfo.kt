package com.inmobi.ads

/** Stand-in for InMobi's ad meta info (no bid, no creative). */
class AdMetaInfo
