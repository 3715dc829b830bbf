/*
 * Binds the promotion popup layout to typed fields for its controls. inflate builds the tree from
 * R.layout.slr_promotion_popup and passes its root to bind. bind looks up each child by ID in a
 * fixed order and builds the binding only if every required view is found. The one lookup without
 * a null check is slConstraintLayout, so it alone can be null. Any other missing view stops
 * binding with a NullPointerException naming that view's resource.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;

public final class SlrPromotionPopupBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton slButton;

    @NonNull
    public final MaterialCardView slCardView;

    @NonNull
    public final AppCompatImageView slCloseImage;

    /**
     * This is the only field that can hold null, since bind stores whatever the lookup returned;
     * callers must check it before use.
     */
    @Nullable
    public final ConstraintLayout slConstraintLayout;

    @NonNull
    public final View slDivider;

    @NonNull
    public final ShapeableImageView slImagePromotion;

    @NonNull
    public final ShapeableImageView slImageSponsor;

    @NonNull
    public final AppCompatImageView slImageSponsorCentral;

    @NonNull
    public final ShapeableImageView slImageSponsored;

    @NonNull
    public final MaterialTextView slSponsorTV;

    @NonNull
    public final MaterialTextView slSponsoredTV;

    @NonNull
    public final MaterialTextView slText;

    @NonNull
    public final MaterialTextView slTitle;

    @NonNull
    public final SLRVideoView slVideoView;

    private SlrPromotionPopupBinding(@NonNull View rootView, @NonNull MaterialButton slButton,
            @NonNull MaterialCardView slCardView, @NonNull AppCompatImageView slCloseImage,
            @Nullable ConstraintLayout slConstraintLayout, @NonNull View slDivider,
            @NonNull ShapeableImageView slImagePromotion,
            @NonNull ShapeableImageView slImageSponsor,
            @NonNull AppCompatImageView slImageSponsorCentral,
            @NonNull ShapeableImageView slImageSponsored, @NonNull MaterialTextView slSponsorTV,
            @NonNull MaterialTextView slSponsoredTV, @NonNull MaterialTextView slText,
            @NonNull MaterialTextView slTitle, @NonNull SLRVideoView slVideoView) {
        this.rootView = rootView;
        this.slButton = slButton;
        this.slCardView = slCardView;
        this.slCloseImage = slCloseImage;
        this.slConstraintLayout = slConstraintLayout;
        this.slDivider = slDivider;
        this.slImagePromotion = slImagePromotion;
        this.slImageSponsor = slImageSponsor;
        this.slImageSponsorCentral = slImageSponsorCentral;
        this.slImageSponsored = slImageSponsored;
        this.slSponsorTV = slSponsorTV;
        this.slSponsoredTV = slSponsoredTV;
        this.slText = slText;
        this.slTitle = slTitle;
        this.slVideoView = slVideoView;
    }

    /**
     * Unlike the fragment binding, the root is exposed as a plain View, so no cast is made and any
     * view type can serve as the popup root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrPromotionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrPromotionPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps the parent's layout parameters for
        // inflation while attaching only when attachToParent is true.
        View root = inflater.inflate(R.layout.slr_promotion_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrPromotionPopupBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; each step overwrites it, so after a break it
        // names exactly the view that was missing.
        int id;
        // Lookups run in the order written and stop at the first missing view, so if both slText
        // and slTitle are absent only slText is reported.
        missingId: {
            id = R.id.slButton;
            // Each cast throws ClassCastException if a view with this ID exists but is not of the
            // declared type; the null check only covers absence.
            MaterialButton slButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (slButton == null) {
                break missingId;
            }

            id = R.id.slCardView;
            MaterialCardView slCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (slCardView == null) {
                break missingId;
            }

            id = R.id.slCloseImage;
            AppCompatImageView slCloseImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (slCloseImage == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            id = R.id.slConstraintLayout;
            // The result, null or not, goes straight into the nullable field. Because the next
            // step overwrites id, a missing slConstraintLayout can never appear in the error.
            ConstraintLayout slConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

            id = R.id.slDivider;
            View slDivider = ViewBindings.findChildViewById(rootView, id);
            if (slDivider == null) {
                break missingId;
            }

            id = R.id.slImagePromotion;
            ShapeableImageView slImagePromotion = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (slImagePromotion == null) {
                break missingId;
            }

            id = R.id.slImageSponsor;
            ShapeableImageView slImageSponsor = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (slImageSponsor == null) {
                break missingId;
            }

            id = R.id.slImageSponsorCentral;
            AppCompatImageView slImageSponsorCentral = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (slImageSponsorCentral == null) {
                break missingId;
            }

            id = R.id.slImageSponsored;
            ShapeableImageView slImageSponsored = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (slImageSponsored == null) {
                break missingId;
            }

            id = R.id.slSponsorTV;
            MaterialTextView slSponsorTV = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (slSponsorTV == null) {
                break missingId;
            }

            id = R.id.slSponsoredTV;
            MaterialTextView slSponsoredTV = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (slSponsoredTV == null) {
                break missingId;
            }

            id = R.id.slText;
            MaterialTextView slText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (slText == null) {
                break missingId;
            }

            id = R.id.slTitle;
            MaterialTextView slTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (slTitle == null) {
                break missingId;
            }

            id = R.id.slVideoView;
            // This is the last required lookup; the view under this ID must be an SLRVideoView or
            // a subclass, or the cast fails.
            SLRVideoView slVideoView = (SLRVideoView) ViewBindings.findChildViewById(rootView, id);
            if (slVideoView == null) {
                break missingId;
            }

            // Reached only when every checked lookup succeeded; the (View) cast is a widening
            // no-op since rootView is already a View.
            return new SlrPromotionPopupBinding((View) rootView, slButton, slCardView,
                    slCloseImage, slConstraintLayout, slDivider, slImagePromotion, slImageSponsor,
                    slImageSponsorCentral, slImageSponsored, slSponsorTV, slSponsoredTV, slText,
                    slTitle, slVideoView);
        }
        // getResourceName returns the package:type/entry form, so a missing slTitle gives a
        // message ending in id/slTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
