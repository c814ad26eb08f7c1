/*
 * Registers a JCA provider named AndroidKeyStore that serves a KeyStore and an AES KeyGenerator,
 * both backed by one shared in-memory map from alias to key. The generator stores each key it
 * makes under the alias taken from its KeyGenParameterSpec. The store reads, lists and deletes
 * entries in the same map, so a key made through KeyGenerator is found again through KeyStore.
 * Clearing keys makes every earlier key unavailable, the same as a lost master key.
 */
package app.main

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test-only "AndroidKeyStore" provider (Robolectric has none): AES keys made in software and kept
 * in memory, so the real SecurePrefsStore / EncryptedSharedPreferences code runs.
 */
object SoftwareAndroidKeyStore {
    /**
     * Lasts as long as the object does, for the whole test JVM; only callers clear it.
     */
    val keys = HashMap<String, SecretKey>()

    fun install() {
        // install runs before every test; this check skips the registration once a provider with
        // this name already exists.
        if (Security.getProvider("AndroidKeyStore") != null) return
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "software keys for tests") {
            init {
                // JCA creates these classes by reflection from the names given here, so Store and
                // Generator need public no-argument constructors.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", Generator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation date is kept, so any present alias reports the current time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key as SecretKey
        }
        /**
         * Raw key bytes and certificate entries are not supported; only SecretKey entries can be
         * set.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Loading and storing do nothing: the map is the only storage there is.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only a KeyGenParameterSpec is accepted; any other spec fails this cast.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            // engineInit with a spec must come before this call, or the !! throws.
            val spec = spec!!
            val aes = KeyGenerator.getInstance("AES", "SunJCE")
            // Uses the JDK's SunJCE AES generator; a key size of zero or less falls back to 256
            // bits.
            aes.init(if (spec.keySize > 0) spec.keySize else 256)
            return aes.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }
}
