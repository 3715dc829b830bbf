/*
 * Formats template with streamTitle as first argument and appName as second.
 */
package io.melsator.sdk.model.messaging

class WaveTemplate(
    val appName: String,
    var template: String
) {
    var streamTitle:String?=null
    override fun toString(): String {
        return String.format(template,streamTitle,appName)
    }
}
