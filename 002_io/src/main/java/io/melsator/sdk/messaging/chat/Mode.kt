/*
 * Declares the two chat modes, P2P and Group.
 */
package io.melsator.sdk.messaging.chat

internal enum class Mode { P2P, Group }
