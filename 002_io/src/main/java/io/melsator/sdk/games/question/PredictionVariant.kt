/*
 * The answer variants of the games question screen are the predictions screens' PredictionVariant
 * and AnswerIconSize: one model under the name the games callers import.
 */
package io.melsator.sdk.games.question

typealias PredictionVariant = io.melsator.sdk.predictions.PredictionVariant

typealias AnswerIconSize = io.melsator.sdk.predictions.AnswerIconSize
