/*
 * Each test starts a server on a free port. The server has one unary echo method behind an
 * interceptor that stores each call's incoming headers in receivedHeaders. The test then builds a
 * GrpcService whose interceptor reads the session and the device id. The echo handler reads those
 * stored headers to choose between answering and failing, so it relies on the interceptor having
 * run first for the same call. One test checks every header the client sends; the other checks
 * that a 403 trailer signs the session out.
 */
package io.melsator.common.data.grpc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.grpc.InsecureServerCredentials
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.ServerCalls
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.repository.auth.AuthInterceptor
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's own channel (GrpcService with GrpcInterceptor) against a small gRPC server on this
 * machine: an echo method that records the request headers, and that answers with the
 * http_status_code=403 trailer for a token it doesn't know.
 */
@RunWith(RobolectricTestRunner::class)
class GrpcInterceptorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val session = SessionPrefImpl(context)

    // One instance: its DataStore allows a single owner of the file.
    private val deviceInfoManager = DeviceInfoManager(context)
    /**
     * The server writes this on a gRPC thread while the test thread reads it; it holds only the
     * headers of the latest call.
     */
    private val receivedHeaders = AtomicReference<Metadata>()
    private lateinit var server: Server

    /**
     * The descriptor is built by hand with string marshallers, so the echo service needs no
     * generated code; its service name must match the one given to
     * ServerServiceDefinition.builder.
     */
    private val echo: MethodDescriptor<String, String> = MethodDescriptor.newBuilder<String, String>()
        .setType(MethodDescriptor.MethodType.UNARY)
        .setFullMethodName(MethodDescriptor.generateFullMethodName("test.Echo", "Say"))
        .setRequestMarshaller(StringMarshaller)
        .setResponseMarshaller(StringMarshaller)
        .build()

    @Before
    fun startServer() {
        val service = ServerServiceDefinition.builder("test.Echo")
            .addMethod(echo, ServerCalls.asyncUnaryCall<String, String> { request, observer ->
                val token = receivedHeaders.get().get(GrpcInterceptor.HEADER_TOKEN)
                // Only KNOWN_TOKEN is answered; any other token, or none, takes the error path.
                if (token == KNOWN_TOKEN) {
                    observer.onNext("echo $request")
                    observer.onCompleted()
                } else {
                    // The 403 travels in the trailers on top of the PERMISSION_DENIED status, and
                    // the second test reads it back from there.
                    val trailers = Metadata().apply { put(GrpcInterceptor.HEADER_HTTP_STATUS_CODE, "403") }
                    observer.onError(Status.PERMISSION_DENIED.asRuntimeException(trailers))
                }
            })
            .build()
        val recordHeaders = object : ServerInterceptor {
            override fun <ReqT, RespT> interceptCall(
                call: ServerCall<ReqT, RespT>,
                headers: Metadata,
                next: ServerCallHandler<ReqT, RespT>,
            ): ServerCall.Listener<ReqT> {
                receivedHeaders.set(headers)
                // The call goes on unchanged with the same headers; the handler reads them only
                // through receivedHeaders.
                return next.startCall(call, headers)
            }
        }
        // Port 0 lets the system pick a free port, which grpcService reads back through
        // server.port.
        server = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create())
            .addService(ServerInterceptors.intercept(service, recordHeaders))
            .build()
            .start()
    }

    @After
    fun stopServer() {
        server.shutdownNow()
    }

    private fun grpcService(): GrpcService {
        // The two version strings go in here, and the first test expects them back unchanged as
        // header values.
        val interceptor = GrpcInterceptor(AuthInterceptor(session), deviceInfoManager, "2.20.0-test", "5.230.1", context)
        return GrpcService(interceptor, "localhost", server.port, context)
    }

    @Test
    fun sendsTheSdkKeyTokenAndDeviceHeaders() = runBlocking {
        session.sdkKey = "sdk-key-1"
        session.token = KNOWN_TOKEN
        // The id is read through the same manager that the interceptor uses, so the expected value
        // is the one it will send.
        val deviceId = deviceInfoManager.getId()

        val response = grpcService().managedChannel.unaryRpc(echo, "hello")

        assertEquals("echo hello", response)
        val headers = receivedHeaders.get()
        assertEquals("sdk-key-1", headers.get(GrpcInterceptor.HEADER_SDK_KEY))
        assertEquals(KNOWN_TOKEN, headers.get(GrpcInterceptor.HEADER_TOKEN))
        assertEquals("2.20.0-test", headers.get(GrpcInterceptor.HEADER_SDK_VERSION))
        assertEquals("5.230.1", headers.get(GrpcInterceptor.HEADER_PROTOFILES_VERSION))
        assertEquals(deviceId, headers.get(GrpcInterceptor.HEADER_DEVICE_ID))
        // Unlike the versions, the platform value is not passed in anywhere above.
        assertEquals("Android", headers.get(GrpcInterceptor.HEADER_PLATFORM))
        // A successful call leaves the session signed in.
        assertTrue(session.isLoggedIn())
    }

    @Test
    fun a403TrailerLogsTheUserOut() = runBlocking {
        session.sdkKey = "sdk-key-1"
        session.token = "revoked-token"

        // fail throws an AssertionError, which the catch for StatusRuntimeException does not
        // swallow, so a call that succeeds still fails the test.
        try {
            grpcService().managedChannel.unaryRpc(echo, "hello")
            fail("the call should fail")
        } catch (e: StatusRuntimeException) {
            assertEquals(Status.Code.PERMISSION_DENIED, e.status?.code)
            assertEquals("403", e.trailers?.get(GrpcInterceptor.HEADER_HTTP_STATUS_CODE))
        }

        // The 403 trailer alone has to sign the session out and clear its token, since the test
        // calls nothing else.
        assertFalse(session.isLoggedIn())
        assertNull(session.token)
    }

    private object StringMarshaller : MethodDescriptor.Marshaller<String> {
        /**
         * Kotlin's toByteArray and decodeToString both use UTF-8, so any text makes the round trip
         * unchanged.
         */
        override fun stream(value: String): InputStream = ByteArrayInputStream(value.toByteArray())
        override fun parse(stream: InputStream): String = stream.readBytes().decodeToString()
    }

    private companion object {
        const val KNOWN_TOKEN = "token-1"
    }
}
