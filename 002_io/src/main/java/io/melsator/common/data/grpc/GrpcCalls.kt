package io.melsator.common.data.grpc

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.StatusRuntimeException
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.Channel as CoroutineChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Makes one unary call and suspends until its response. A failed call throws the gRPC error
 * (StatusRuntimeException, whose status and trailers the extensions below read). Cancelling the
 * caller cancels the call.
 */
suspend fun <ReqT, RespT> Channel.unaryRpc(
    method: MethodDescriptor<ReqT, RespT>,
    request: ReqT,
    callOptions: CallOptions = CallOptions.DEFAULT,
): RespT = suspendCancellableCoroutine { continuation ->
    val call = newCall(method, callOptions)
    ClientCalls.asyncUnaryCall(call, request, object : StreamObserver<RespT> {
        private var response: RespT? = null

        override fun onNext(value: RespT) {
            response = value
        }

        override fun onError(t: Throwable) {
            continuation.resumeWithException(t)
        }

        override fun onCompleted() {
            val value = response
            if (value != null) {
                continuation.resume(value)
            } else {
                continuation.resumeWithException(
                    Status.INTERNAL.withDescription("No response for ${method.fullMethodName}").asRuntimeException()
                )
            }
        }
    })
    continuation.invokeOnCancellation { call.cancel("Caller cancelled", it) }
}

/**
 * Makes a server-streaming call when the flow is collected and emits each response. The flow
 * completes when the server ends the stream and fails with the gRPC error if the call fails; when
 * the collector stops, the call is cancelled. Responses are buffered, so a slow collector never
 * blocks the transport.
 */
fun <ReqT, RespT> Channel.serverStreamingRpc(
    method: MethodDescriptor<ReqT, RespT>,
    request: ReqT,
    callOptions: CallOptions = CallOptions.DEFAULT,
): Flow<RespT> = callbackFlow {
    val call = newCall(method, callOptions)
    ClientCalls.asyncServerStreamingCall(call, request, object : StreamObserver<RespT> {
        override fun onNext(value: RespT) {
            trySend(value)
        }

        override fun onError(t: Throwable) {
            close(t)
        }

        override fun onCompleted() {
            close()
        }
    })
    awaitClose { call.cancel("Collector stopped", null) }
}.buffer(CoroutineChannel.UNLIMITED)

/**
 * The gRPC status a failed call ended with, or null for an error that is not a gRPC one.
 */
val Throwable.status: Status?
    get() = when (this) {
        is StatusRuntimeException -> status
        is StatusException -> status
        else -> null
    }

/**
 * The trailers a failed call ended with, or null when there are none.
 */
val Throwable.trailers: Metadata?
    get() = when (this) {
        is StatusRuntimeException -> trailers
        is StatusException -> trailers
        else -> null
    }
