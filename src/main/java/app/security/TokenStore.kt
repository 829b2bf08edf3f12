/*
 * Decrypts stored bot tokens with a single AES key held in private preferences. secretKey loads
 * the Base64 key or, on first use, generates a 256-bit key and commits it. read splits the stored
 * value at the colon into an IV and ciphertext, then runs AES/GCM with a 128-bit tag.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Bot tokens, kept AES-GCM encrypted by the bot save (DestinationSaves) as "iv:ciphertext" (both Base64) in the app's private
 * preferences under "destination:<id>:bot-token". The AES key is generated once and kept in the
 * same private preferences.
 */
class TokenStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("secret_store", Context.MODE_PRIVATE)

    /**
     * Synchronized so that two first callers cannot each generate and store a different key.
     * commit writes synchronously, so the key is persisted before it is returned.
     */
    @Synchronized
    fun secretKey(): SecretKey {
        preferences.getString(SECRET_KEY, null)?.let { return SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), "AES") }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        preferences.edit().putString(SECRET_KEY, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        return key
    }

    /** The token kept under tokenKey, or null when none is stored. */
    fun read(tokenKey: String): String? {
        val stored = preferences.getString(tokenKey, null) ?: return null
        // A value with no colon gives a single part, and destructuring it throws. With more than
        // one colon, everything after the second part is ignored.
        val (iv, encrypted) = stored.split(":").map { Base64.decode(it, Base64.NO_WRAP) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(128, iv))
        // doFinal checks the GCM tag, so a different key or altered ciphertext throws instead of
        // returning text.
        return String(cipher.doFinal(encrypted), Charsets.UTF_8)
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val SECRET_KEY = "aes_key"
    }
}
