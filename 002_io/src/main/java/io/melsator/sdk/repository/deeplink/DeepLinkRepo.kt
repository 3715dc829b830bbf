/*
 * Declares two deep link operations: build a link from stream, chat and user details, or turn a
 * link URL back into those details, each as an observable resource state.
 */
package io.melsator.sdk.repository.deeplink

import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.sdk.model.deeplink.DeepLink
import io.melsator.sdk.model.deeplink.DeepLinkData

interface DeepLinkRepo {
    fun generateDeepLink(
        streamId: String,
        chatId: String?,
        userId: String,
        userName: String?
    ): Observable<ResourceState<DeepLink>>

    fun retreiveDeepLinkData(
        url: String
    ): Observable<ResourceState<DeepLinkData>>
}
