@file:JvmName("InsightFullBleedAdFragmentKt")

package io.melsator.sdk.ad

import android.text.StaticLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener

/**
 * Splits [text] across [col1] and [col2]: the leading chunk that fits
 * within col1's height stays in col1, the remainder goes to col2.
 */
internal fun splitIntoColumns(text: String, col1: TextView, col2: TextView) {
  // col2 is cleared up front so old text does not stay behind when the split below returns early.
  col1.text = text
  col2.text = ""
  if (text.isEmpty()) return

  // Run after col1 has its post-set bounds.
  OneShotPreDrawListener.add(col1, Runnable {
    val width = col1.width - col1.paddingLeft - col1.paddingRight
    val height = col1.height
    if (width <= 0 || height <= 0) return@Runnable

    // Measures with col1's paint and content width, so the line breaks match what col1 draws.
    val layout = StaticLayout.Builder
        .obtain(text, 0, text.length, col1.paint, width)
        .build()
    // First line whose bottom falls outside col1's viewport is where
    // the split happens.
    var splitOffset = text.length
    for (line in 0 until layout.lineCount) {
      // Example: height 100 and line bottoms 40, 80, 120 give a split at the start of the third
      // line.
      if (layout.getLineBottom(line) > height) {
        splitOffset = layout.getLineStart(line)
        break
      }
    }
    // An offset of 0 means even the first line overflows. In that case col1 keeps all the text and
    // col2 stays empty.
    if (splitOffset <= 0 || splitOffset >= text.length) {
      // Everything fits in col1, or not even the first line fits.
      return@Runnable
    }
    // Trimming drops the whitespace at the break, so col2 does not start with a space.
    col1.text = text.substring(0, splitOffset).trimEnd()
    col2.text = text.substring(splitOffset).trimStart()
  })
}
