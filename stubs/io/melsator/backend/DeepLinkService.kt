/*
 * Stands in for the MelsaTor SDK settings deep link service (sdkSettings.client.Client): a
 * generated link keeps the data the SDK sent under a new url, and reading a url gives that data
 * back.
 */
package io.melsator.backend

import com.melsator.sdkSettings.client.ClientGrpc
import com.melsator.sdkSettings.client.GenerateDeepLinkRequest
import com.melsator.sdkSettings.client.GenerateDeepLinkResponse
import com.melsator.sdkSettings.client.RetreiveDeepLinkRequest
import com.melsator.sdkSettings.client.RetreiveDeepLinkResponse
import io.grpc.stub.StreamObserver

internal class DeepLinkService(private val store: BackendStore) : ClientGrpc.ClientImplBase() {

    override fun generateDeepLink(request: GenerateDeepLinkRequest, out: StreamObserver<GenerateDeepLinkResponse>) {
        val (url, data) = store.saveDeepLink(request.data)
        out.reply(GenerateDeepLinkResponse.newBuilder().setUrl(url).setData(data).build())
    }

    override fun retreiveDeepLink(request: RetreiveDeepLinkRequest, out: StreamObserver<RetreiveDeepLinkResponse>) {
        val data = store.deepLink(request.url) ?: return out.onError(notFound("link ${request.url}"))
        out.reply(RetreiveDeepLinkResponse.newBuilder().setUrl(request.url).setData(data).build())
    }
}
