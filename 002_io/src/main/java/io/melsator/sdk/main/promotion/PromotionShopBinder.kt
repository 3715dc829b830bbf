/*
 * Wraps SlrFragmentPromotionShopBinding.bind as a one-argument function from View to binding, so
 * one shared object can be passed anywhere such a function is expected.
 */
package io.melsator.sdk.main.promotion

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal object PromotionShopBinder : FunctionReferenceImpl(
    1, SlrFragmentPromotionShopBinding::class.java, "bind",
    "bind(Landroid/view/View;)Lio/melsator/sdk/databinding/SlrFragmentPromotionShopBinding;", 0
), Function1<View, SlrFragmentPromotionShopBinding> {
    override fun invoke(p1: View): SlrFragmentPromotionShopBinding =
        SlrFragmentPromotionShopBinding.bind(p1)
}
