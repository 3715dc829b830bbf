/*
 * Binds the expired-trivia modal layout's views to typed fields. inflate attaches the layout's
 * views to the given parent, then bind looks up four child views by id under that parent. The
 * constructor runs only when all four are found. The parent itself becomes the binding's root
 * view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrExpiredTriviaModalViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slDescription;

  @NonNull
  public final ConstraintLayout slModalContainer;

  @NonNull
  public final FrameLayout slOk;

  @NonNull
  public final TextView slTitle;

  private SlrExpiredTriviaModalViewBinding(@NonNull View rootView, @NonNull TextView slDescription,
      @NonNull ConstraintLayout slModalContainer, @NonNull FrameLayout slOk,
      @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slDescription = slDescription;
    this.slModalContainer = slModalContainer;
    this.slOk = slOk;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrExpiredTriviaModalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent fails here with a clear
    // message instead of deep inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflated views are added under the parent, so bind can
    // find them there.
    inflater.inflate(R.layout.slr_expired_trivia_modal_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrExpiredTriviaModalViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so it names the missing view on failure.
    int id;
    // Any lookup that returns null breaks out of this block to the error path; the return inside
    // the block is reached only when every view was found.
    missingId: {
      TextView slDescription = ViewBindings.findChildViewById(rootView, id = R.id.slDescription);
      if (slDescription == null) {
        break missingId;
      }

      ConstraintLayout slModalContainer = ViewBindings.findChildViewById(rootView, id = R.id.slModalContainer);
      if (slModalContainer == null) {
        break missingId;
      }

      FrameLayout slOk = ViewBindings.findChildViewById(rootView, id = R.id.slOk);
      if (slOk == null) {
        break missingId;
      }

      TextView slTitle = ViewBindings.findChildViewById(rootView, id = R.id.slTitle);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrExpiredTriviaModalViewBinding(rootView, slDescription, slModalContainer, slOk,
          slTitle);
    }
    // If slOk is missing, id still holds R.id.slOk, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
