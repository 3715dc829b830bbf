/*
 * Returns the fragment's arguments Bundle when asked, and throws IllegalStateException if the
 * fragment has no arguments set.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class PromotionShopArgumentsProvider(private val fragment: Fragment): Function0<Bundle> {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
