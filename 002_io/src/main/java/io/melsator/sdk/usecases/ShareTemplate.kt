/*
 * Holds a format string for share messages, used when no custom message is configured.
 */
package io.melsator.sdk.usecases

data class ShareTemplate(
    val message: String
)
