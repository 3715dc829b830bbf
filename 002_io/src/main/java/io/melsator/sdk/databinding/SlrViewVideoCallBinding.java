/*
 * Gives typed access to the views of slr_view_video_call, all under a ConstraintLayout root: a
 * contact image and full-name text, a Group named slICallContactImgGp, an SLDottedCircleProgress,
 * an SLRingRippleView and a SurfaceViewRenderer. Both inflate overloads reduce to bind. bind finds
 * each of the six views by ID and returns the holder only if every one is present; otherwise it
 * throws, naming the first absent one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.melsator.common.views.SLDottedCircleProgress;
import io.melsator.common.views.SLRingRippleView;
import io.melsator.sdk.R;

import org.webrtc.SurfaceViewRenderer;

public final class SlrViewVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slCallContactIV;

  @NonNull
  public final TextView slCallContactNameFullTV;

  @NonNull
  public final SLDottedCircleProgress slCallDCP;

  /**
   * A ConstraintLayout Group is itself a view found by ID like the others, so it is required too.
   */
  @NonNull
  public final Group slICallContactImgGp;

  @NonNull
  public final SurfaceViewRenderer slSVR;

  @NonNull
  public final SLRingRippleView slTalkRRV;

  private SlrViewVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slCallContactIV, @NonNull TextView slCallContactNameFullTV,
      @NonNull SLDottedCircleProgress slCallDCP, @NonNull Group slICallContactImgGp,
      @NonNull SurfaceViewRenderer slSVR, @NonNull SLRingRippleView slTalkRRV) {
    this.rootView = rootView;
    this.slCallContactIV = slCallContactIV;
    this.slCallContactNameFullTV = slCallContactNameFullTV;
    this.slCallDCP = slCallDCP;
    this.slICallContactImgGp = slICallContactImgGp;
    this.slSVR = slSVR;
    this.slTalkRRV = slTalkRRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the layout_
    // attributes on the root are not applied and the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrViewVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_view_video_call, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrViewVideoCallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so a break leaves id pointing at the view that was
      // not found. Views found earlier are discarded.
      id = R.id.slCallContactIV;
      ImageView slCallContactIV = rootView.findViewById(id);
      if (slCallContactIV == null) {
        break missingId;
      }

      id = R.id.slCallContactNameFullTV;
      TextView slCallContactNameFullTV = rootView.findViewById(id);
      if (slCallContactNameFullTV == null) {
        break missingId;
      }

      id = R.id.slCallDCP;
      SLDottedCircleProgress slCallDCP = rootView.findViewById(id);
      if (slCallDCP == null) {
        break missingId;
      }

      id = R.id.slICallContactImgGp;
      Group slICallContactImgGp = rootView.findViewById(id);
      if (slICallContactImgGp == null) {
        break missingId;
      }

      id = R.id.slSVR;
      SurfaceViewRenderer slSVR = rootView.findViewById(id);
      if (slSVR == null) {
        break missingId;
      }

      id = R.id.slTalkRRV;
      SLRingRippleView slTalkRRV = rootView.findViewById(id);
      if (slTalkRRV == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and getRoot then returns it with
      // that type.
      return new SlrViewVideoCallBinding((ConstraintLayout) rootView, slCallContactIV,
          slCallContactNameFullTV, slCallDCP, slICallContactImgGp, slSVR, slTalkRRV);
    }
    // getResourceName yields the full package:type/entry name. For example, with slTalkRRV
    // missing, the message ends with its id/slTalkRRV entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
