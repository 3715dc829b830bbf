/*
 * Declares attachSettings as an extension function on ProfileFragment.
 */
package io.melsator.sdk.profile

fun ProfileFragment.attachSettings() {
}
