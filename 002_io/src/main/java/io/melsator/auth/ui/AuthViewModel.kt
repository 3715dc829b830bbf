/*
 * Runs a phone-number login followed by profile setup, keeping all screen data in one immutable
 * State that every action replaces through updateState with copy. Screens observe narrow slices of
 * that state, while one-off outcomes such as errors, a sent code, a verified code or logout go out
 * as view events. Country data loads at construction, and the user stays in sync with the
 * repository's change stream. A verification code can only be submitted after a successful send
 * has stored the phone number.
 */
package io.melsator.auth.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import coil.request.ImageRequest
import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.repository.country.Country
import io.melsator.auth.repository.country.CountryRepo
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.model.auth.UpdateUserException
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthViewModel(
    private val authRepo: DemoAuthRepo,
    private val repo: CountryRepo,
    private val context: Context,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<State>(State(), coroutineDispatcherProvider) {

    val phoneNumber = stateSlice { phoneNumber }
    val secondsLeft = stateSlice { secondsLeft }
    val countries = stateSlice { countries }
    val selectedCountry = stateSlice { selectedCountry }
    val user = stateSlice { user }
    /**
     * Collectors only ever receive decoded bitmaps, because resets to null from setUserAvatar or a
     * failed load are filtered out.
     */
    val tempAvatar = stateSlice { tempAvatar }.filterNotNull()
    /**
     * The slice's own user is passed to hasName, so the flag follows the state being mapped rather
     * than whatever currentState holds.
     */
    val isNameSaved = stateSlice { hasName(user) }
    val isPublicNameSaved = stateSlice { hasPublicName(user) }

    private var resendJob: Job? = null
    private var countriesJob: Job? = null

    init {
        getCountries("")
        fetchDefaultCountry()
        subToUserUpdates()
    }

    /**
     * Cancelling the previous job keeps a single countdown running, so a resend restarts at 20
     * instead of two loops decrementing together.
     */
    private fun startResentTimer() {
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            updateState { copy(secondsLeft = 20) }
            repeat(20) {
                delay(1000)
                // Each tick reads the latest state, and the guard stops the count at 0, giving 20,
                // 19, down to 0 over twenty seconds.
                val seconds = currentState.secondsLeft - 1
                if (seconds >= 0) updateState { copy(secondsLeft = seconds) }
            }
        }
    }

    private fun subToUserUpdates() {
        viewModelScope.launch {
            authRepo.userChangeListener.collect { user ->
                SLRLog.i("linset", "User $user")
                updateState(true) { copy(user = user) }
            }
        }
    }

    private fun fetchDefaultCountry() = viewModelScope.launch {
        repo.getDefaultCountry().consume { country ->
            updateState { copy(selectedCountry = country) }
        }
    }

    /**
     * A new query cancels the pending lookup so an earlier, slower result cannot overwrite the
     * list for the newer query. On failure the previous list stays as it is.
     */
    fun getCountries(query: String) {
        countriesJob?.cancel()
        countriesJob = viewModelScope.launch {
            repo.getCountries(query).onSuccess { countries ->
                updateState { copy(countries = countries) }
            }
        }
    }

    fun selectCountry(country: Country) {
        // Clearing phoneNumber here makes submitVerificationCode and resubmitPhoneNumber do
        // nothing until a number is sent again.
        updateState { copy(phoneNumber = null, selectedCountry = country) }
    }

    fun submitPhoneNumber(phoneNumber: String) = viewModelScope.launch {
        if (phoneNumber.isEmpty()) return@launch
        authRepo.sendCode(phoneNumber)
            .onFailure { _viewEvents.trySend(SLRShowError(it.toErrorMessage())) }
            .onSuccess {
                // The number is stored only after a successful send, then the event is emitted and
                // the resend countdown begins.
                updateState { copy(phoneNumber = phoneNumber) }
                _viewEvents.send(OnPhoneSubmitted)
                startResentTimer()
            }
    }

    fun resubmitPhoneNumber() {
        currentState.phoneNumber?.let {
            submitPhoneNumber(it)
        }
    }

    fun submitVerificationCode(code: String) {
        // With no stored phone, the method returns without starting a coroutine.
        val phone = currentState.phoneNumber ?: return
        viewModelScope.launch {
            authRepo.login(phone, code)
                .onFailure { _viewEvents.trySend(SLRShowError(it.toErrorMessage())) }
                .onSuccess { _viewEvents.send(OnCodeVerified(it)) }
        }
    }

    fun setUserName(name: String) = viewModelScope.launch {
        authRepo.updateUserName(name)
            .onFailure {
                // An UpdateUserException becomes a name-specific event, with its message resolved
                // through context. Any other failure becomes a generic error.
                _viewEvents.trySend(
                    if (it is UpdateUserException) OnUpdateNameError(it.getMessage(context))
                    else SLRShowError(it.toErrorMessage())
                )
            }
            .onSuccess { user ->
                updateState { copy(user = user) }
            }
    }

    fun setPublicUserName(name: String) = viewModelScope.launch {
        authRepo.updatePublicUserName(name)
            .onFailure {
                _viewEvents.trySend(
                    if (it is UpdateUserException) OnUpdatePublicNameError(it.getMessage(context))
                    else SLRShowError(it.toErrorMessage())
                )
            }
            .onSuccess { user ->
                updateState { copy(user = user) }
            }
    }

    fun setUserAvatar(avatar: Bitmap?) = viewModelScope.launch {
        // The preview is cleared before the upload starts, whether or not the upload succeeds.
        updateState { copy(tempAvatar = null) }
        authRepo.updateUserImage(avatar)
            .onFailure { _viewEvents.trySend(SLRShowError(it.toErrorMessage())) }
            .onSuccess { user ->
                updateState { copy(user = user) }
            }
    }

    fun loadTempAvatar(file: File) {
        viewModelScope.launch {
            val bmp = runCatching {
                // Decoding runs on the io dispatcher into an ARGB_8888 bitmap sized to 1080 by
                // 1080. A load error or a non-bitmap drawable is turned into null by runCatching.
                withContext(coroutineDispatcherProvider.io) {
                    val req = ImageRequest.Builder(context)
                        .data(file)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .size(1080, 1080)
                        .build()
                    context.imageLoader().execute(req).drawable as BitmapDrawable
                }
            }.getOrNull()
            updateState { copy(tempAvatar = bmp?.bitmap) }
        }
    }

    fun isLoggedIn() = MelsaTor.isUserAuthorized()

    /**
     * A null user, or a name that is null or empty, gives false.
     */
    fun hasName(user: MelsaTorDemo.User? = currentState.user) = !user?.name.isNullOrEmpty()
    fun hasPublicName(user: MelsaTorDemo.User? = currentState.user) =
        !user?.publicName.isNullOrEmpty()

    fun logout() = viewModelScope.launch {
        authRepo.logout()
            .onFailure { _viewEvents.trySend((SLRShowError(it.toErrorMessage()))) }
            .onSuccess {
                // The user is cleared only after the repository confirms logout. On failure it
                // stays in state.
                updateState { copy(user = null) }
                _viewEvents.send(LogoutEvent)
            }
    }
}
