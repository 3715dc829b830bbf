/*
 * Holds typed references to the views of the full watch-party layout so callers can reach them
 * without repeated lookups. inflate adds the layout's views into a given parent and then passes
 * that parent to bind. bind looks up each of the twelve children by resource ID in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first ID with no view, so a binding never holds a null field. Every field is final
 * and set once in the private constructor.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLDottedLinearProgress;
import io.melsator.common.views.SLRSwitchButton;
import io.melsator.sdk.R;

public final class SlrWatchPartyFullViewBinding implements ViewBinding {
  /**
   * The view that was passed to bind. After inflate this is the caller's parent, not a view
   * created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout slCallControlPanel;

  @NonNull
  public final RecyclerView slContactsView;

  @NonNull
  public final AppCompatImageButton slEndBtn;

  @NonNull
  public final AppCompatImageButton slInviteBtn;

  @NonNull
  public final SLRSwitchButton slLockBtn;

  @NonNull
  public final SLRSwitchButton slMicrophoneBtn;

  @NonNull
  public final SLRSwitchButton slUserVideoBtn;

  @NonNull
  public final AppCompatImageView slWatchPartyCentralIV;

  @NonNull
  public final View slWatchPartyGradientView;

  @NonNull
  public final SLDottedLinearProgress slWatchPartyLDL;

  @NonNull
  public final Group slWatchPartyTitleGroup;

  @NonNull
  public final MaterialTextView slWatchPartyTitleTV;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private SlrWatchPartyFullViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout slCallControlPanel, @NonNull RecyclerView slContactsView,
      @NonNull AppCompatImageButton slEndBtn, @NonNull AppCompatImageButton slInviteBtn,
      @NonNull SLRSwitchButton slLockBtn, @NonNull SLRSwitchButton slMicrophoneBtn,
      @NonNull SLRSwitchButton slUserVideoBtn, @NonNull AppCompatImageView slWatchPartyCentralIV,
      @NonNull View slWatchPartyGradientView, @NonNull SLDottedLinearProgress slWatchPartyLDL,
      @NonNull Group slWatchPartyTitleGroup, @NonNull MaterialTextView slWatchPartyTitleTV) {
    this.rootView = rootView;
    this.slCallControlPanel = slCallControlPanel;
    this.slContactsView = slContactsView;
    this.slEndBtn = slEndBtn;
    this.slInviteBtn = slInviteBtn;
    this.slLockBtn = slLockBtn;
    this.slMicrophoneBtn = slMicrophoneBtn;
    this.slUserVideoBtn = slUserVideoBtn;
    this.slWatchPartyCentralIV = slWatchPartyCentralIV;
    this.slWatchPartyGradientView = slWatchPartyGradientView;
    this.slWatchPartyLDL = slWatchPartyLDL;
    this.slWatchPartyTitleGroup = slWatchPartyTitleGroup;
    this.slWatchPartyTitleTV = slWatchPartyTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate, this returns the parent the views were added to.
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check fails early with the parameter
    // name rather than later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent without an attach flag attaches the inflated views to parent. The returned
    // view is ignored, and the lookups in bind search from parent.
    inflater.inflate(R.layout.slr_watch_party_full_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyFullViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still holds the one that failed,
    // which the error message reports.
    int id;
    // Each lookup breaks out of this block on its first null, skipping construction. Only a pass
    // through all twelve checks reaches the return. If several views are absent, only the earliest
    // in this order is reported.
    missingId: {
      id = R.id.slCallControlPanel;
      ConstraintLayout slCallControlPanel = rootView.findViewById(id);
      if (slCallControlPanel == null) {
        break missingId;
      }

      id = R.id.slContactsView;
      RecyclerView slContactsView = rootView.findViewById(id);
      if (slContactsView == null) {
        break missingId;
      }

      id = R.id.slEndBtn;
      AppCompatImageButton slEndBtn = rootView.findViewById(id);
      if (slEndBtn == null) {
        break missingId;
      }

      id = R.id.slInviteBtn;
      AppCompatImageButton slInviteBtn = rootView.findViewById(id);
      if (slInviteBtn == null) {
        break missingId;
      }

      id = R.id.slLockBtn;
      SLRSwitchButton slLockBtn = rootView.findViewById(id);
      if (slLockBtn == null) {
        break missingId;
      }

      id = R.id.slMicrophoneBtn;
      SLRSwitchButton slMicrophoneBtn = rootView.findViewById(id);
      if (slMicrophoneBtn == null) {
        break missingId;
      }

      id = R.id.slUserVideoBtn;
      SLRSwitchButton slUserVideoBtn = rootView.findViewById(id);
      if (slUserVideoBtn == null) {
        break missingId;
      }

      id = R.id.slWatchPartyCentralIV;
      AppCompatImageView slWatchPartyCentralIV = rootView.findViewById(id);
      if (slWatchPartyCentralIV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyGradientView;
      // Declared as plain View, so any view class under this ID passes the check.
      View slWatchPartyGradientView = rootView.findViewById(id);
      if (slWatchPartyGradientView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyLDL;
      SLDottedLinearProgress slWatchPartyLDL = rootView.findViewById(id);
      if (slWatchPartyLDL == null) {
        break missingId;
      }

      id = R.id.slWatchPartyTitleGroup;
      Group slWatchPartyTitleGroup = rootView.findViewById(id);
      if (slWatchPartyTitleGroup == null) {
        break missingId;
      }

      id = R.id.slWatchPartyTitleTV;
      MaterialTextView slWatchPartyTitleTV = rootView.findViewById(id);
      if (slWatchPartyTitleTV == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view, which keeps every @NonNull field
      // non-null.
      return new SlrWatchPartyFullViewBinding(rootView, slCallControlPanel, slContactsView,
          slEndBtn, slInviteBtn, slLockBtn, slMicrophoneBtn, slUserVideoBtn, slWatchPartyCentralIV,
          slWatchPartyGradientView, slWatchPartyLDL, slWatchPartyTitleGroup, slWatchPartyTitleTV);
    }
    // Turns the numeric ID into its readable package:type/name form. For example, if slEndBtn is
    // the first missing view, the message ends in a name of the form package:id/slEndBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
