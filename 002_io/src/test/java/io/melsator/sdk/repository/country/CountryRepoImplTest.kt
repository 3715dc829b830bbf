/*
 * Checks CountryRepoImpl over a CountryAssetLoader that reads the app's country assets. One test
 * searches by name, ISO code and dial code; the other changes the JVM's default locale to pick the
 * default country. The original locale is saved when the test instance is built and restored after
 * each test.
 */
package io.melsator.sdk.repository.country

import androidx.test.core.app.ApplicationProvider
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The country picker's list from the countries/ assets: the search by name, ISO code or dial code,
 * and the device locale's country as the default.
 */
@RunWith(RobolectricTestRunner::class)
class CountryRepoImplTest {

    private val dispatchers = SLRCoroutineDispatcherProvider()
    /**
     * The repository is built directly from the app context here, not taken from a Koin container.
     */
    private val repo = CountryRepoImpl(CountryAssetLoader(ApplicationProvider.getApplicationContext(), dispatchers), dispatchers)
    /**
     * Saved so that the locale changes in these tests do not reach other tests in the same JVM.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun searchFindsACountryByNameCodeOrDialCode() = runBlocking {
        val byName = repo.getCountries("germ").getOrThrow()
        // A two-letter query can match more than one country, so this check only asks that DE is
        // among the results.
        val byCode = repo.getCountries("de").getOrThrow()
        val byDialCode = repo.getCountries("+49").getOrThrow()

        assertEquals(listOf("DE"), byName.map { it.code })
        assertTrue(byCode.any { it.code == "DE" })
        assertEquals(listOf("DE"), byDialCode.map { it.code })
        // A country's flag path ends with its code followed by .png.
        assertTrue(byName.single().flag.endsWith("/DE.png"))
        // A query of only blanks gives the same list as no query at all.
        assertEquals(repo.getCountries().getOrThrow(), repo.getCountries("  ").getOrThrow())
    }

    @Test
    fun defaultCountryFollowsTheDeviceLocale() = runBlocking {
        Locale.setDefault(Locale("fr", "FR"))
        // A French locale gives France's dial code, +33.
        assertEquals("+33", repo.getDefaultCountry().getOrThrow()?.dialCode)

        // A locale whose country code matches no country in the assets gives no default country.
        Locale.setDefault(Locale("en", "ZZ"))
        assertNull(repo.getDefaultCountry().getOrThrow())
    }
}
