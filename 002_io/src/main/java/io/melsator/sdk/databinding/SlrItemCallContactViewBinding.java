/*
 * Binds the one CallContactView of a list-item layout. inflate builds the view tree from the
 * layout and passes its root to bind. bind looks up the required child by id and then either wraps
 * both references or throws, naming the missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.video.CallContactView;

public final class SlrItemCallContactViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CallContactView slCallContactView;

  private SlrItemCallContactViewBinding(@NonNull View rootView,
      @NonNull CallContactView slCallContactView) {
    this.rootView = rootView;
    this.slCallContactView = slCallContactView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemCallContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemCallContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root itself is returned. Attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.slr_item_call_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemCallContactViewBinding bind(@NonNull View rootView) {
    // Leaves the block when the required view is absent, to report its resource name.
    int id;
    missingId: {
      id = R.id.slCallContactView;
      CallContactView slCallContactView = rootView.findViewById(id);
      if (slCallContactView == null) {
        break missingId;
      }

      return new SlrItemCallContactViewBinding(rootView, slCallContactView);
    }
    // Converts the numeric id into its full package:id/name resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
