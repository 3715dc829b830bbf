/*
 * Splits query strings on '&' or ';' into lowercase-keyed maps and looks up candidate keys.
 */
package io.melsator.sdk.ad.ssai.domain

/** Slice a `key=value;key=value` query string into a map. */
internal fun parseQuery(raw: String): Map<String, String> =
    raw.split('&', ';')
        .mapNotNull { pair ->
            val idx = pair.indexOf('=')
            // Drops pairs lacking '=' or with an empty key, like "=x".
            if (idx <= 0) null
            else pair.substring(0, idx).trim().lowercase() to pair.substring(idx + 1).trim()
        }
        .filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
        .toMap()

internal fun Map<String, String>.firstMatch(keys: Set<String>): String? {
    // Set iteration order decides which key wins.
    for (k in keys) this[k]?.let { return it }
    return null
}
