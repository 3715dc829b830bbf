package io.melsator.common.utils

import java.text.BreakIterator

/**
 * Tells emoji-only messages apart so the chat can show them large. A symbol is one grapheme
 * cluster (so flags, skin tones and ZWJ sequences count as one emoji); whitespace is ignored.
 */
object EmojiUtil {

    fun isEmojiOnly(text: String?): Boolean {
        val symbols = symbols(text)
        return symbols.isNotEmpty() && symbols.all(::isEmojiCluster)
    }

    fun getEmojiCount(text: String?): Int = symbols(text).count(::isEmojiCluster)

    private fun symbols(text: String?): List<String> {
        if (text.isNullOrBlank()) return emptyList()
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        val result = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            val cluster = text.substring(start, end)
            if (cluster.isNotBlank()) result.add(cluster)
            start = end
            end = iterator.next()
        }
        return result
    }

    private fun isEmojiCluster(cluster: String): Boolean {
        var hasBase = false
        var index = 0
        while (index < cluster.length) {
            val codePoint = cluster.codePointAt(index)
            when {
                isEmojiBase(codePoint) -> hasBase = true
                isEmojiComponent(codePoint) -> Unit
                // A digit, # or * counts only as part of a keycap sequence.
                codePoint in '0'.code..'9'.code || codePoint == '#'.code || codePoint == '*'.code ->
                    if (!cluster.contains('\u20E3')) return false
                else -> return false
            }
            index += Character.charCount(codePoint)
        }
        return hasBase || cluster.contains('\u20E3')
    }

    private fun isEmojiBase(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF ||
                cp in 0x2600..0x27BF ||
                cp in 0x2300..0x23FF ||
                cp in 0x2B00..0x2BFF ||
                cp in 0x2190..0x21FF ||
                cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049 ||
                cp == 0x2122 || cp == 0x2139 || cp == 0x3030 || cp == 0x303D ||
                cp == 0x3297 || cp == 0x3299 ||
                Character.getType(cp) == Character.OTHER_SYMBOL.toInt()

    private fun isEmojiComponent(cp: Int): Boolean =
        cp == 0x200D || cp == 0xFE0F || cp == 0xFE0E || cp == 0x20E3 ||
                cp in 0x1F3FB..0x1F3FF || cp in 0xE0020..0xE007F
}
