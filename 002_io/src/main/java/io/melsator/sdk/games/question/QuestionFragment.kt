package io.melsator.sdk.games.question

/**
 * Log tag for this file; private, so visible only inside it.
 */
private const val TAG = "QuestionFragment"
