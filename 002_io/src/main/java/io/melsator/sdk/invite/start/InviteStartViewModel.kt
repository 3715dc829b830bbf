/*
 * Holds the invite start screen's state and emits a logged-in event carrying the invite once an
 * invite is set and the user is logged in. Two coroutines start at construction: one copies
 * session login changes into state, and the other loads organization settings once. Analytics
 * calls are delegated to the given repository.
 */
package io.melsator.sdk.invite.start

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class InviteStartViewModel(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val session: Session,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val analyticsRepo: AnalyticsRepo
) :
    MviViewModel<State>(
        initState = State(),
        dispatcherProvider = coroutineDispatcherProvider,
    ),
    AnalyticsRepo by analyticsRepo {

    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // distinctUntilChanged drops repeated equal values, so a second true in a row does not
            // resend the event.
            session.userLoggedInListener.distinctUntilChanged()
                .collect { loggedIn ->
                    updateState { copy(userAuthState = if (loggedIn) UserAuthState.LOGGED_IN else UserAuthState.LOGGED_OUT) }
                    val inviteData = currentState.inviteData
                    // This covers login arriving after init, and init covers the reverse order, so
                    // the event fires once both are known.
                    if (loggedIn && inviteData != null) {
                        _viewEvents.trySend(UserLoggedIn(inviteData))
                    }
                }
        }
        viewModelScope.launch {
            // When loading yields null, the state keeps its null name and url.
            loadOrgSettings()?.let { orgData ->
                updateState {
                    copy(
                        organizationName = orgData.name,
                        organizationUrl = orgData.buttonIcon
                    )
                }
            }
        }
    }

    private suspend fun loadOrgSettings(): OrganizationSettings? {
        return sdkSettingsRepo.getOrganizationSettings().getOrNull()
    }

    fun init(inviteData: InviteData) {
        updateState { copy(inviteData = inviteData) }
        if (currentState.userAuthState == UserAuthState.LOGGED_IN) {
            _viewEvents.trySend(UserLoggedIn(inviteData))
        }
    }
}
