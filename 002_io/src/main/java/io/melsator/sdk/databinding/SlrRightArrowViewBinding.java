/*
 * Binds the arrow image and progress bar of the slr_right_arrow_view layout. inflate attaches the
 * layout to the caller's parent and binds that parent. bind checks slArrow before slProgress and
 * throws naming the first one missing, so when both are absent the message names slArrow.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrRightArrowViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView slArrow;

  @NonNull
  public final ProgressBar slProgress;

  /**
   * bind reaches this constructor only after both lookups succeed, so callers can use either field
   * without a null check.
   */
  private SlrRightArrowViewBinding(@NonNull View rootView, @NonNull ImageView slArrow,
      @NonNull ProgressBar slProgress) {
    this.rootView = rootView;
    this.slArrow = slArrow;
    this.slProgress = slProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrRightArrowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is non-null, so the inflated views are attached to it and parent becomes the
    // binding's root.
    inflater.inflate(R.layout.slr_right_arrow_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrRightArrowViewBinding bind(@NonNull View rootView) {
    // Returns the binding if every view is found; otherwise breaks out with the missing view's id.
    int id;
    missingId: {
      ImageView slArrow = ViewBindings.findChildViewById(rootView, R.id.slArrow);
      if (slArrow == null) {
        id = R.id.slArrow;
        break missingId;
      }
      ProgressBar slProgress = ViewBindings.findChildViewById(rootView, R.id.slProgress);
      if (slProgress == null) {
        id = R.id.slProgress;
        break missingId;
      }
      return new SlrRightArrowViewBinding((View) rootView, slArrow, slProgress);
    }
    // Converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
