/*
 * Wraps the slr_item_watch_party_recent layout under a ConstraintLayout root and exposes its
 * action button and two text views. inflate creates the tree and passes the root to bind, which
 * requires every view to be found. A missing id ends in an exception; a complete set yields a new
 * holder.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_watch_party_recent;
 * every field is non-null once bind returns.
 */
public final class SlrItemWatchPartyRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slWatchPartyActionBtn;

  @NonNull
  public final MaterialTextView slWatchPartyParticipantsTV;

  @NonNull
  public final MaterialTextView slWatchPartyTitleTV;

  private SlrItemWatchPartyRecentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton slWatchPartyActionBtn, @NonNull MaterialTextView slWatchPartyParticipantsTV, @NonNull MaterialTextView slWatchPartyTitleTV) {
    this.rootView = rootView;
    this.slWatchPartyActionBtn = slWatchPartyActionBtn;
    this.slWatchPartyParticipantsTV = slWatchPartyParticipantsTV;
    this.slWatchPartyTitleTV = slWatchPartyTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root because attachToRoot is false; parent only provides
    // layout params here.
    View root = inflater.inflate(R.layout.slr_item_watch_party_recent, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyRecentBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // Checks run action button, participants text, then title text; the first null breaks out, and
    // later ids are never looked up.
    missingId: {
      id = R.id.slWatchPartyActionBtn;
      MaterialButton slWatchPartyActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyActionBtn == null) {
        break missingId;
      }

      id = R.id.slWatchPartyParticipantsTV;
      MaterialTextView slWatchPartyParticipantsTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyParticipantsTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyTitleTV;
      MaterialTextView slWatchPartyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyTitleTV == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // holder is made.
      return new SlrItemWatchPartyRecentBinding((ConstraintLayout) rootView, slWatchPartyActionBtn, slWatchPartyParticipantsTV, slWatchPartyTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resource name, not
    // as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
