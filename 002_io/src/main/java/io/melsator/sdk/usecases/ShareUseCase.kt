/*
 * Builds a share message by fetching an invite deep link for the stored user and current event,
 * then formatting that link into a message template. The custom share message setting takes
 * priority over the passed template. States without data, such as errors or loading, pass through
 * unchanged.
 */
package io.melsator.sdk.usecases

import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.session.SessionPrefImpl
import io.melsator.common.settings.CustomSettings
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import javax.inject.Inject

class ShareUseCase @Inject constructor(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val customSettings: CustomSettings,
    private val session: SessionPrefImpl
) {
    /**
     * The chosen format string gets the URL as its only argument, so "Join me: %s" becomes "Join
     * me: " followed by the link.
     */
    fun getShareMessage(
        template: ShareTemplate,
        chatId: String? = null
    ): Observable<ResourceState<String>> {
        return session.getUser().let { user ->
            if (user == null)
                // With no stored user, one error state is emitted and the repository is never
                // called.
                Observable.just(ResourceState.error(BaseError("User is not found.")))
            else
                sdkSettingsRepo.getInviteDeepLinkUrl(
                    session.getCurrentEventId(),
                    chatId,
                    user.id,
                    user.name,
                    user.avatar
                ).map {
                    // Only a state carrying the deep link URL is turned into a share message
                    it.data?.let { data ->
                        ResourceState.success(
                            String.format(
                                customSettings.shareMessage ?: template.message,
                                data)
                        )
                    } ?: it
                }
        }
    }
}
