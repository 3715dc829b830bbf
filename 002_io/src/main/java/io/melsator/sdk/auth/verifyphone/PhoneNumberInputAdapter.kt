package io.melsator.sdk.auth.verifyphone

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Joins the dial-code prefix and the number input of the phone screen: the prefix shows the
 * selected country's dial code, and after each edit (debounced) the whole number is checked with
 * libphonenumber for the selected region; the result goes to [bind]'s validity callback, which
 * the screen uses to enable its Next button.
 */
internal class PhoneNumberInputAdapter(private val phoneNumberUtil: PhoneNumberUtil) {

    private var regionCode: String = ""
    private var dialCode: String = ""

    private var prefixView: TextView? = null
    private var inputView: EditText? = null
    private var scope: CoroutineScope? = null
    private var onValidityChanged: ((Boolean) -> Unit)? = null
    private var validateJob: Job? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = scheduleValidation()
    }

    fun bind(
        prefix: TextView,
        input: EditText,
        scope: CoroutineScope,
        onValidityChanged: (Boolean) -> Unit,
    ) {
        inputView?.removeTextChangedListener(watcher)
        prefixView = prefix
        inputView = input
        this.scope = scope
        this.onValidityChanged = onValidityChanged
        prefix.text = dialCode
        input.addTextChangedListener(watcher)
        validate()
    }

    /**
     * Selects the country whose rules check the number; [dialCode] is shown as the prefix.
     */
    fun setCountry(code: String, dialCode: String) {
        regionCode = code
        this.dialCode = dialCode
        prefixView?.text = dialCode
        validate()
    }

    /**
     * True when prefix + number make a valid number for the selected region (or, with no region,
     * for the region that the dial code names).
     */
    fun isValid(number: String): Boolean {
        if (number.isBlank()) return false
        val parsed = runCatching {
            phoneNumberUtil.parse(dialCode + number, regionCode.uppercase())
        }.getOrNull() ?: return false
        return phoneNumberUtil.isValidNumber(parsed)
    }

    private fun scheduleValidation() {
        val scope = scope ?: return validate()
        validateJob?.cancel()
        validateJob = scope.launch {
            delay(VALIDATION_DEBOUNCE_MS)
            validate()
        }
    }

    private fun validate() {
        val number = inputView?.text?.toString().orEmpty()
        onValidityChanged?.invoke(isValid(number))
    }

    private companion object {
        const val VALIDATION_DEBOUNCE_MS = 150L
    }
}
