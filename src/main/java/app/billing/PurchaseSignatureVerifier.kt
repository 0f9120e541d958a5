/*
 * Decodes the key, builds an RSA public key from it and checks a SHA1withRSA signature over the
 * data's bytes.
 */
package app.billing

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that Play signed a purchase: [signedData] against [signature] with the app's base64
 * RSA public key from the Play Console.
 */
internal object PurchaseSignatureVerifier {
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Any empty input returns false before anything is decoded.
        if (base64PublicKey.isEmpty() || signedData.isEmpty() || signature.isEmpty()) return false
        // Malformed base64 or key bytes throw instead of returning false, since nothing here
        // catches.
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
        return Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            // toByteArray uses UTF-8, which must match the bytes that were signed.
            update(signedData.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    }
}
