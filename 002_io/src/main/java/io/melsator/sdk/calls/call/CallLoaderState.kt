/*
 * Lists the loader stages of a call, from INIT through LIVE and UNLOCKED.
 */
package io.melsator.sdk.calls.call

enum class CallLoaderState {
    INIT,
    CREATING,
    JOINING,
    LIVE,
    UNLOCKED
}
