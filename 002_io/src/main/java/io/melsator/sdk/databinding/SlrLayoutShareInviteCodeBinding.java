/*
 * Binds the slr_layout_share_invite_code layout to typed fields: an icon image, an invite button
 * image, a title text and the CardView root. bind() looks up the three child views by id in a
 * fixed order and stops at the first one that is missing, reporting its resource name. inflate()
 * passes its newly inflated root to bind().
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import io.melsator.sdk.R;

public final class SlrLayoutShareInviteCodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView shareBlockIconIV;

  @NonNull
  public final ImageView shareBlockInviteBtn;

  @NonNull
  public final TextView shareBlockTitleTV;

  /**
   * slShareBlock is the same CardView object as rootView, so this field and getRoot() refer to one
   * view.
   */
  @NonNull
  public final CardView slShareBlock;

  private SlrLayoutShareInviteCodeBinding(@NonNull CardView rootView,
      @NonNull ImageView shareBlockIconIV, @NonNull ImageView shareBlockInviteBtn,
      @NonNull TextView shareBlockTitleTV, @NonNull CardView slShareBlock) {
    this.rootView = rootView;
    this.shareBlockIconIV = shareBlockIconIV;
    this.shareBlockInviteBtn = shareBlockInviteBtn;
    this.shareBlockTitleTV = shareBlockTitleTV;
    this.slShareBlock = slShareBlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutShareInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutShareInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_layout_share_invite_code, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutShareInviteCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor, with id still
    // set to the view that was absent. For example, if shareBlockTitleTV is missing, the first two
    // lookups succeed and the error names shareBlockTitleTV.
    missingId: {
      id = R.id.shareBlockIconIV;
      ImageView shareBlockIconIV = rootView.findViewById(id);
      if (shareBlockIconIV == null) {
        break missingId;
      }

      id = R.id.shareBlockInviteBtn;
      ImageView shareBlockInviteBtn = rootView.findViewById(id);
      if (shareBlockInviteBtn == null) {
        break missingId;
      }

      id = R.id.shareBlockTitleTV;
      TextView shareBlockTitleTV = rootView.findViewById(id);
      if (shareBlockTitleTV == null) {
        break missingId;
      }

      // The root itself serves as slShareBlock, so it is not searched for by id. A root that is
      // not a CardView throws ClassCastException here.
      CardView slShareBlock = (CardView) rootView;

      return new SlrLayoutShareInviteCodeBinding((CardView) rootView, shareBlockIconIV,
          shareBlockInviteBtn, shareBlockTitleTV, slShareBlock);
    }
    // This line is reached only through break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
