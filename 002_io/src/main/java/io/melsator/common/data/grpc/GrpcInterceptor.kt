/*
 * Adds identity and device headers to every outgoing gRPC call and logs each request and response.
 * interceptCall wraps the real call in a RequestInterceptor. Its start fills in the headers, then
 * passes the caller's listener to a ResponseInterceptor that logs and forwards each event. On
 * close, the ResponseInterceptor also checks the trailers and calls logout on the shared
 * AuthInterceptor when they report 403. Header values are read each time a call starts, so a new
 * token is used from the next call on.
 */
package io.melsator.common.data.grpc

import android.content.Context
import com.google.common.annotations.VisibleForTesting
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.repository.auth.AuthInterceptor

private const val TAG = "GrpcInterceptor"

private const val ANDROID = "Android"
private const val ANDROID_TV = "AndroidTV"
private const val FIRE_TV = "FireTV"

class GrpcInterceptor(
    private val authInterceptor: AuthInterceptor,
    private val deviceInfoManager: DeviceInfoManager,
    private val sdkVersion: String,
    private val protoFilesVersion: String,
    context: Context,
) : ClientInterceptor {

    /**
     * Header keys set on outgoing requests; the status-code key is only read from response
     * trailers.
     */
    companion object {
        @VisibleForTesting
        val HEADER_SDK_KEY: Metadata.Key<String> = Metadata.Key.of("sdk", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_TOKEN: Metadata.Key<String> = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_SDK_VERSION: Metadata.Key<String> = Metadata.Key.of("sl-sdk-version", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_PROTOFILES_VERSION: Metadata.Key<String> = Metadata.Key.of("sl-protofiles-version", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_DEVICE_ID: Metadata.Key<String> = Metadata.Key.of("sl-device-id", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_DEVICE_OS: Metadata.Key<String> = Metadata.Key.of("sl-device-os", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_DEVICE_NAME: Metadata.Key<String> = Metadata.Key.of("sl-device-name", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_PLATFORM: Metadata.Key<String> = Metadata.Key.of("sl-platform", Metadata.ASCII_STRING_MARSHALLER)
        val HEADER_HTTP_STATUS_CODE: Metadata.Key<String> = Metadata.Key.of("http_status_code", Metadata.ASCII_STRING_MARSHALLER)
    }

    /**
     * Computed once, on the first call start, and then reused. A TV whose name or os contains
     * lowercase "fire", such as "fire tv stick", gives FireTV. Any other TV gives AndroidTV, and
     * non-TV devices give Android.
     */
    private val slPlatform: String by lazy {
        if (context.isAndroidTv()) {
            if (deviceInfoManager.name.contains("fire") || deviceInfoManager.os.contains("fire")) {
                FIRE_TV
            } else {
                ANDROID_TV
            }
        } else {
            ANDROID
        }
    }

    override fun <M, R> interceptCall(
        method: MethodDescriptor<M, R>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<M, R> {
        // The wrapper forwards every method it doesn't override to this delegate call.
        val call = next.newCall(method, callOptions)
        return object : RequestInterceptor<M, R>(method, call) {

            override fun sendMessage(message: M) {
                SLRLog.i(TAG, "\u2b06\ufe0f Method: $methodName Message: $message")
                super.sendMessage(message)
            }

            // Runs before any message is sent, so these headers go out with the request.
            override fun start(responseListener: ClientCall.Listener<R>, headers: Metadata) {
                // If the SDK key or token is null, that header is left out.
                authInterceptor.sdkKey?.let { headers.put(HEADER_SDK_KEY, it) }
                authInterceptor.token?.let { headers.put(HEADER_TOKEN, it) }
                headers.put(HEADER_SDK_VERSION, sdkVersion)
                headers.put(HEADER_PROTOFILES_VERSION, protoFilesVersion)
                headers.put(HEADER_DEVICE_ID, deviceInfoManager.getId())
                headers.put(HEADER_DEVICE_OS, deviceInfoManager.os)
                headers.put(HEADER_DEVICE_NAME, deviceInfoManager.name)
                headers.put(HEADER_PLATFORM, slPlatform)

                // Only header names are logged so the token and SDK key stay out of the log
                SLRLog.i(TAG, "\u2b06\ufe0f\ufe0f Method: $methodName Headers: ${headers.keys()}")
                // Replacing the listener sends every response of this call through the logging and
                // the 403 check.
                super.start(ResponseInterceptor(methodName, headers, responseListener), headers)
            }
        }
    }

    /**
     * Every callback is passed on to the caller's listener, so the caller sees the same events in
     * the same order.
     */
    private inner class ResponseInterceptor<R>(
        val methodName: String,
        val requestHeaders: Metadata,
        val responseListener: ClientCall.Listener<R>
    ) : ClientCall.Listener<R>() {

        override fun onMessage(message: R) {
            SLRLog.i(TAG, "\u2b07\ufe0f Method: $methodName Message: $message")
            responseListener.onMessage(message)
        }

        override fun onHeaders(headers: Metadata) {
            SLRLog.i(TAG, "\u2b07\ufe0f Method: $methodName Headers: $headers")
            responseListener.onHeaders(headers)
        }

        /**
         * Logout is requested before the caller's onClose runs.
         */
        override fun onClose(status: Status, trailers: Metadata) {
            SLRLog.i(TAG, "\u2b07\ufe0f Method: $methodName; Status: ${status.code} Headers: $trailers")

            // A 403 reported by the server ends the current session
            if (trailers.containsKey(HEADER_HTTP_STATUS_CODE)) {
                // The trailer value arrives as text, for example "403", and is parsed before it is
                // compared with the number.
                val statusCode = trailers.get(HEADER_HTTP_STATUS_CODE)?.toInt()
                if (statusCode != null && statusCode == 403) {
                    SLRLog.i(TAG, "force logout")
                    authInterceptor.logout()
                }
            }
            // Failures thrown by the downstream listener are ignored
            runCatching {
                responseListener.onClose(status, trailers)
            }
        }

        override fun onReady() {
            responseListener.onReady()
        }
    }

    /**
     * The protected constructor means it is only built through a subclass, such as the anonymous
     * one in interceptCall.
     */
    open inner class RequestInterceptor<M, R> protected constructor(
        method: MethodDescriptor<M, R>,
        delegate: ClientCall<*, *>?
    ) : ForwardingClientCall.SimpleForwardingClientCall<M, R>(delegate as ClientCall<M, R>?) {

        /**
         * Full gRPC method name, used as the label in every log line for this call.
         */
        var methodName: String = method.fullMethodName

    }
}
