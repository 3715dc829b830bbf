/*
 * Question options type that holds no fields or data at all.
 */
package io.melsator.sdk.model.predictions

class UnsetQuestionOptions : QuestionOptions
