/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package io.melsator.sdk.model.predictions

interface QuestionOptions
