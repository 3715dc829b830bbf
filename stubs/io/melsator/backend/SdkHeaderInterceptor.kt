/*
 * Stands in for the MelsaTor backend's request check: a call without the SDK's "sdk" header
 * (its SDK key) is refused with UNAUTHENTICATED; a call whose "authorization" token the store
 * doesn't know is refused with PERMISSION_DENIED and the trailer http_status_code=403, which makes
 * the SDK log out. A call without a token goes on as anonymous. Each accepted request is kept in
 * the store, and the caller's user id is put in the gRPC Context for the services.
 */
package io.melsator.backend

import com.google.protobuf.MessageLite
import io.grpc.Context
import io.grpc.Contexts
import io.grpc.ForwardingServerCallListener
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status

internal class SdkHeaderInterceptor(private val store: BackendStore) : ServerInterceptor {

    override fun <Q, R> interceptCall(
        call: ServerCall<Q, R>,
        headers: Metadata,
        next: ServerCallHandler<Q, R>,
    ): ServerCall.Listener<Q> {
        val sdkKey = headers[SDK]
        if (sdkKey.isNullOrEmpty()) {
            call.close(Status.UNAUTHENTICATED.withDescription("missing sdk header"), Metadata())
            return object : ServerCall.Listener<Q>() {}
        }
        val token = headers[AUTHORIZATION]
        val userId = token?.let { store.userOf(it) }
        if (token != null && userId == null) {
            val trailers = Metadata().apply { put(HTTP_STATUS_CODE, "403") }
            call.close(Status.PERMISSION_DENIED.withDescription("unknown token"), trailers)
            return object : ServerCall.Listener<Q>() {}
        }
        val context = Context.current().withValue(USER_ID, userId)
        val listener = Contexts.interceptCall(context, call, headers, next)
        return object : ForwardingServerCallListener.SimpleForwardingServerCallListener<Q>(listener) {
            override fun onMessage(message: Q) {
                store.record(
                    BackendStore.ReceivedCall(call.methodDescriptor.fullMethodName, message as MessageLite, userId, sdkKey)
                )
                super.onMessage(message)
            }
        }
    }

    companion object {
        val SDK: Metadata.Key<String> = Metadata.Key.of("sdk", Metadata.ASCII_STRING_MARSHALLER)
        val AUTHORIZATION: Metadata.Key<String> = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)
        val HTTP_STATUS_CODE: Metadata.Key<String> = Metadata.Key.of("http_status_code", Metadata.ASCII_STRING_MARSHALLER)

        /** The signed-in caller of the current call, or null for an anonymous one. */
        val USER_ID: Context.Key<String?> = Context.key("melsator-user-id")
    }
}
