package io.melsator.sdk.ad

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A localhost HTTP server for ad tests: serves the bodies a test puts under a path and records
 * every request (path and query) it receives.
 */
class LocalAdServer : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val bodies = mutableMapOf<String, Pair<String, String>>()
    val requests = LinkedBlockingQueue<String>()

    init {
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI
            requests.add(uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: ""))
            val entry = synchronized(bodies) { bodies[uri.path] }
            if (entry == null) {
                // Tracking pixels: no content.
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            } else {
                val bytes = entry.second.toByteArray()
                exchange.responseHeaders.add("Content-Type", entry.first)
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        server.start()
    }

    val baseUrl: String get() = "http://localhost:${server.address.port}"

    fun url(path: String) = "$baseUrl$path"

    fun serve(path: String, body: String, contentType: String = "application/xml") {
        synchronized(bodies) { bodies[path] = contentType to body }
    }

    /**
     * The next [count] requests, in arrival order; fails when they don't all come in time.
     */
    fun take(count: Int, timeoutMs: Long = 5_000): List<String> = List(count) {
        requests.poll(timeoutMs, TimeUnit.MILLISECONDS) ?: error("request ${it + 1} of $count not received")
    }

    override fun close() = server.stop(0)
}
