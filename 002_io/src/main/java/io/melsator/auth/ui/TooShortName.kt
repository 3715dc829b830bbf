/*
 * Declares a stateless singleton SLRViewEvent with no fields; all uses share one instance.
 */
package io.melsator.auth.ui

import io.melsator.common.mvi.SLRViewEvent

object TooShortName : SLRViewEvent
