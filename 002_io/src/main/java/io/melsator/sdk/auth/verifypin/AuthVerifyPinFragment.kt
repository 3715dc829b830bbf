/*
 * Runs the PIN verification step of an auth flow inside an overlay, using an AuthViewModel owned
 * by another fragment. onViewCreated calls setupUi and then bind. setupUi wires the input field so
 * that a four-character entry is submitted automatically, and also sets up the resend button and
 * keyboard-driven layout changes. bind feeds the view model's phone number, countdown and one-shot
 * events into the views. An error event clears the field for another try, while success or
 * name-input events hide the keyboard and navigate through the SDK host's navigator.
 */
package io.melsator.sdk.auth.verifypin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.ToNameInputEvent
import io.melsator.sdk.auth.ToSuccessScreenEvent
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPinBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthVerifyPinFragment : OverlayFragment(
    contentLayoutId = R.layout.slr_fragment_auth_verify_pin,
    viewBinder = SlrFragmentAuthVerifyPinBinding::bind,
) {

    /**
     * The view model is scoped to whatever ownerProducer returns, by default the parent fragment,
     * so this screen uses that owner's AuthViewModel instance; tests can replace ownerProducer
     * before the view model is first read.
     */
    private val viewModel: AuthViewModel by viewModel(ownerProducer = { ownerProducer() })

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    private val binding get() = viewBinding as SlrFragmentAuthVerifyPinBinding

    private fun setupUi() {
        val binding = binding
        setupToolbarWithNavController()

        binding.slInputET.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(sequence: CharSequence?,
                                           start: Int,
                                           before: Int,
                                           count: Int) {
                    // Null becomes empty and outer spaces are trimmed, so " 1234" submits "1234";
                    // any edit that leaves exactly PIN_LENGTH characters submits again.
                    val pin = sequence?.toString().orEmpty().trim()
                    if (pin.length == PIN_LENGTH) {
                        viewModel.submitVerificationCode(pin)
                    }
                }

                override fun beforeTextChanged(source: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })

        binding.slResendActionBT.setOnClickListener { viewModel.resubmitPhoneNumber() }
        setInputKeyboardEventListener { isInputVisible ->
            if (requireContext().isScreenPortrait()) {
                binding.slResendLabelTV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // In portrait the resend label stays visible but sits 10dp from the bottom
                    // while the keyboard is shown and 28dp otherwise; landscape hides the label
                    // and button instead.
                    bottomMargin = 28f.dp.takeIf { isInputVisible.not() } ?: 10f.dp
                }
            } else {
                binding.slResendLabelTV visibleIf !isInputVisible
                binding.slResendActionBT visibleIf !isInputVisible
            }
        }

        binding.slInputET.setOnTapListener {
            viewModel.triggerInteractionEvent()
        }

        // Focusing here lets the showKeyboard call at the end of bind open the keyboard for this
        // field.
        binding.slInputET.requestFocus()
    }

    private fun bind() {
        collectWhenStarted(viewModel.phoneNumber) {
            // Nothing is shown until a phone number is available.
            it ?: return@collectWhenStarted

            // Falls back to an empty string when the number can't be parsed
            val formattedPhoneNumber = runCatching {
                // A "+" is prepended and no default region is given, so the stored digits must
                // already start with the country code to parse.
                PhoneNumberUtil.getInstance()
                    .parse("+$it", null)
                    .let { PhoneNumberUtil.getInstance().format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) }
            }.getOrNull().orEmpty()

            binding.slInfoLabelTV.text = getString(R.string.slr_auth_pin_label,
                                                   formattedPhoneNumber)
        }

        // At zero the button is enabled; otherwise it stays disabled and shows the remaining time,
        // e.g. 75 seconds is formatted by DateUtils as "01:15".
        collectWhenStarted(viewModel.secondsLeft) { seconds ->
            if (seconds == 0) {
                binding.slResendActionBT.isEnabled = true
                binding.slResendActionBT.setText(R.string.slr_auth_resend_action)
            } else {
                binding.slResendActionBT.isEnabled = false
                binding.slResendActionBT.text = getString(R.string.slr_auth_resend_elapsed,
                                                          DateUtils.formatElapsedTime(seconds.toLong()))
            }
        }

        // One-shot events are collected only while resumed, whereas the state flows above update
        // from the started state.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is ErrorEvent -> {
                    binding.slIncorrectPinTitleTV.visibility = View.VISIBLE
                    binding.slInfoLabelTV.text = getString(R.string.slr_auth_incorrect_pin_message)
                    // Clearing fires onTextChanged with empty text, which is shorter than
                    // PIN_LENGTH, so nothing is resubmitted until the user retypes.
                    binding.slInputET.text?.clear()
                }
                is ToSuccessScreenEvent -> goToSuccessScreen()
                is ToNameInputEvent -> goToNameInput()
            }
        }

        binding.slInputET.showKeyboard()
    }

    private fun goToNameInput() {
        // The keyboard is hidden before leaving so it does not stay open over the next screen.
        view.hideKeyboard()
        findSdkHost()?.navigator?.navigate(AuthVerifyPinFragmentDirections.actionFragmentAuthVerifyPinToFragmentAuthUserName())
    }

    private fun goToSuccessScreen() {
        view.hideKeyboard()
        findSdkHost()?.navigator?.navigate(AuthVerifyPinFragmentDirections.actionFragmentAuthVerifyPinToFragmentAuthSuccess())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun canShowAdImage(): Boolean {
        // Whether the ad image may be shown depends on the auth type in the view model's current
        // state.
        return viewModel.currentState.authType.canShowAdIcon
    }

    companion object {
        /**
         * Exact length at which the text watcher submits the code.
         */
        private const val PIN_LENGTH = 4
    }
}
