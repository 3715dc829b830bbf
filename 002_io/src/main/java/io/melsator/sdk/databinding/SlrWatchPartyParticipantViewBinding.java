/*
 * Binds six views of a merged participant layout: two ShapeableImageView images, a name text view,
 * a muted image, a name container and a FrameLayout. inflate adds the layout's children to the
 * caller's parent and binds against that parent. bind checks the ids in the same order as the
 * constructor's parameters and throws on the first absent one. A returned binding therefore holds
 * all six views, with the parent as its root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import android.widget.FrameLayout;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_watch_party_participant_view (a <merge> layout: the parent passed to inflate becomes the root); every field is non-null once bind returns.
 */
public final class SlrWatchPartyParticipantViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * slCallContactIV and slContactIV share a type, so the binding tells them apart only by id; a
   * layout that swapped their ids would still bind without error.
   */
  @NonNull
  public final ShapeableImageView slCallContactIV;

  @NonNull
  public final ShapeableImageView slContactIV;

  @NonNull
  public final MaterialTextView slContactNameTV;

  @NonNull
  public final AppCompatImageView slMutedView;

  @NonNull
  public final LinearLayout slNameContainer;


  /**
   * Declared as a FrameLayout, so a layout that put another view class under slVideoView makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout slVideoView;

  private SlrWatchPartyParticipantViewBinding(@NonNull View rootView, @NonNull ShapeableImageView slCallContactIV, @NonNull ShapeableImageView slContactIV, @NonNull MaterialTextView slContactNameTV, @NonNull AppCompatImageView slMutedView, @NonNull LinearLayout slNameContainer, @NonNull FrameLayout slVideoView) {
    this.rootView = rootView;
    this.slCallContactIV = slCallContactIV;
    this.slContactIV = slContactIV;
    this.slContactNameTV = slContactNameTV;
    this.slMutedView = slMutedView;
    this.slNameContainer = slNameContainer;
    this.slVideoView = slVideoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyParticipantViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the merged layout has nothing to attach its
    // children to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, which then serves as this binding's root.
    inflater.inflate(R.layout.slr_watch_party_participant_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyParticipantViewBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id pointing at the view that
    // failed.
    missingId: {
      id = R.id.slCallContactIV;
      ShapeableImageView slCallContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slCallContactIV == null) {
        break missingId;
      }

      id = R.id.slContactIV;
      ShapeableImageView slContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slContactIV == null) {
        break missingId;
      }

      id = R.id.slContactNameTV;
      MaterialTextView slContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slContactNameTV == null) {
        break missingId;
      }

      id = R.id.slMutedView;
      AppCompatImageView slMutedView = ViewBindings.findChildViewById(rootView, id);
      if (slMutedView == null) {
        break missingId;
      }

      id = R.id.slNameContainer;
      LinearLayout slNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (slNameContainer == null) {
        break missingId;
      }


      id = R.id.slVideoView;
      FrameLayout slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      return new SlrWatchPartyParticipantViewBinding(rootView, slCallContactIV, slContactIV, slContactNameTV, slMutedView, slNameContainer, slVideoView);
    }
    // Example: a parent that holds every view except slVideoView passes five checks and breaks at
    // the sixth, and the message names slVideoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
