/*
 * View event that carries a MelsaTorDemo.User once the entered code is verified.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.MelsaTorDemo

data class OnCodeVerified(val user: MelsaTorDemo.User) : SLRViewEvent
