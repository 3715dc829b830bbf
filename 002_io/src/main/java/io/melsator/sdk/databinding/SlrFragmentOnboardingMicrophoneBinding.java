/*
 * Wraps the onboarding microphone layout so callers get its views as typed fields. inflate loads
 * the layout and passes the root to bind. bind looks up the info view and the two button views by
 * id. It either returns an instance holding them or throws with the name of the first id it could
 * not find. The constructor is private, so instances come only from inflate or bind.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLRInfoView;
import io.melsator.sdk.R;

public final class SlrFragmentOnboardingMicrophoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SLRInfoView info;

  @NonNull
  public final MaterialButton slAllowMicrophoneBtn;

  @NonNull
  public final TextView slMicrophoneNotNowBtn;

  private SlrFragmentOnboardingMicrophoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLRInfoView info, @NonNull MaterialButton slAllowMicrophoneBtn,
      @NonNull TextView slMicrophoneNotNowBtn) {
    this.rootView = rootView;
    this.info = info;
    this.slAllowMicrophoneBtn = slAllowMicrophoneBtn;
    this.slMicrophoneNotNowBtn = slMicrophoneNotNowBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentOnboardingMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentOnboardingMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root rather than the parent,
    // and that root is what bind needs. With attachToParent true and a null parent, addView below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_fragment_onboarding_microphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentOnboardingMicrophoneBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw below, with id still holding the failing id. The
    // return inside runs only when all three views are found. Lookups run in the order info,
    // allow, not now, so when several are missing only the first is named.
    missingId: {
      id = R.id.info;
      SLRInfoView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.slAllowMicrophoneBtn;
      MaterialButton slAllowMicrophoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (slAllowMicrophoneBtn == null) {
        break missingId;
      }

      id = R.id.slMicrophoneNotNowBtn;
      TextView slMicrophoneNotNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (slMicrophoneNotNowBtn == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other view type fails here
      // with ClassCastException after all lookups pass.
      return new SlrFragmentOnboardingMicrophoneBinding((ConstraintLayout) rootView, info,
          slAllowMicrophoneBtn, slMicrophoneNotNowBtn);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
