/*
 * Wraps the view binding's static bind method as a (View) -> SlrFragmentPromotionShopBinding
 * function object, so it can be passed wherever a binding factory is expected.
 */
package io.melsator.sdk.main.promotion

import android.view.View
import io.melsator.sdk.databinding.SlrFragmentPromotionShopBinding
import kotlin.jvm.internal.FunctionReferenceImpl

private object PromotionShopBindingFunction : FunctionReferenceImpl(
    1,
    SlrFragmentPromotionShopBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lio/melsator/sdk/databinding/SlrFragmentPromotionShopBinding;",
    0,
), (View) -> SlrFragmentPromotionShopBinding {

    /**
     * Binds to the given root view by looking up the shop layout's views under it.
     */
    override fun invoke(p0: View): SlrFragmentPromotionShopBinding {
        return SlrFragmentPromotionShopBinding.bind(p0)
    }
}
