/*
 * Derives display values from a person's name: a stable avatar color picked from a fixed palette,
 * a two-letter uppercase acronym, and a short form that keeps the first word and abbreviates the
 * second. Each method depends only on its input string.
 */
package io.melsator.utils

import androidx.annotation.ColorInt
import kotlin.math.abs

object UserUtil {

    @ColorInt
    fun getColorFromName(name: String): Int {
        // The multiplication may overflow and wrap, but the result stays deterministic, so the
        // same name always maps to the same palette entry.
        val hash = 3557 * name.hashCode()
        // Kotlin's % keeps the dividend's sign, giving -18..18 for the 19 entries; abs folds that
        // into a valid index 0..18.
        val index = abs(hash % Color.values().size)
        return android.graphics.Color.parseColor(Color.values()[index].hex)
    }

    fun getAcronymFromName(name: String?): String? {
        if (name == null) return null

        val nameParse = name.trim()

        val indexOfSpace = nameParse.indexOfFirst { it == ' ' }
        var result = nameParse

        // Trimming means a found space is always followed by a character, so the substring is in
        // range. Examples: "john smith" gives "JS", "Al" gives "AL", "x" gives "X", and an empty
        // string stays empty.
        if (indexOfSpace != -1 && nameParse.length >= 3) {
            result = nameParse[0].toString() + nameParse.substring(
                indexOfSpace + 1, indexOfSpace + 2
            )
        } else if (nameParse.length >= 2) {
            result = nameParse.substring(0, 2)
        }
        return result.uppercase()
    }

    fun getInitialsFromName(name: String?): String? {
        if (name == null) return null

        val nameParse = name.trim()

        val indexOfSpace = nameParse.indexOfFirst { it == ' ' }

        // At least two characters must follow the first space: "John Smith" gives "John S.", while
        // "John S" is returned unchanged. The first word keeps its original case.
        return if (indexOfSpace != -1 && indexOfSpace < nameParse.length - 2) {
            nameParse.substring(0, indexOfSpace + 1) +
                    nameParse.substring(indexOfSpace + 1, indexOfSpace + 2)
                        .uppercase() + "."
        } else {
            nameParse
        }
    }

    /**
     * Palette order matters: inserting or reordering entries changes the color that every existing
     * name hashes to.
     */
    enum class Color(val hex: String) {
        turquoiseColor("#1ABC9C"),
        emeraldColor("#2ECC71"),
        piterRiverColor("#3498DB"),
        amethystColor("#9B59B6"),
        wetAsphaltColor("#34495E"),
        greenSeaColor("#16A085"),
        nephritisColor("#27AE60"),
        belizeHoldeColor("#2980B9"),
        wisteriaColor("#8E44AD"),
        midnightBlueColor("#2C3E50"),
        sunflowerColor("#F1C40F"),
        carrotColor("#E67E22"),
        alizarinColor("#E74C3C"),
        concreteColor("#95A5A6"),
        orangeColor("#F39C12"),
        pumpkinColor("#D35400"),
        pomegranateColor("#C0392B"),
        silverColor("#BDC3C7"),
        asbestosColor("#7F8C8D")
    }

}
