/*
 * Checks AdTagMacroResolver, which reads the current macro context from its store and expands
 * ${NAME} and [name] macros in an ad tag URL. The braces and brackets may also appear
 * percent-encoded. Values are percent-encoded into the URL, unset values become empty, and a tag
 * with no macros comes back unchanged.
 */
package io.melsator.sdk.ad.macros

import io.melsator.sdk.SLRAdTagParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AdTagMacroResolverTest {

    /**
     * The resolver reads store.current at each resolve, so each test sets it first.
     */
    private val store = AdTagMacroStore()
    private val resolver = AdTagMacroResolver(store)

    @Test
    fun expandsTheHostParametersIntoTheTag() {
        store.current = SLRAdTagParameters(
            gdprApplies = true,
            gdprConsent = "CO a/b",
            clickMacro = "https://click.localhost/?x=1",
        ).toMacroContext()

        // %24%7B…%7D is a percent-encoded ${…} and %5B…%5D is an encoded […], so macros are found
        // in either form. nowMs is what TIMESTAMP expands to.
        val url = resolver.resolve(
            "http://localhost/vast?gdpr=\${GDPR}&consent=%24%7BGDPR_CONSENT_755%7D" +
                "&ts=[TIMESTAMP]&click=%5Bclickmacro%5D",
            nowMs = 1234L,
        )

        // gdprApplies true becomes 1. A space in the consent becomes %20, "/" becomes %2F, and the
        // whole click URL is encoded as one value.
        assertEquals(
            "http://localhost/vast?gdpr=1&consent=CO%20a%2Fb&ts=1234" +
                "&click=https%3A%2F%2Fclick.localhost%2F%3Fx%3D1",
            url,
        )
    }

    @Test
    fun unsetParametersExpandToEmpty() {
        // Only gdprApplies is set, and false becomes 0.
        store.current = SLRAdTagParameters(gdprApplies = false).toMacroContext()

        // Lower-case ${gdpr} still resolves, and the unset consent and click macros expand to
        // nothing.
        assertEquals(
            "http://localhost/vast?gdpr=0&consent=&click=",
            resolver.resolve("http://localhost/vast?gdpr=\${gdpr}&consent=\${GDPR_CONSENT}&click=[clickmacro]", 1L),
        )
    }

    @Test
    fun tagWithoutMacrosIsReturnedAsIs() {
        // The encoded braces have no $ before them, so they are not a macro.
        val raw = "http://localhost/vast?x=%7Bnot-a-macro%7D"

        // assertSame requires the very same string instance back when nothing is replaced.
        assertSame(raw, resolver.resolve(raw))
    }
}
