/*
 * Holds typed references to the image and two text views of the slr_item_polymarket layout, whose
 * root must be a ConstraintLayout. The inflate overloads create the layout and pass its root to
 * bind. bind looks up slImage, slPercent and slText in that order and throws a
 * NullPointerException naming the first one absent, so every public field is non-null once an
 * instance exists.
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

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemPolymarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final MaterialTextView slPercent;

  @NonNull
  public final MaterialTextView slText;

  private SlrItemPolymarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slImage, @NonNull MaterialTextView slPercent,
      @NonNull MaterialTextView slText) {
    this.rootView = rootView;
    this.slImage = slImage;
    this.slPercent = slPercent;
    this.slText = slText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemPolymarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemPolymarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the returned root is always the inflated layout; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.slr_item_polymarket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemPolymarketBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // If slImage is found but slPercent is absent, the break leaves id at R.id.slPercent and
      // slText is never looked up.
      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slPercent;
      MaterialTextView slPercent = ViewBindings.findChildViewById(rootView, id);
      if (slPercent == null) {
        break missingId;
      }

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new SlrItemPolymarketBinding((ConstraintLayout) rootView, slImage, slPercent, slText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
