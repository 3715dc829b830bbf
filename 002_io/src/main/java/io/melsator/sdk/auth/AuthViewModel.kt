/*
 * Drives sign-in and profile editing: submitting a phone number opens a login session and starts a
 * resend countdown, the code then logs in, and name and avatar changes go through AuthRepo and are
 * copied to the Tinode contact repo. Every state change goes through updateState on an AuthState,
 * and one-off navigation or error signals go out on _viewEvents. The current user from AuthRepo is
 * collected from construction on, so repo-side user changes refresh state. The phone number stored
 * on submit is what resend and code verification read later; until it is set, both do nothing.
 */
package io.melsator.sdk.auth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import io.grpc.Status
import io.melsator.common.data.grpc.status
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.eventbus.SDKEventBus
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.MviViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.SLREvent
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating AnalyticsRepo to analyticsRepo lets callers invoke analytics methods directly on this
 * view model.
 */
internal class AuthViewModel(
    private var eventBus: SDKEventBus,
    internal val analyticsRepo: AnalyticsRepo,
    internal val authRepo: AuthRepo,
    internal val tinodeRepo: TinodeContactRepo,
    private val session: Session,
    internal val context: Context,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : MviViewModel<AuthState>(AuthState(), coroutineDispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    val phoneNumber = stateSlice { phoneNumber }
    val user = stateSlice { user }
    val authByType = stateSlice { authByType }
    val secondsLeft = stateSlice { secondsLeft }
    /**
     * Null values are filtered out, so a failed temp-avatar load that writes null never reaches
     * observers.
     */
    val tempAvatar = stateSlice { tempAvatar }.filterNotNull()


    fun isLoggedIn() = session.isLoggedIn()

    fun initAuthType(authType: AuthType) = updateState { initAuthType(authType) }

    /**
     * Holds the running countdown so a new start can cancel it first.
     */
    private var resendJob: Job? = null

    init {
        fetchUser()
    }

    /**
     * Collection lives as long as viewModelScope, so each user the repo emits is written to state
     * until the view model is cleared.
     */
    private fun fetchUser() = viewModelScope.launch {
        authRepo.currentUser.collect { user -> updateState { updateUser(user) } }
    }

    fun invalidatePhoneNumber() = updateState { invalidatePhoneNumber() }

    fun syncContinue() = viewModelScope.launch {
        eventBus.emit(SLREvent.SyncContinueButtonClick)
        // The event tells the view whether auth is external, read from the repo at click time
        // rather than from state.
        val isExternal = authRepo.authByType == AuthByType.EXTERNAL
        _viewEvents.send(SyncContinueEvent(isExternal))
    }

    fun submitPhoneNumber(phoneNumber: String) = viewModelScope.launch {
        // The phone number and session id are written to state only inside this block, before the
        // timer starts.
        authRepo.generateLoginSession(phoneNumber).consume { sessionId ->
            updateState { updatePhoneNumber(phoneNumber) }
            updateState { updateSessionId(sessionId) }
            _viewEvents.send(OnPhoneSubmitted)
            startResentTimer()
        }
    }

    // Counts the resend cooldown down once per second, stopping at zero
    internal fun startResentTimer() {
        // Cancelling first keeps two countdowns from decrementing the same secondsLeft.
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            updateState { startResentTimer() }
            repeat(AuthState.RESEND_SECONDS) {
                delay(1000)
                // The guard stops the count at zero: from 1 the next value 0 is written, and from
                // 0 the value -1 is skipped.
                val nextValue = currentState.secondsLeft - 1
                if (nextValue >= 0) {
                    updateState { decrementResendTimer(nextValue) }
                }
            }
        }
    }

    fun resubmitPhoneNumber() {
        // With no stored phone number there is nothing to resend, so nothing happens.
        currentState.phoneNumber?.let { submitPhoneNumber(it) }
    }

    fun submitVerificationCode(code: String) {
        currentState.phoneNumber?.let { number ->
            viewModelScope.launch {
                authRepo.login(number, code)
                    .onFailure {
                        // A failure without a gRPC status counts as UNKNOWN and is shown; only
                        // UNAUTHENTICATED is kept silent.
                        val statusCode = it.status?.code ?: Status.UNKNOWN.code
                        if (statusCode != Status.Code.UNAUTHENTICATED) {
                            _viewEvents.trySend(ErrorEvent(it.toErrorMessage()))
                        }
                    }
                    .onSuccess { user ->
                        updateState { updateUser(user) }
                        // A user with a null or empty name must enter one before auth counts as
                        // completed.
                        if (user.name.isNullOrEmpty()) {
                            _viewEvents.send(ToNameInputEvent)
                        } else {
                            analyticsRepo.triggerAuthenticationEvent(CommonKind.AUTHENTICATION_COMPLETED)
                            _viewEvents.send(ToSuccessScreenEvent)
                        }
                    }
            }
        }
    }

    fun setUserName(name: String, isEdit: Boolean = true) = viewModelScope.launch {
        // Names under 3 characters get TooShortNameEvent and no request (the rule of SetUserNameWork).
        if (name.length < 3) return@launch _viewEvents.send(TooShortNameEvent)
        authRepo.updateUserName(name).consume {
            tinodeRepo.updateContactDisplayName(name)
            updateState { isEditUserName(false) }
            // isEdit defaults to true, which goes back to settings; false is the onboarding path,
            // so completion is logged there.
            if (isEdit) {
                _viewEvents.send(ToSettingEvent)
            } else {
                analyticsRepo.triggerAuthenticationEvent(CommonKind.AUTHENTICATION_COMPLETED)
                _viewEvents.send(ToSuccessScreenEvent)
            }
        }
    }

    fun setUserAvatar(avatar: Bitmap) = viewModelScope.launch {
        updateState { isAvatarUploading(true) }
        authRepo.updateUserImage(avatar)
            .onFailure {
                // The uploading flag is cleared here so a failed upload does not leave the view in
                // its uploading state.
                updateState { isAvatarUploading(false) }
                val statusCode = it.status?.code ?: Status.UNKNOWN.code
                if (statusCode != Status.Code.UNAUTHENTICATED) {
                    _viewEvents.trySend(ErrorEvent(it.toErrorMessage()))
                }
            }
            .onSuccess {  user ->
                tinodeRepo.updateContactAvatar(user.avatar)
                updateState { updateAvatar(user) }
            }
    }

    fun deleteUserAvatar() = viewModelScope.launch {
        analyticsRepo.triggerInteractionEvent()
        authRepo.deleteUserImage()
            .onFailure {
                val statusCode = it.status?.code ?: Status.UNKNOWN.code
                if (statusCode != Status.Code.UNAUTHENTICATED) {
                    _viewEvents.trySend(ErrorEvent(it.toErrorMessage()))
                }
            }
            .onSuccess { user ->
                tinodeRepo.updateContactAvatar(null)
                updateState { deleteAvatar(user) }
            }
    }

    fun checkAuthType() {
        val authType = authRepo.authByType
        updateState { checkAuthType(authType) }
    }

    fun logout() = viewModelScope.launch {
        eventBus.emit(SLREvent.LogoutButtonClick)
        // Contact observation stops and viewed contacts are cleared before the logout request,
        // whether or not it succeeds.
        tinodeRepo.startObserveNewContacts(false)
        tinodeRepo.setViewedNewContacts(emptySet())
        val result = authRepo.logout()
        result.consume {
            updateState { cleanState() }
            _viewEvents.send(LogoutEvent)
        }
    }

    fun loadTempAvatar(file: File) {
        viewModelScope.launch {
            // Any failure while loading on the IO dispatcher becomes null, which the tempAvatar
            // slice then filters out.
            val tempAvatar = runCatching {
                withContext(coroutineDispatcherProvider.io) {
                    loadAvatarDrawable(file)
                }
            }.getOrNull()
            updateState { loadTempAvatar(tempAvatar) }
        }
    }
}
