/*
 * Stands in for the MelsaTor backend's gRPC endpoint (the host the SDK's host/port setting names):
 * a plaintext gRPC server on the loopback address, on a given port or a free one (port 0), serving
 * the analytics, feed, replay queue, leaderboard, deep link, webhook, sports, in-play, prediction-market, tweet and video-token services over one
 * BackendStore, and sign-in, settings and the chat server's message loop over one SocialStore.
 * The users' pictures are served over HTTP (GET /avatars/<file>, the urls the SocialStore gives) on
 * a second loopback port, as the backend's file host serves them.
 * Tests start it in-process; main() runs it for a manual run.
 */
package io.melsator.backend

import com.sun.net.httpserver.HttpServer
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import io.grpc.okhttp.OkHttpServerBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

class BackendServer(
    val store: BackendStore = BackendStore(),
    port: Int = 0,
    val social: SocialStore = SocialStore(),
) : AutoCloseable {

    private val server: Server = OkHttpServerBuilder
        .forPort(InetSocketAddress(InetAddress.getLoopbackAddress(), port), InsecureServerCredentials.create())
        .addService(StatisticsService())
        .addService(FeedService(store))
        .addService(DelayedPromotionsService(store))
        .addService(LeaderboardService(store, social))
        .addService(DeepLinkService(store))
        .addService(WebhooksService())
        .addService(SportsEventsService(store))
        .addService(InPlayService(store.inPlay))
        .addService(SportsClientService(store))
        .addService(TwitterService(store.tweets))
        .addService(VonageService(store, social))
        .addService(io.grpc.ServerInterceptors.intercept(AuthService(store, social), AuthService.TokenCapture))
        .addService(SettingsService(social))
        .addService(ChatService(social))
        .intercept(SdkHeaderInterceptor(store))
        .build()

    private val files: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/avatars/") { exchange ->
            // A picture's file is named "<user id>-<n>.jpg"; the user's current picture answers it.
            val image = social.avatarOf(exchange.requestURI.path.substringAfterLast('/').substringBefore('-'))
            exchange.responseHeaders.add("Content-Type", "image/jpeg")
            exchange.sendResponseHeaders(if (image != null) 200 else 404, image?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> image?.let(out::write) }
        }
    }

    /** The host name the SDK's host setting takes. */
    val host: String get() = InetAddress.getLoopbackAddress().hostAddress

    /** The port it listens on; with port 0 the system's free port, known once started. */
    val port: Int get() = server.port

    fun start(): BackendServer {
        server.start()
        store.linkBaseUrl = "http://localhost:$port/link/"
        files.start()
        social.avatarBaseUrl = "http://localhost:${files.address.port}/avatars/"
        return this
    }

    override fun close() {
        files.stop(0)
        server.shutdownNow()
        server.awaitTermination(5, TimeUnit.SECONDS)
    }

    companion object {
        /** Runs the stand-in backend until stopped: `BackendServer [port]`, 0 or none for a free port. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = BackendServer(port = args.firstOrNull()?.toInt() ?: 0).start()
            println("MelsaTor stand-in backend listening on ${backend.host}:${backend.port}")
            Runtime.getRuntime().addShutdownHook(Thread { backend.close() })
            backend.server.awaitTermination()
        }
    }
}

internal fun <T> io.grpc.stub.StreamObserver<T>.reply(value: T) {
    onNext(value)
    onCompleted()
}

internal fun notFound(what: String): io.grpc.StatusRuntimeException =
    io.grpc.Status.NOT_FOUND.withDescription("$what not found").asRuntimeException()
