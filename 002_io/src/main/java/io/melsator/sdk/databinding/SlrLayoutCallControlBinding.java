/*
 * Holds typed references to the four controls of the slr_layout_call_control layout, two
 * ImageButtons and two SLRCallControlButtons, under a ConstraintLayout root. Either inflate
 * overload creates the tree and leads into bind. bind resolves each control by ID in a fixed order
 * and builds the holder only when all four are found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.video.view.SLRCallControlButton;

public final class SlrLayoutCallControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton slCallControlAddBtn;

  @NonNull
  public final ImageButton slCallControlEndBtn;

  @NonNull
  public final SLRCallControlButton slCallControlMicrophoneBtn;

  @NonNull
  public final SLRCallControlButton slUserVideoCCB;

  private SlrLayoutCallControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton slCallControlAddBtn, @NonNull ImageButton slCallControlEndBtn,
      @NonNull SLRCallControlButton slCallControlMicrophoneBtn,
      @NonNull SLRCallControlButton slUserVideoCCB) {
    this.rootView = rootView;
    this.slCallControlAddBtn = slCallControlAddBtn;
    this.slCallControlEndBtn = slCallControlEndBtn;
    this.slCallControlMicrophoneBtn = slCallControlMicrophoneBtn;
    this.slUserVideoCCB = slUserVideoCCB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutCallControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutCallControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_layout_call_control, parent, false);
    // attachToParent true needs a non-null parent, because the view is added to it here after
    // inflation instead of by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutCallControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed. For
      // example, if slCallControlMicrophoneBtn is missing, the two buttons already found are
      // dropped and id still holds R.id.slCallControlMicrophoneBtn.
      id = R.id.slCallControlAddBtn;
      ImageButton slCallControlAddBtn = rootView.findViewById(id);
      if (slCallControlAddBtn == null) {
        break missingId;
      }

      id = R.id.slCallControlEndBtn;
      ImageButton slCallControlEndBtn = rootView.findViewById(id);
      if (slCallControlEndBtn == null) {
        break missingId;
      }

      id = R.id.slCallControlMicrophoneBtn;
      SLRCallControlButton slCallControlMicrophoneBtn = rootView.findViewById(id);
      if (slCallControlMicrophoneBtn == null) {
        break missingId;
      }

      id = R.id.slUserVideoCCB;
      SLRCallControlButton slUserVideoCCB = rootView.findViewById(id);
      if (slUserVideoCCB == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is called on a root that is not a
      // ConstraintLayout.
      return new SlrLayoutCallControlBinding((ConstraintLayout) rootView, slCallControlAddBtn,
          slCallControlEndBtn, slCallControlMicrophoneBtn, slUserVideoCCB);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
