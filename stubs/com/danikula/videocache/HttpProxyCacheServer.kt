/*
 * Stand-in for the video cache library's HttpProxyCacheServer (com.danikula.videocache), which
 * Maven Central does not serve. Only what io.melsator.common.utils.VideoUtil calls: the Builder
 * with cacheDirectory, getProxyUrl and isCached. It really proxies: getProxyUrl gives a URL on a
 * server bound to 127.0.0.1; the first read of it fetches the original URL and passes the bytes on
 * while writing them to the cache directory, later reads (and isCached) use the stored file.
 */
package com.danikula.videocache

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import kotlin.concurrent.thread

class HttpProxyCacheServer private constructor(private val cacheRoot: File) {

    private val serverSocket = ServerSocket(0, 8, InetAddress.getByName(LOCALHOST))

    init {
        cacheRoot.mkdirs()
        thread(name = "HttpProxyCacheServer", isDaemon = true) {
            while (!serverSocket.isClosed) {
                val socket = try {
                    serverSocket.accept()
                } catch (e: IOException) {
                    break
                }
                thread(name = "HttpProxyCacheServer-client", isDaemon = true) { serve(socket) }
            }
        }
    }

    /**
     * The address to read url through, so that what is read is kept in the cache.
     */
    fun getProxyUrl(url: String): String =
        "http://$LOCALHOST:${serverSocket.localPort}/${URLEncoder.encode(url, "UTF-8")}"

    /**
     * True once the whole content of url has been read through the proxy and stored.
     */
    fun isCached(url: String): Boolean = cacheFile(url).exists()

    private fun cacheFile(url: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        return File(cacheRoot, digest.joinToString("") { "%02x".format(it) })
    }

    private fun serve(socket: Socket) = socket.use {
        val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.ISO_8859_1))
        val requestLine = reader.readLine() ?: return
        var rangeStart = 0L
        while (true) {
            val header = reader.readLine() ?: break
            if (header.isEmpty()) break
            if (header.startsWith("Range:", ignoreCase = true)) {
                rangeStart = header.substringAfter("bytes=").substringBefore('-').trim().toLongOrNull() ?: 0L
            }
        }
        val path = requestLine.split(' ').getOrNull(1)?.removePrefix("/") ?: return
        val url = URLDecoder.decode(path, "UTF-8")
        val output = socket.getOutputStream()
        try {
            val cached = cacheFile(url)
            if (cached.exists()) {
                serveFile(cached, rangeStart, output)
            } else {
                fetchAndStore(url, cached, output)
            }
        } catch (e: IOException) {
            // The client went away or the origin failed; an unfinished download is not kept.
        }
    }

    private fun serveFile(file: File, rangeStart: Long, output: OutputStream) {
        val length = file.length()
        val start = rangeStart.coerceIn(0L, length)
        val head = if (start > 0) {
            "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes $start-${length - 1}/$length\r\n"
        } else {
            "HTTP/1.1 200 OK\r\n"
        }
        output.write((head + "Accept-Ranges: bytes\r\nContent-Length: ${length - start}\r\nConnection: close\r\n\r\n").toByteArray())
        file.inputStream().use { input ->
            input.skip(start)
            input.copyTo(output)
        }
        output.flush()
    }

    private fun fetchAndStore(url: String, target: File, output: OutputStream) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code !in 200..299) {
                output.write("HTTP/1.1 $code Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                output.flush()
                return
            }
            val length = connection.contentLengthLong
            val type = connection.contentType ?: "application/octet-stream"
            output.write(("HTTP/1.1 200 OK\r\nContent-Type: $type\r\n" +
                    (if (length >= 0) "Content-Length: $length\r\n" else "") +
                    "Connection: close\r\n\r\n").toByteArray())
            val partial = File(target.path + ".download")
            var complete = false
            try {
                connection.inputStream.use { input -> copyToBoth(input, partial, output) }
                complete = length < 0 || partial.length() == length
            } finally {
                // Only a complete download counts as cached.
                if (complete) partial.renameTo(target) else partial.delete()
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun copyToBoth(input: InputStream, file: File, output: OutputStream) {
        file.outputStream().use { store ->
            val buffer = ByteArray(8 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                store.write(buffer, 0, read)
                output.write(buffer, 0, read)
            }
        }
        output.flush()
    }

    class Builder(context: Context) {
        private var cacheRoot: File = File(context.cacheDir, "video-cache")

        fun cacheDirectory(file: File): Builder = apply { cacheRoot = file }

        fun build(): HttpProxyCacheServer = HttpProxyCacheServer(cacheRoot)
    }

    private companion object {
        const val LOCALHOST = "127.0.0.1"
    }
}
