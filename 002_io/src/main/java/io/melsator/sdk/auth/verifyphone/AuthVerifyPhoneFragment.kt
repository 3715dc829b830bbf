/*
 * Collects a phone number for authentication and hands it to AuthViewModel, which by default
 * belongs to the parent fragment, as CountryPickerViewModel does. onCreate sets the auth type from
 * the navigation arguments and records an authentication attempt. onViewCreated must run setupUi
 * before bind, because bind reads the same binding and adapter that setupUi wires up. Text typed
 * by the user goes through PhoneNumberInputAdapter, is parsed with libphonenumber and is then
 * submitted. An OnPhoneSubmitted event from the view model moves the user on to PIN entry.
 */
package io.melsator.sdk.auth.verifyphone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.setOnTapListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.R
import io.melsator.sdk.auth.AuthType
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.auth.OnPhoneSubmitted
import io.melsator.sdk.auth.countrypicker.CountryPickerViewModel
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPhoneBinding
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.onboarding.OnboardingType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthVerifyPhoneFragment : OverlayFragment(
    R.layout.slr_fragment_auth_verify_phone,
    SlrFragmentAuthVerifyPhoneBinding::bind
) {

    /**
     * The view model owner is a replaceable lambda so a test can supply a different fragment. By
     * default, other fragments that resolve the same parent get the same AuthViewModel instance.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    override var ownerProducer: () -> Fragment = { requireParentFragment() }

    private val viewModel: AuthViewModel by viewModel(ownerProducer = { ownerProducer() })

    /**
     * This works the same way for the country picker, so a country chosen on the picker screen
     * reaches this fragment through the shared instance.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var countryPickerOwnerProducer: () -> Fragment = { requireParentFragment() }
    private val countryPickerViewModel: CountryPickerViewModel by viewModel(
        ownerProducer = { countryPickerOwnerProducer() }
    )

    // Adapters
    private val phoneAdapter by lazy { PhoneNumberInputAdapter(PhoneNumberUtil.getInstance()) }

    /**
     * Casts the base class's viewBinding, built by the bind reference given to the constructor, to
     * this layout's type.
     */
    private val binding: SlrFragmentAuthVerifyPhoneBinding
        get() = viewBinding as SlrFragmentAuthVerifyPhoneBinding

    private fun setupUi() {
        with(binding) {

            toolbar.run {
                toolbarAdSpace.gone()
                // On back navigation, an Onboarding Profile flow returns to fragmentAuthSync. It
                // pops back if that is already the current destination. Otherwise it navigates
                // there and pops up to fragmentHome while keeping fragmentHome on the stack. Every
                // other auth type just pops.
                setupToolbarWithNavController { view, navController ->
                    view.hideKeyboard()

                    val authType = viewModel.currentState.authType
                    if (authType == AuthType.Invite) {
                        viewModel.triggerInteractionEvent()
                    }
                    if (authType is AuthType.Onboarding && authType.type == OnboardingType.Profile) {
                        if (navController?.currentDestination != null && navController?.currentDestination?.id == R.id.fragmentAuthSync) {
                            navController?.popBackStack()
                        } else {
                            navController?.navigate(
                                R.id.fragmentAuthSync,
                                AuthVerifyPhoneFragmentArgs(authType).toBundle(),
                                NavOptions.Builder().setPopUpTo(R.id.fragmentHome, false).build(),
                                true
                            )
                        }
                    } else {
                        navController?.popBackStack()
                    }
                }
            }

            pickerButton.setOnClickListener {
                goToCountryPicker()
            }

            tosDisclaimerLink.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sdk-vendor.example/")))
            }

            // Hides the next button as soon as the keyboard opens. When the keyboard closes, it
            // waits 200 ms before showing the button again.
            setInputKeyboardEventListener { opened ->
                uiScope.launch {
                    if (!opened) {
                        delay(200)
                    }
                    nextButton.visibleIf(!opened)
                }
            }

            input.setOnTapListener { viewModel.triggerInteractionEvent() }
            // The adapter formats the prefix and the input, and it enables the next button through
            // the callback.
            phoneAdapter.bind(inputPrefix, input, uiScope, nextButton::setEnabled)
            nextButton.setOnClickListener {
                // A null parse result leaves the input untouched and submits nothing. For country
                // code 44 with national number 7911123456, the submitted string is "447911123456",
                // with no plus sign.
                checkPhoneNumber()?.also {
                    input.text = null
                    viewModel.submitPhoneNumber("${it.countryCode}${PhoneNumberUtil.getInstance().getNationalSignificantNumber(it)}")
                }
            }
            input.requestFocus()
        }
    }

    private fun bind() {
        // Clears any earlier number before this screen starts listening for events.
        viewModel.invalidatePhoneNumber()

        // A null selection is ignored, so the adapter keeps its current country.
        collectWhenStarted(countryPickerViewModel.getSelectedCountry()) { country ->
            country?.also {
                binding.pickerButton.setIcon(it.flag)
                phoneAdapter.setCountry(it.code, it.dialCode)
            }
        }

        // Events are collected only while the fragment is resumed, so navigation and errors happen
        // only while the screen is in front.
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is ErrorEvent -> showError(it.message)
                is OnPhoneSubmitted -> goToVerifyPin()
            }
        }

        binding.input.showKeyboard()
    }

    private fun checkPhoneNumber(): Phonenumber.PhoneNumber? {
        val number = binding.input.text?.toString() ?: ""
        val inputPrefix = binding.inputPrefix.text?.toString() ?: ""

        // Returns null only when both fields are empty. Otherwise the prefix and the number are
        // joined and parsed, with the selected country's string form as the default region, or an
        // empty string if no country is selected. Any parse exception is caught by runCatching and
        // becomes null.
        val phoneNumber: Phonenumber.PhoneNumber? = when {
            number.isEmpty() && inputPrefix.isEmpty() -> {
                null
            }
            else -> {
                kotlin.runCatching {
                    PhoneNumberUtil.getInstance().parse(
                        inputPrefix + number,
                        countryPickerViewModel.currentState.selectedCountry?.toString() ?: ""
                    )
                }.getOrNull()
            }
        }

        return phoneNumber
    }

    private fun goToCountryPicker() {
        // Drops focus before leaving, so the input does not keep the keyboard open over the
        // picker.
        binding.input.clearFocus()
        findSdkHost()?.navigator?.navigate(
            AuthVerifyPhoneFragmentDirections.actionAuthVerifyPhoneToFragmentCountryPicker(
                viewModel.currentState.authType.canShowAdIcon
            )
        )
    }

    private fun goToVerifyPin() {
        binding.input.clearFocus()
        findSdkHost()?.navigator?.navigate(
            AuthVerifyPhoneFragmentDirections.actionFragmentAuthVerifyPhoneToFragmentAuthVerifyPin()
        )
    }

    /**
     * Runs each time the fragment is created, so the authentication-attempted event fires again if
     * the fragment is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val safeArgs: AuthVerifyPhoneFragmentArgs by navArgs()
        // A missing authType argument leaves the view model's current auth type unchanged.
        safeArgs.authType?.also { viewModel.initAuthType(it) }
        viewModel.triggerAuthenticationEvent(CommonKind.AUTHENTICATION_ATTEMPTED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    /**
     * Whether the ad image is allowed follows the current auth type, the same flag passed to the
     * country picker.
     */
    override fun canShowAdImage(): Boolean {
        return viewModel.currentState.authType.canShowAdIcon
    }
}
