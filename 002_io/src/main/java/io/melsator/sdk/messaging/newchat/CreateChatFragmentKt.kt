/*
 * Declares a file-private log tag named after the create-chat screen.
 */
@file:JvmName("CreateChatFragmentKt")

package io.melsator.sdk.messaging.newchat

private const val TAG = "CreateChatFragment"
