/*
 * Marks poll questions, which carry no option data of their own.
 */
package io.melsator.sdk.model.predictions

class PollQuestionOptions : QuestionOptions
