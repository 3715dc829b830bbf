/*
 * Binds four child views of a list-item style layout with a ConstraintLayout root: a divider, an
 * icon, a card container and a title. inflate creates the tree without attaching it unless asked,
 * then delegates to bind. bind resolves each child by id and either returns a binding with all
 * four set or throws, naming the first id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;

public final class SlrSportTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slDivider;

  @NonNull
  public final ImageView slIconIV;

  @NonNull
  public final MaterialCardView slItemContainer;

  @NonNull
  public final TextView slTitleTV;

  private SlrSportTypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull View slDivider,
      @NonNull ImageView slIconIV, @NonNull MaterialCardView slItemContainer,
      @NonNull TextView slTitleTV) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slIconIV = slIconIV;
    this.slItemContainer = slItemContainer;
    this.slTitleTV = slTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrSportTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root carries no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrSportTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater only uses parent for layout params. The explicit
    // addView below decides attachment, and it throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.slr_sport_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrSportTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id on the failing view. For
    // example, if slItemContainer is absent, id is R.id.slItemContainer and slTitleTV is never
    // looked up.
    missingId: {
      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slIconIV;
      ImageView slIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slIconIV == null) {
        break missingId;
      }

      id = R.id.slItemContainer;
      MaterialCardView slItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (slItemContainer == null) {
        break missingId;
      }

      id = R.id.slTitleTV;
      TextView slTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slTitleTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SlrSportTypeItemBinding((ConstraintLayout) rootView, slDivider, slIconIV,
          slItemContainer, slTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
