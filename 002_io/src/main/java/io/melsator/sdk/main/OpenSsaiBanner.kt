/*
 * A singleton SLRViewEvent with no data, so every use is the same instance.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

object OpenSsaiBanner : SLRViewEvent
