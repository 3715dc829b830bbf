package io.melsator.sdk.profile

fun ProfileFragment.attachSettings() {
}
