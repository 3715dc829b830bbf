/*
 * Lists the icon layouts an answer can take, including no icon.
 */
package io.melsator.sdk.predictions

enum class AnswerIconSize { NO_ICON, BIG_ICON, SMALL_ICON, CENTERED_ICON }
