package io.melsator.sdk.invite

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "InviteSuccessViewModel"
