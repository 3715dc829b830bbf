/*
 * Binds the promotions fragment layout, whose root must be a ConstraintLayout, to typed fields.
 * inflate builds the view tree and hands it to bind. bind looks up the one required child and
 * wraps it in a SlrPromotionPopupBinding, so the popup's own views are reached through
 * slPromotion.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentPromotionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SlrPromotionPopupBinding slPromotion;

    private SlrFragmentPromotionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull SlrPromotionPopupBinding slPromotion) {
        this.rootView = rootView;
        this.slPromotion = slPromotion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrFragmentPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrFragmentPromotionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // adding the view. The explicit addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.slr_fragment_promotions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrFragmentPromotionsBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this labeled block, skipping the return and reaching the throw with id
        // still set to the missing view's ID.
        missingId: {
            id = R.id.slPromotion;
            View slPromotion = ViewBindings.findChildViewById(rootView, id);
            if (slPromotion == null) {
                break missingId;
            }
            SlrPromotionPopupBinding binding_slPromotion = SlrPromotionPopupBinding.bind(slPromotion);

            // The cast throws ClassCastException if the root is not a ConstraintLayout. The nested
            // bind throws if any required popup view is absent.
            return new SlrFragmentPromotionsBinding((ConstraintLayout) rootView, binding_slPromotion
                );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
