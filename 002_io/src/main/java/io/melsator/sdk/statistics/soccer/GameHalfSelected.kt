/*
 * Stateless singleton ViewEvent with no payload; receivers match it by identity.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.common.mvvm.ViewEvent

internal object GameHalfSelected : ViewEvent
