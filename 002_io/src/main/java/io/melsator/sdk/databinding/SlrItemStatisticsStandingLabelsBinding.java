/*
 * Wraps the slr_item_statistics_standing_labels layout. Both inflate overloads end in bind, which
 * looks up the single side-label text view under the LinearLayout root. It then either returns a
 * holder with both views or throws naming the id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_statistics_standing_labels; every field is non-null once bind returns.
 */
public final class SlrItemStatisticsStandingLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView slStandingsLabelSide;

  private SlrItemStatisticsStandingLabelsBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView slStandingsLabelSide) {
    this.rootView = rootView;
    this.slStandingsLabelSide = slStandingsLabelSide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemStatisticsStandingLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemStatisticsStandingLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root itself, while parent, when given,
    // still supplies its layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.slr_item_statistics_standing_labels, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemStatisticsStandingLabelsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.slStandingsLabelSide;
      MaterialTextView slStandingsLabelSide = ViewBindings.findChildViewById(rootView, id);
      if (slStandingsLabelSide == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemStatisticsStandingLabelsBinding((LinearLayout) rootView, slStandingsLabelSide);
    }
    // id still holds the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
