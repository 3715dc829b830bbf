/*
 * Gives typed access to the six views of a merged video control layout. inflate adds the layout's
 * children to the supplied parent and passes that parent to bind. bind looks up each view by id
 * beneath the root and hands them to the private constructor. bind can also be called on its own
 * with any view that already holds these children. The lookup stops at the first missing id and
 * throws, so a binding is returned only when all six views were found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_video_control_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrVideoControlViewBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind; it contains the views below and
   * is not itself a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView slCV;

  @NonNull
  public final AppCompatTextView slDuration;

  @NonNull
  public final AppCompatImageView slExpandIV;

  @NonNull
  public final AppCompatImageView slMuteIV;

  @NonNull
  public final AppCompatImageView slPlay;

  @NonNull
  public final AppCompatImageView slThumbnail;

  private SlrVideoControlViewBinding(@NonNull View rootView, @NonNull MaterialCardView slCV, @NonNull AppCompatTextView slDuration, @NonNull AppCompatImageView slExpandIV, @NonNull AppCompatImageView slMuteIV, @NonNull AppCompatImageView slPlay, @NonNull AppCompatImageView slThumbnail) {
    this.rootView = rootView;
    this.slCV = slCV;
    this.slDuration = slDuration;
    this.slExpandIV = slExpandIV;
    this.slMuteIV = slMuteIV;
    this.slPlay = slPlay;
    this.slThumbnail = slThumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrVideoControlViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this test makes a null parent fail
    // here with the message "parent" instead of inside the inflater, which needs a root to merge
    // into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_video_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrVideoControlViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.slCV;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its generic result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException.
      MaterialCardView slCV = ViewBindings.findChildViewById(rootView, id);
      if (slCV == null) {
        break missingId;
      }

      id = R.id.slDuration;
      AppCompatTextView slDuration = ViewBindings.findChildViewById(rootView, id);
      if (slDuration == null) {
        break missingId;
      }

      id = R.id.slExpandIV;
      AppCompatImageView slExpandIV = ViewBindings.findChildViewById(rootView, id);
      if (slExpandIV == null) {
        break missingId;
      }

      id = R.id.slMuteIV;
      AppCompatImageView slMuteIV = ViewBindings.findChildViewById(rootView, id);
      if (slMuteIV == null) {
        break missingId;
      }

      id = R.id.slPlay;
      AppCompatImageView slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slThumbnail;
      AppCompatImageView slThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (slThumbnail == null) {
        break missingId;
      }

      return new SlrVideoControlViewBinding(rootView, slCV, slDuration, slExpandIV, slMuteIV, slPlay, slThumbnail);
    }
    // Example: if slMuteIV is absent, id still holds R.id.slMuteIV and getResourceName turns it
    // into a package:id/slMuteIV string that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
