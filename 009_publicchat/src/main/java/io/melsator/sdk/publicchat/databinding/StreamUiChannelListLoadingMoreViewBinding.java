/*
 * Binds a small loading-more layout whose only tracked child is a progress bar, exposed beside the
 * ConstraintLayout root. The inflate overloads build the view tree and pass its root to bind. Bind
 * looks the progress bar up by id and throws a NullPointerException naming that id if it is
 * absent.
 */
package io.melsator.sdk.publicchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.publicchat.R;

public final class StreamUiChannelListLoadingMoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private StreamUiChannelListLoadingMoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiChannelListLoadingMoreViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiChannelListLoadingMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root; a given parent only
    // shapes its layout params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.stream_ui_channel_list_loading_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiChannelListLoadingMoreViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; any other root throws a ClassCastException
      // even though the progress bar was found.
      return new StreamUiChannelListLoadingMoreViewBinding((ConstraintLayout) rootView, progressBar
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
