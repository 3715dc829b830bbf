/*
 * Gives typed, non-null access to the views of a layout whose root is a LinearLayout holding an
 * image view and a text view. inflate builds the layout and hands its root to bind. bind can also
 * be called on a view inflated elsewhere, and it is the only caller of the private constructor, so
 * every instance holds views that were found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemArrivingContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrivingContactIV;

  @NonNull
  public final LinearLayout arrivingContactLayout;

  @NonNull
  public final MaterialTextView arrivingContactNameTV;

  private SlrItemArrivingContactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrivingContactIV, @NonNull LinearLayout arrivingContactLayout,
      @NonNull MaterialTextView arrivingContactNameTV) {
    this.rootView = rootView;
    this.arrivingContactIV = arrivingContactIV;
    this.arrivingContactLayout = arrivingContactLayout;
    this.arrivingContactNameTV = arrivingContactNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemArrivingContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemArrivingContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params for that parent
    // without attaching the root. Attaching happens below only on request, and then parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_arriving_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemArrivingContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.arrivingContactIV;
      ImageView arrivingContactIV = ViewBindings.findChildViewById(rootView, id);
      if (arrivingContactIV == null) {
        break missingId;
      }

      // The root itself serves as arrivingContactLayout, so this field and getRoot return the same
      // view. A root that is not a LinearLayout throws ClassCastException here, before the name
      // view is looked up.
      LinearLayout arrivingContactLayout = (LinearLayout) rootView;

      id = R.id.arrivingContactNameTV;
      MaterialTextView arrivingContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (arrivingContactNameTV == null) {
        break missingId;
      }

      return new SlrItemArrivingContactBinding((LinearLayout) rootView, arrivingContactIV,
          arrivingContactLayout, arrivingContactNameTV);
    }
    // id still holds the lookup that failed. With the image present and the name view missing, the
    // message names arrivingContactNameTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
