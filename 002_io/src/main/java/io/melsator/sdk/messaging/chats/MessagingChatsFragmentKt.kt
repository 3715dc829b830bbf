/*
 * Declares a file-private log tag, with the JVM class name fixed by the annotation.
 */
@file:JvmName("MessagingChatsFragmentKt")

package io.melsator.sdk.messaging.chats

private const val TAG = "MessagingChatsFragment"
