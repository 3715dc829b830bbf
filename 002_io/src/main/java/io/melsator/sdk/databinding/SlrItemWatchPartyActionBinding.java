/*
 * Binds the slr_item_watch_party_action layout to a holder that exposes its root ConstraintLayout
 * and one MaterialButton. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an inflated view to bind. Both paths end in bind, which builds the holder only if it finds
 * the button by ID and otherwise throws with the resource name.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slrActionBtn;

  private SlrItemWatchPartyActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slrActionBtn) {
    this.rootView = rootView;
    this.slrActionBtn = slrActionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the new root rather than the parent, and bind
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.slr_item_watch_party_action, parent, false);
    if (attachToParent) {
      // The parent is nullable, so passing true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyActionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.slrActionBtn;
      MaterialButton slrActionBtn = rootView.findViewById(id);
      if (slrActionBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SlrItemWatchPartyActionBinding((ConstraintLayout) rootView, slrActionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
