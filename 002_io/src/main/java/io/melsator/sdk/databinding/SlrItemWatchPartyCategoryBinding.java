/*
 * Binds the slr_item_watch_party_category layout to a holder that exposes its root
 * ConstraintLayout and its title and subtitle TextViews. Both inflate overloads lead into bind,
 * which must find each view by ID before it builds the holder. At the first absent ID it throws a
 * NullPointerException naming that resource.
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

import io.melsator.sdk.R;

public final class SlrItemWatchPartyCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slWatchPartyCategorySubtitleTV;

  @NonNull
  public final TextView slWatchPartyCategoryTitleTV;

  private SlrItemWatchPartyCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slWatchPartyCategorySubtitleTV,
      @NonNull TextView slWatchPartyCategoryTitleTV) {
    this.rootView = rootView;
    this.slWatchPartyCategorySubtitleTV = slWatchPartyCategorySubtitleTV;
    this.slWatchPartyCategoryTitleTV = slWatchPartyCategoryTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new root rather than the parent, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.slr_item_watch_party_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing breaks out and its ID is reported.
    int id;
    missingId: {
      // The subtitle is checked before the title, so if both are absent the error names the
      // subtitle ID.
      id = R.id.slWatchPartyCategorySubtitleTV;
      TextView slWatchPartyCategorySubtitleTV = rootView.findViewById(id);
      if (slWatchPartyCategorySubtitleTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyCategoryTitleTV;
      TextView slWatchPartyCategoryTitleTV = rootView.findViewById(id);
      if (slWatchPartyCategoryTitleTV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new SlrItemWatchPartyCategoryBinding((ConstraintLayout) rootView,
          slWatchPartyCategorySubtitleTV, slWatchPartyCategoryTitleTV);
    }
    // After the break, id still holds the last ID assigned, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
