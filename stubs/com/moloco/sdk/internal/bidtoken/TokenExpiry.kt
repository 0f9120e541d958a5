package com.moloco.sdk.internal.bidtoken

/** Stand-in for the Moloco SDK's bid token expiry (the JWT's exp, seconds since the epoch). */
data class TokenExpiry(val exp: Long)
