/*
 * Binds the prediction-expired layout, whose root must be a ConstraintLayout, to three typed child
 * references: an image view and two text views. Callers either inflate the layout through one of
 * two overloads or pass an existing tree to bind. Every path ends in bind, which resolves each id
 * below the root and throws on the first one it cannot find.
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

public final class SlrGameAdPredictionExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final MaterialTextView slSubtextTV;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrGameAdPredictionExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slImage, @NonNull MaterialTextView slSubtextTV,
      @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slImage = slImage;
    this.slSubtextTV = slSubtextTV;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrGameAdPredictionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload yields a detached root that the caller must add to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrGameAdPredictionExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view, so parent only provides layout params
    // while attaching is decided below.
    View root = inflater.inflate(R.layout.slr_game_ad_prediction_expired, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrGameAdPredictionExpiredBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Order is slImage, slSubtextTV, slTitle; with both text views missing, the message names
    // slSubtextTV.
    missingId: {
      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slSubtextTV;
      MaterialTextView slSubtextTV = ViewBindings.findChildViewById(rootView, id);
      if (slSubtextTV == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or a ClassCastException is thrown instead.
      return new SlrGameAdPredictionExpiredBinding((ConstraintLayout) rootView, slImage, slSubtextTV,
          slTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
