/*
 * Builds a TLS socket factory whose trust store holds only the X509 certificates from the Android
 * CA store whose aliases start with "system", so user-added CAs are left out. All setup runs once,
 * in the constructor of the lazily created INSTANCE. If any step throws, the trace is printed and
 * socketFactory stays null, so callers must handle null.
 */
package app.logging

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

class SystemTrustSocketFactory private constructor() {

  var socketFactory: SSLSocketFactory? = null

  init {
    try {
      val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
      // Loading with a null stream creates an empty store, which is then filled from the system
      // one.
      keyStore.load(null, null)

      val systemCaStore = KeyStore.getInstance("AndroidCAStore")
      systemCaStore.load(null, null)

      // copy only the system-installed CA certificates into the trust store
      val systemCaAliases = systemCaStore.aliases()
      while (systemCaAliases.hasMoreElements()) {
        val alias = systemCaAliases.nextElement()
        if (alias.startsWith("system")) {
          val cert = systemCaStore.getCertificate(alias)
          if (cert is X509Certificate) {
            keyStore.setCertificateEntry(alias, cert)
          }
        }
      }

      val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
      trustManagerFactory.init(keyStore)
      val trustManagers = trustManagerFactory.trustManagers
      val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
      keyManagerFactory.init(null, null)
      val keyManagers = keyManagerFactory.keyManagers
      val sslContext = SSLContext.getInstance("TLS")
      // A null SecureRandom lets the context use its default source.
      sslContext.init(keyManagers, trustManagers, null)
      socketFactory = sslContext.socketFactory
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  companion object {
    val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SystemTrustSocketFactory() }
  }
}
