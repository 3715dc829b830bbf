/*
 * Gives poll questions an optional background image, stored as a pair of strings.
 */
package io.melsator.sdk.model.games

class PollQuestionOptions(
    override val backgroundImage: Pair<String, String>?
) : QuestionOptions
