package bookingcar.bookingcar

import java.io.File
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * The API host as seen from the device: a server on this machine, reached through the JVM's proxy
 * setting (CONNECT, then TLS with a certificate for api-host.example that the JVM's trust store
 * holds), so the app keeps the address that its code names.
 */
class ApiServer {
    val server = MockWebServer()
    private val previous = ProxySelector.getDefault()

    fun start(vararg answers: MockResponse) {
        server.useHttps(serverCertificates.sslSocketFactory(), true)
        for (answer in answers) {
            server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END))
            server.enqueue(answer)
        }
        server.start()
        val proxy = server.toProxyAddress()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(proxy)
            override fun connectFailed(uri: URI, sa: SocketAddress, e: java.io.IOException) {}
        })
    }

    fun stop() {
        ProxySelector.setDefault(previous)
        server.shutdown()
    }

    companion object {
        private val certificate = HeldCertificate.Builder()
            .addSubjectAlternativeName("api-host.example")
            .build()
        private val serverCertificates = HandshakeCertificates.Builder()
            .heldCertificate(certificate)
            .build()

        init {
            val store = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("api-host", certificate.certificate)
            }
            val file = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "changeit".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }
}
