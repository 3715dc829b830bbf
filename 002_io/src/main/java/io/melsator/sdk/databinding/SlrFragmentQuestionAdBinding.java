/*
 * Gives typed access to the slr_fragment_question_ad layout: its rounded root plus an AdGamesView,
 * an image and a text view. The inflate methods build the tree and pass it to bind. bind looks up
 * each child by id and creates an instance only when all three are found, so a binding is never
 * partly filled.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.ad.AdGamesView;

public final class SlrFragmentQuestionAdBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final AdGamesView slAdGamesView;

  @NonNull
  public final AppCompatImageView slImage;

  @NonNull
  public final MaterialTextView slPresentedByTV;

  private SlrFragmentQuestionAdBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull AdGamesView slAdGamesView, @NonNull AppCompatImageView slImage,
      @NonNull MaterialTextView slPresentedByTV) {
    this.rootView = rootView;
    this.slAdGamesView = slAdGamesView;
    this.slImage = slImage;
    this.slPresentedByTV = slPresentedByTV;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentQuestionAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentQuestionAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout parameters and attaching
    // happens below. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.slr_fragment_question_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentQuestionAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.slAdGamesView;
      AdGamesView slAdGamesView = ViewBindings.findChildViewById(rootView, id);
      if (slAdGamesView == null) {
        break missingId;
      }

      id = R.id.slImage;
      AppCompatImageView slImage = ViewBindings.findChildViewById(rootView, id);
      if (slImage == null) {
        break missingId;
      }

      id = R.id.slPresentedByTV;
      MaterialTextView slPresentedByTV = ViewBindings.findChildViewById(rootView, id);
      if (slPresentedByTV == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of another type therefore
      // raises ClassCastException instead of the missing-view error.
      return new SlrFragmentQuestionAdBinding((SLRRoundedConstraintLayout) rootView, slAdGamesView,
          slImage, slPresentedByTV);
    }
    // id still holds the lookup that failed. For example, a tree lacking slImage reports slImage's
    // resource name, and a missing slPresentedByTV goes unreported because the lookups stop at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
