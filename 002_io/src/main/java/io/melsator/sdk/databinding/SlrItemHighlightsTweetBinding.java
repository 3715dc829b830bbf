/*
 * Binds the seven children of the slr_item_highlights_tweet layout to fields: an icon, a left
 * group, a logo, a right arrow, text and title views, and a verified badge. The root of this
 * layout is the custom SLRRoundedConstraintLayout, so getRoot returns that type. Each inflate
 * overload creates the layout detached, optionally adds it to a parent, and passes the root to
 * bind. bind finds each child by id in declaration order and throws a NullPointerException naming
 * the first missing resource, so a returned binding has every field set.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemHighlightsTweetBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slIcon;

  /**
   * Held as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View slLeftGroup;

  @NonNull
  public final ImageView slLogoView;

  @NonNull
  public final ImageView slRightArrow;

  @NonNull
  public final TextView slText;

  @NonNull
  public final TextView slTitle;

  @NonNull
  public final ImageView slVerified;

  private SlrItemHighlightsTweetBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull ShapeableImageView slIcon, @NonNull View slLeftGroup,
      @NonNull ImageView slLogoView, @NonNull ImageView slRightArrow, @NonNull TextView slText,
      @NonNull TextView slTitle, @NonNull ImageView slVerified) {
    this.rootView = rootView;
    this.slIcon = slIcon;
    this.slLeftGroup = slLeftGroup;
    this.slLogoView = slLogoView;
    this.slRightArrow = slRightArrow;
    this.slText = slText;
    this.slTitle = slTitle;
    this.slVerified = slVerified;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemHighlightsTweetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached item; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemHighlightsTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so bind receives the layout's own root and not the
    // parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_item_highlights_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemHighlightsTweetBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Any failed lookup breaks out of this block with id left at the view that was not found.
    missingId: {
      id = R.id.slIcon;
      ShapeableImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slLeftGroup;
      View slLeftGroup = ViewBindings.findChildViewById(rootView, id);
      if (slLeftGroup == null) {
        break missingId;
      }

      id = R.id.slLogoView;
      ImageView slLogoView = ViewBindings.findChildViewById(rootView, id);
      if (slLogoView == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      ImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slVerified;
      ImageView slVerified = ViewBindings.findChildViewById(rootView, id);
      if (slVerified == null) {
        break missingId;
      }

      // The cast requires the layout root to be an SLRRoundedConstraintLayout; any other root type
      // throws a ClassCastException.
      return new SlrItemHighlightsTweetBinding((SLRRoundedConstraintLayout) rootView, slIcon,
          slLeftGroup, slLogoView, slRightArrow, slText, slTitle, slVerified);
    }
    // Reached only after a break; if every child but slVerified is present, id is R.id.slVerified
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
