/*
 * Holds the invite start screen's state: whether a user is logged in, the organization's button
 * icon URL and the invite data. Actions go to processAction; updates are folded into
 * InviteStartState by reduce, and async actions are handled in async. Async work launches
 * coroutines in viewModelScope, and their results come back through processAction as updates. The
 * loads start on construction, while invite data arrives only when the screen calls init.
 */
package io.melsator.sdk.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvvm.Async
import io.melsator.common.mvvm.Event
import io.melsator.common.mvvm.UniViewModel
import io.melsator.common.mvvm.Update
import io.melsator.common.session.SessionPrefImpl
import io.melsator.sdk.model.deeplink.InviteData
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.common.extensions.catchDefault
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

internal class InviteStartViewModel @Inject constructor(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val session: SessionPrefImpl,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : UniViewModel<InviteStartState>(InviteStartState(), coroutineDispatcherProvider) {

    /**
     * The lambda returns the whole state, so observers get every field of InviteStartState.
     */
    val state: LiveData<InviteStartState> = buildStateLiveData { this }

    init {
        // Both loads start before init(inviteData) can run, so the user status and icon may reach
        // the state before or after the invite data.
        processAction(LoadOrgSettings)
        processAction(LoadUser)
    }

    fun init(inviteData: InviteData) {
        processAction(InviteDataLoaded(inviteData))
    }

    override fun reduce(state: InviteStartState, update: Update): InviteStartState {
        return when (update) {
            is InviteDataLoaded -> {
                // The invite data is stored, and the current auth type is read with peekContent
                // and wrapped in a new Event.
                state.copy(
                    inviteData = update.inviteData,
                    userAuthType = Event(state.userAuthType.peekContent())
                )
            }
            is OrganizationIconUrlLoaded -> state.copy(organizationUrl = update.url)
            is UserLoaded -> {
                // A non-null user from the session becomes UserLoaded(true) and maps to LOGGED_IN;
                // a null user maps to LOGGED_OUT.
                val userAuthType = if (update.isLoggedIn) {
                    UserAuthType.LOGGED_IN
                } else {
                    UserAuthType.LOGGED_OUT
                }
                state.copy(userAuthType = Event(userAuthType))
            }
            else -> state
        }
    }

    override fun async(state: InviteStartState, async: Async) {
        when (async) {
            LoadUser -> {
                viewModelScope.launch {
                    // This collects for as long as viewModelScope lives, so each later user
                    // emission, such as after a logout, dispatches another UserLoaded.
                    session.userListener.asFlow().collect { user ->
                        processAction(UserLoaded(user != null))
                    }
                }
            }
            LoadOrgSettings -> {
                viewModelScope.launch {
                    // The repository call runs on the io dispatcher through flowOn. Each resource
                    // is mapped to its buttonIcon, and a resource with null data gives a null URL.
                    sdkSettingsRepo.getOrganizationSettings()
                        .asFlow()
                        .catchDefault(TAG)
                        .flowOn(coroutineDispatcherProvider.io)
                        .collect { resource ->
                            processAction(OrganizationIconUrlLoaded(resource.data?.buttonIcon))
                        }
                }
            }
        }
    }
}

/**
 * This tag is passed to catchDefault for the settings flow.
 */
private const val TAG = "InviteStartViewModel"
