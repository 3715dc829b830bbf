/*
 * Binds the slr_layout_video_call layout, a ConstraintLayout holding the call title, chat and
 * video-switch buttons, the call control panel, a RecyclerView, an SRLCallView, a
 * SurfaceViewRenderer, two cards and a top container. inflate builds the tree and passes its root
 * to bind. bind resolves ten views by ID: nine must exist, while slSingleCV may be missing and is
 * then stored as null. The resulting object only holds these references and keeps no other state.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.video.view.SRLCallControlLayout;
import io.melsator.sdk.calls.call.video.view.SRLCallView;

import org.webrtc.SurfaceViewRenderer;

public final class SlrLayoutVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SRLCallControlLayout slCallControlPanel;

  @NonNull
  public final AppCompatTextView slCallTitleTV;

  @NonNull
  public final AppCompatImageButton slChatIB;

  /**
   * The only field that may be null. bind stores whatever the lookup returns without checking it,
   * so callers must test it before use.
   */
  @Nullable
  public final MaterialCardView slSingleCV;

  @NonNull
  public final SRLCallView slSingleSVR;

  @NonNull
  public final AppCompatImageButton slSwitchVideoIB;

  @NonNull
  public final ConstraintLayout slTopContainer;

  @NonNull
  public final SurfaceViewRenderer slUserSVR;

  @NonNull
  public final MaterialCardView slUserVideoCV;

  @NonNull
  public final RecyclerView slVideoCall;

  private SlrLayoutVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull SRLCallControlLayout slCallControlPanel,
      @NonNull AppCompatTextView slCallTitleTV, @NonNull AppCompatImageButton slChatIB,
      @Nullable MaterialCardView slSingleCV, @NonNull SRLCallView slSingleSVR,
      @NonNull AppCompatImageButton slSwitchVideoIB, @NonNull ConstraintLayout slTopContainer,
      @NonNull SurfaceViewRenderer slUserSVR, @NonNull MaterialCardView slUserVideoCV,
      @NonNull RecyclerView slVideoCall) {
    this.rootView = rootView;
    this.slCallControlPanel = slCallControlPanel;
    this.slCallTitleTV = slCallTitleTV;
    this.slChatIB = slChatIB;
    this.slSingleCV = slSingleCV;
    this.slSingleSVR = slSingleSVR;
    this.slSwitchVideoIB = slSwitchVideoIB;
    this.slTopContainer = slTopContainer;
    this.slUserSVR = slUserSVR;
    this.slUserVideoCV = slUserVideoCV;
    this.slVideoCall = slVideoCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params suited to that parent. With
    // attachToRoot false, the call returns the inflated root, which bind requires as its argument.
    View root = inflater.inflate(R.layout.slr_layout_video_call, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutVideoCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks run in field order and stop at the first missing view, whose ID is left in id for
      // the message below.
      id = R.id.slCallControlPanel;
      SRLCallControlLayout slCallControlPanel = rootView.findViewById(id);
      if (slCallControlPanel == null) {
        break missingId;
      }

      id = R.id.slCallTitleTV;
      AppCompatTextView slCallTitleTV = rootView.findViewById(id);
      if (slCallTitleTV == null) {
        break missingId;
      }

      id = R.id.slChatIB;
      AppCompatImageButton slChatIB = rootView.findViewById(id);
      if (slChatIB == null) {
        break missingId;
      }

      id = R.id.slSingleCV;
      // There is no null check here, so a missing slSingleCV does not end the block. id is
      // overwritten by the next lookup and can never name this view in the exception.
      MaterialCardView slSingleCV = rootView.findViewById(id);

      id = R.id.slSingleSVR;
      SRLCallView slSingleSVR = rootView.findViewById(id);
      if (slSingleSVR == null) {
        break missingId;
      }

      id = R.id.slSwitchVideoIB;
      AppCompatImageButton slSwitchVideoIB = rootView.findViewById(id);
      if (slSwitchVideoIB == null) {
        break missingId;
      }

      id = R.id.slTopContainer;
      ConstraintLayout slTopContainer = rootView.findViewById(id);
      if (slTopContainer == null) {
        break missingId;
      }

      id = R.id.slUserSVR;
      SurfaceViewRenderer slUserSVR = rootView.findViewById(id);
      if (slUserSVR == null) {
        break missingId;
      }

      id = R.id.slUserVideoCV;
      MaterialCardView slUserVideoCV = rootView.findViewById(id);
      if (slUserVideoCV == null) {
        break missingId;
      }

      id = R.id.slVideoCall;
      RecyclerView slVideoCall = rootView.findViewById(id);
      if (slVideoCall == null) {
        break missingId;
      }

      // Reached only when all nine required views were found. The cast requires the root itself to
      // be a ConstraintLayout; otherwise ClassCastException is thrown instead of the missing-view
      // error.
      return new SlrLayoutVideoCallBinding((ConstraintLayout) rootView, slCallControlPanel,
          slCallTitleTV, slChatIB, slSingleCV, slSingleSVR, slSwitchVideoIB, slTopContainer,
          slUserSVR, slUserVideoCV, slVideoCall);
    }
    // For example, if slUserSVR is absent, id still holds R.id.slUserSVR and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
