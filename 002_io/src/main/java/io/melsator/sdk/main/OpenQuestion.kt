/*
 * Wraps a Question in an SLRViewEvent, so the question travels as a view event.
 */
package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent
import io.melsator.sdk.model.games.Question

data class OpenQuestion(val question: Question) : SLRViewEvent
