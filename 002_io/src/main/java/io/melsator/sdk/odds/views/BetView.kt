/*
 * Parses a typed amount into a Double, or null when it cannot be read.
 */
package io.melsator.sdk.odds.views

private fun parseInput(input: String) = try {
    input.replace("$", "").replace(",", ".").replace(" ", "").toDouble()
} catch (th: Throwable) {
    null
}
