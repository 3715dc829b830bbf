/*
 * Wraps the views of the slr_fragment_auth layout so callers can use typed fields instead of
 * looking views up by id. Both inflate overloads inflate the layout and hand the root to bind.
 * bind finds the five child views and fails if any is absent. The result exposes a button, two
 * text views, an emoji text view and a close image, plus the ConstraintLayout root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slAuthBtn;

  @NonNull
  public final AppCompatTextView slAuthDescriptionTV;

  @NonNull
  public final EmojiTextView slAuthEmojiTV;

  @NonNull
  public final AppCompatTextView slAuthTitleTV;

  @NonNull
  public final AppCompatImageView slCloseImage;

  private SlrFragmentAuthBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton slAuthBtn,
      @NonNull AppCompatTextView slAuthDescriptionTV, @NonNull EmojiTextView slAuthEmojiTV,
      @NonNull AppCompatTextView slAuthTitleTV, @NonNull AppCompatImageView slCloseImage) {
    this.rootView = rootView;
    this.slAuthBtn = slAuthBtn;
    this.slAuthDescriptionTV = slAuthDescriptionTV;
    this.slAuthEmojiTV = slAuthEmojiTV;
    this.slAuthTitleTV = slAuthTitleTV;
    this.slCloseImage = slCloseImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by hand below. When attachToParent is true,
    // parent must be non-null or addView will throw.
    View root = inflater.inflate(R.layout.slr_fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.slAuthBtn;
      MaterialButton slAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (slAuthBtn == null) {
        break missingId;
      }

      id = R.id.slAuthDescriptionTV;
      AppCompatTextView slAuthDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slAuthDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slAuthEmojiTV;
      EmojiTextView slAuthEmojiTV = ViewBindings.findChildViewById(rootView, id);
      if (slAuthEmojiTV == null) {
        break missingId;
      }

      id = R.id.slAuthTitleTV;
      AppCompatTextView slAuthTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slAuthTitleTV == null) {
        break missingId;
      }

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new SlrFragmentAuthBinding((ConstraintLayout) rootView, slAuthBtn,
          slAuthDescriptionTV, slAuthEmojiTV, slAuthTitleTV, slCloseImage);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the exception
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
