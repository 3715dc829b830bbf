/*
 * Single-instance view event with no data, sent when the phone number is submitted.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent

object OnPhoneSubmitted : SLRViewEvent
