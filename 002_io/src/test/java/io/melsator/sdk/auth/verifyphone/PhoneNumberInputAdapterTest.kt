package io.melsator.sdk.auth.verifyphone

import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The phone screen's number check: the number with the chosen country's dial code must be a valid
 * number of that country.
 */
class PhoneNumberInputAdapterTest {

    private val adapter = PhoneNumberInputAdapter(PhoneNumberUtil.getInstance())

    @Test
    fun numberIsCheckedAgainstTheChosenCountry() {
        adapter.setCountry("US", "+1")
        assertTrue(adapter.isValid("2015550123"))
        assertFalse(adapter.isValid("201555"))

        adapter.setCountry("DE", "+49")
        assertTrue(adapter.isValid("30123456"))
        assertFalse(adapter.isValid("12"))
    }

    @Test
    fun blankNumberIsNotValid() {
        adapter.setCountry("US", "+1")
        assertFalse(adapter.isValid("  "))
    }
}
