package io.melsator.sdk.invite

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.mvvm.Event
import io.melsator.common.mvvm.Update
import io.melsator.common.session.Session
import io.melsator.sdk.model.deeplink.InviteData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The invite link's screen: the invite (InviteDataLoaded) and whether the user is signed in
 * (LoadUser: UserLoaded as the sign-in state changes), which decides where the invite leads.
 */
internal class InviteViewModel(
    private val session: Session,
    dispatcherProvider: CoroutineDispatcherProvider,
) : MviViewModel<InviteState>(InviteState(), dispatcherProvider) {

    val state: StateFlow<InviteState> = _state.asStateFlow()

    init {
        // LoadUser: every later sign-in or sign-out is told again.
        viewModelScope.launch {
            session.userLoggedInListener.collect { isLoggedIn -> reduce(UserLoaded(isLoggedIn)) }
        }
    }

    fun init(inviteData: InviteData) = reduce(InviteDataLoaded(inviteData))

    private fun reduce(update: Update) = updateState {
        when (update) {
            // The sign-in state is handed out again with the invite, which it waited for.
            is InviteDataLoaded -> copy(inviteData = update.inviteData, userAuthType = Event(userAuthType.peekContent()))
            is UserLoaded -> copy(userAuthType = Event(if (update.isLoggedIn) UserAuthType.LOGGED_IN else UserAuthType.LOGGED_OUT))
            else -> this
        }
    }
}
