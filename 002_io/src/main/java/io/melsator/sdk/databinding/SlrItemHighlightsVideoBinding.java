/*
 * Binds the duration text, right arrow, text and thumbnail of the slr_item_highlights_video layout
 * under a ConstraintLayout root. Each inflate overload inflates the layout detached, adds it to a
 * parent only when attachToParent is true, and passes the root to bind. bind looks up the four
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent, so a returned binding has all four fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemHighlightsVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slDuration;

  @NonNull
  public final ImageView slRightArrow;

  @NonNull
  public final TextView slText;

  @NonNull
  public final ImageView slThumbnail;

  private SlrItemHighlightsVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slDuration, @NonNull ImageView slRightArrow, @NonNull TextView slText,
      @NonNull ImageView slThumbnail) {
    this.rootView = rootView;
    this.slDuration = slDuration;
    this.slRightArrow = slRightArrow;
    this.slText = slText;
    this.slThumbnail = slThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemHighlightsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container until a
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemHighlightsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching by hand keeps the returned view as the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_item_highlights_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemHighlightsVideoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each lookup below sets id first, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.slDuration;
      TextView slDuration = ViewBindings.findChildViewById(rootView, id);
      if (slDuration == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      ImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slThumbnail;
      ImageView slThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (slThumbnail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new SlrItemHighlightsVideoBinding((ConstraintLayout) rootView, slDuration, slRightArrow,
          slText, slThumbnail);
    }
    // Reached only after a break; for example, if slDuration and slRightArrow are found but slText
    // is missing, the message names the slText resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
