package io.melsator.sdk.messaging.invite

/**
 * File-private log tag, visible only to declarations in this file.
 */
private const val TAG = "MessagingInviteViewModel"
