/*
 * Maps a username to one of a fixed set of palette colors, returning it as an opaque Android color
 * int for avatar backgrounds.
 */
package io.melsator.utils

import androidx.annotation.ColorInt
import kotlin.math.abs

object AvatarUtil {

    // Picks a color from the palette that stays the same for a given username
    @ColorInt
    fun getColor(username: String): Int {
        // The product may overflow Int and wrap silently; for "a", 97 * 3557 = 345029.
        val hashCode = username.hashCode() * 3557
        // The remainder is negative for negative hashes, so abs keeps the index within 0..18;
        // 345029 % 19 = 8 selects wisteriaColor.
        val colorPosition = abs(hashCode % Color.values().size)
        return android.graphics.Color.parseColor(Color.values()[colorPosition].hex)
    }

    /**
     * Reordering, adding or removing entries changes which color each existing username gets.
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
        asbestosColor("#7F8C8D");
    }
}
