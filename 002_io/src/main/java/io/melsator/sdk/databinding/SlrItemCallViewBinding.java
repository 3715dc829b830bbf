/*
 * Wraps the slr_item_call_view layout. inflate builds the view tree and hands its root to bind.
 * bind looks up the one required SRLCallView child and returns a holder for both the root and that
 * child, or throws if the child is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.video.view.SRLCallView;

public final class SlrItemCallViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SRLCallView slCallView;

  private SlrItemCallViewBinding(@NonNull View rootView, @NonNull SRLCallView slCallView) {
    this.rootView = rootView;
    this.slCallView = slCallView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false so the call returns the inflated root itself rather than the parent, which bind
    // needs as its argument.
    View root = inflater.inflate(R.layout.slr_item_call_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemCallViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.slCallView;
      SRLCallView slCallView = rootView.findViewById(id);
      if (slCallView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any root type is accepted here.
      return new SlrItemCallViewBinding((View) rootView, slCallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
