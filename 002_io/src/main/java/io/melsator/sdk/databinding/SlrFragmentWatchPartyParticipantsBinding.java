/*
 * Binds the slr_fragment_watch_party_participants layout, giving typed access to an slRV
 * RecyclerView, a LinearLayoutCompat with two MaterialTextViews, and a nested toolbar binding.
 * inflate creates the tree and always passes it to bind. bind resolves the five children in order,
 * wraps the toolbar view in its own binding, and either returns a complete instance or throws
 * NullPointerException naming the first missing id. Every field is final and set once in the
 * constructor.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyParticipantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slRV;

  /**
   * Declared as LinearLayoutCompat, so the view with this id must be of that type; a view of
   * another type fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final LinearLayoutCompat slWatchPartyGameCL;

  @NonNull
  public final MaterialTextView slWatchPartyGameTV;

  @NonNull
  public final MaterialTextView slWatchPartyGameTitleTV;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentWatchPartyParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slRV, @NonNull LinearLayoutCompat slWatchPartyGameCL,
      @NonNull MaterialTextView slWatchPartyGameTV,
      @NonNull MaterialTextView slWatchPartyGameTitleTV,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slRV = slRV;
    this.slWatchPartyGameCL = slWatchPartyGameCL;
    this.slWatchPartyGameTV = slWatchPartyGameTV;
    this.slWatchPartyGameTitleTV = slWatchPartyGameTitleTV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and attached by addView afterwards, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static SlrFragmentWatchPartyParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyParticipantsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyGameCL;
      LinearLayoutCompat slWatchPartyGameCL = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyGameCL == null) {
        break missingId;
      }

      id = R.id.slWatchPartyGameTV;
      MaterialTextView slWatchPartyGameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyGameTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyGameTitleTV;
      MaterialTextView slWatchPartyGameTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyGameTitleTV == null) {
        break missingId;
      }

      // The toolbar is checked last, so its absence is reported only when the four earlier views
      // were all found. Its lookup keeps a plain View because only the nested binding is stored.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its own binding, so callers reach the toolbar's children through
      // this field instead of the raw view.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentWatchPartyParticipantsBinding((ConstraintLayout) rootView, slRV,
          slWatchPartyGameCL, slWatchPartyGameTV, slWatchPartyGameTitleTV, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
