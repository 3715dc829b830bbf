/*
 * Implements both deep link operations over gRPC. Each call opens a new Rx stub on the shared
 * managed channel and builds a protobuf request. It then passes the response, mapped to the domain
 * model, to oneSideCall and returns what that gives back. No state is kept between calls.
 */
package io.melsator.sdk.repository.deeplink

import com.melsator.sdkSettings.client.DeepLinkData.User
import com.melsator.sdkSettings.client.GenerateDeepLinkRequest
import com.melsator.sdkSettings.client.RetreiveDeepLinkRequest
import com.melsator.sdkSettings.client.RxClientGrpc
import io.reactivex.Observable
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.deeplink.DeepLink
import io.melsator.sdk.model.deeplink.DeepLinkData
import io.melsator.sdk.model.deeplink.toDomain
import io.melsator.sdk.repository.oneSideCall
import javax.inject.Inject

internal class DeepLinkRepoImpl @Inject constructor(
    private val grpcService: GrpcService,
) : DeepLinkRepo {

    override fun generateDeepLink(
        streamId: String,
        chatId: String?,
        userId: String,
        userName: String?
    ): Observable<ResourceState<DeepLink>> {
        val stub = RxClientGrpc.newRxStub(grpcService.managedChannel)
        // Written with its full name because the imported DeepLinkData is the domain model. The
        // stream id goes into the event id field and the chat id into the group id field.
        val deeplinkData = com.melsator.sdkSettings.client.DeepLinkData.newBuilder().apply {
            setEventId(streamId)
            // Protobuf setters reject null, so optional values are set only when present and
            // otherwise left unset.
            if (chatId != null) setGroupId(chatId)
            setUser(User.newBuilder().apply {
                setId(userId)
                if (userName != null) setName(userName)
            }.build())
        }
        val request = GenerateDeepLinkRequest.newBuilder().setData(deeplinkData).build()
        return oneSideCall {
            stub.generateDeepLink(request).toObservable()
                .map { it.toDomain() }
        }
    }

    override fun retreiveDeepLinkData(url: String): Observable<ResourceState<DeepLinkData>> {
        val stub = RxClientGrpc.newRxStub(grpcService.managedChannel)
        // The URL is sent exactly as given; nothing here parses or checks it.
        val request = RetreiveDeepLinkRequest.newBuilder().setUrl(url).build()
        return oneSideCall {
            stub.retreiveDeepLink(request).toObservable()
                .map { it.toDomain() }
        }
    }
}
