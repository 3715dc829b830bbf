/*
 * Maps integer ids to question layouts by their declaration order.
 */
package io.melsator.sdk.model.predictions

enum class QuestionLayout {
  UNSET, LIST, GRID;

  companion object {
    /**
     * Id 2 gives GRID, while ids 3 and above fall back to LIST.
     */
    fun get(id: Int) = if (id < values().size) values()[id] else LIST
  }
}
