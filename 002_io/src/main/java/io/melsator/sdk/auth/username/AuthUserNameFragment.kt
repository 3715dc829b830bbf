/*
 * Collects a user name during sign-in and hands it to the AuthViewModel, which is shared with the
 * parent fragment through ownerProducer. Text changes are debounced, then the next button is
 * enabled only for input of at least three characters that isn't blank. A click sends the name to
 * the view model, whose events come back through bind to show an error, flag the field or move to
 * the success screen. onViewCreated installs the UI listeners first, then starts collecting
 * events.
 */
package io.melsator.sdk.auth.username

import android.os.Bundle
import android.view.View

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment

import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.views.DebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.ToSuccessScreenEvent
import io.melsator.sdk.auth.TooShortNameEvent
import io.melsator.sdk.databinding.SlrFragmentAuthUserNameBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthUserNameFragment : OverlayFragment(R.layout.slr_fragment_auth_user_name, SlrFragmentAuthUserNameBinding::bind) {

    /**
     * Koin's viewModel delegate is lazy, so ownerProducer is read on first access; a test can swap
     * it before then.
     */
    private val viewModel: AuthViewModel by viewModel(ownerProducer = { ownerProducer() })

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    private val binding get() = viewBinding as SlrFragmentAuthUserNameBinding

    private fun setupUi() = with(binding) {
        setupToolbarWithNavController()
        setInputKeyboardEventListener { isKeyboardShowing ->
            infoLabelTV.visibleIf(isKeyboardShowing.not())
            nextButton.visibleIf(isKeyboardShowing.not())
        }
        inputET.setSelection(0)
        nextButton.setOnClickListener {
            // A null text is sent as an empty string.
            viewModel.setUserName(inputET.text?.toString().orEmpty(), false)
        }
        inputET.setOnTapListener {
            viewModel.triggerInteractionEvent()
        }
        inputET
            .addTextChangedListener(
                DebounceTextWatcher(
                    debounceTime = TEXT_CHANGES_DEBOUNCE_TIME,
                    scope = uiScope
                ) { text ->
                    // the name needs at least 3 characters and must not be blank
                    val txtLength = text?.length ?: 0
                    // The trimmed check rejects whitespace only, but spaces still count toward the
                    // length: "  a " has length 4 and isn't blank, so it enables the button.
                    val txtNotBlank = text?.trim()?.isNotEmpty()

                    nextButton.isEnabled = txtLength >= 3 && txtNotBlank == true
                })
    }

    private fun bind() = with(viewModel) {
        collectWhenResumed(viewEvents) {
            when (it) {
                is ErrorEvent -> showError(it.message)
                is TooShortNameEvent -> {
                    binding.inputET.error = getString(R.string.slr_name_symbols_error)
                }
                is ToSuccessScreenEvent -> {
                    binding.nextButton.hideKeyboard()
                    // If no SDK host is found, the safe calls skip navigation.
                    findSdkHost()?.navigator?.navigate(
                        AuthUserNameFragmentDirections.actionFragmentAuthUserNameToFragmentAuthSuccess()
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        bind()
    }

    /**
     * Whether the ad image shows depends on the auth type in the view model's current state.
     */
    override fun canShowAdImage() = viewModel.currentState.authType.canShowAdIcon

    companion object {

        private const val TEXT_CHANGES_DEBOUNCE_TIME = 300L
    }
}
