/*
 * Supplies the TLS socket factory, X509 trust manager and hostname verifier for an HTTP client,
 * all backed by the platform's default trust store and default hostname checks.
 */
package app.network

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * SSL 相关工具类
 */
object SslHelper {

    private fun createTrustManagers(): Array<TrustManager> {
        // 使用系统默认的证书校验
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates; each
        // call builds fresh managers.
        factory.init(null as KeyStore?)
        return factory.trustManagers
    }

    fun trustManager(): X509TrustManager {
        // Takes the first X509 manager; first() throws if the default factory returns none.
        return createTrustManagers().filterIsInstance<X509TrustManager>().first()
    }

    fun createSocketFactory(): SSLSocketFactory {
        return try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, createTrustManagers(), SecureRandom())
            sslContext.socketFactory
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    private fun verifyHostname(hostname: String?, session: SSLSession?): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    fun hostnameVerifier(): HostnameVerifier {
        return HostnameVerifier { hostname, session ->
            // 使用系统默认的主机名校验
            verifyHostname(hostname, session)
        }
    }
}
