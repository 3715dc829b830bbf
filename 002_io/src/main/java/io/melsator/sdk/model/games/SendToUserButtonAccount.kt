package io.melsator.sdk.model.games

/**
 * The account the button sends to, or null when it names none (UNSET): then no send-to button is
 * shown.
 */
fun SendToUserButton.hasUserAccount(): UserAccountInfo? =
    userAccountInfo.takeIf { it != UserAccountInfo.UNSET }
