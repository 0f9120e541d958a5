package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.ErrorInfo
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A class responsible for parsing the JWT expiry from a version-prefixed token.
 */
internal class VersionPrefixedJWTokenParser {

    /**
     * @param token The token, in the form `<prefix>:<jwt>`, from which to extract the expiry.
     * @return A [Result] containing either the [TokenExpiry] object or an error.
     */
    suspend operator fun invoke(token: String): Result<TokenExpiry, ErrorInfo> = withContext(Dispatchers.IO) {
        try {
            // The JWT follows the first colon, and its payload is the second dot-separated
            // segment; a missing colon or dot throws IndexOutOfBoundsException, which the catch
            // below turns into a failure.
            val base64Token = token.split(':')[1].split(".")[1]
            val jsonString = Base64.decode(base64Token, Base64.URL_SAFE).toString(Charsets.UTF_8)
            val jsonObject = JSONObject(jsonString)
            val exp = jsonObject.getLong("exp")
            Result.Success(TokenExpiry(exp))
        } catch (exception: Exception) {
            // Every failure, including a missing segment, bad Base64, invalid JSON, or an absent
            // or non-numeric "exp", becomes a Failure with code -1.
            Result.Failure(ErrorInfo(exception.toString(), -1))
        }
    }
}
