/*
 * Private view-type constants for Tinode and phone rows, both zero.
 */
package io.melsator.sdk.messaging.invite

private const val TYPE_TINODE = 0
private const val TYPE_PHONE = 0
