/*
 * Holds typed references to the views of the slr_invite_watch_party_ended_view_masters layout, so
 * callers reach its buttons, texts, images and dividers without repeated lookups. inflate adds the
 * layout into a given parent and then hands that parent to bind, which looks up all thirteen views
 * by ID. A binding is built only when every lookup succeeds; otherwise bind throws, naming the
 * first ID it failed to find. getRoot returns whatever view was passed to bind, which after
 * inflate is the caller's parent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Every field is final and set once by the private constructor, so a binding never changes after
 * bind returns it.
 */
public final class SlrInviteWatchPartyEndedViewMastersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView inviteTextView;

  @NonNull
  public final ConstraintLayout slContentView;

  @NonNull
  public final MaterialTextView slDescriptionTv;

  @NonNull
  public final ShapeableImageView slUserIconView;

  @NonNull
  public final AppCompatImageView slWatchPartyCentralIV;

  @NonNull
  public final View slrBottomDivider;

  @NonNull
  public final MaterialButton slrCloseBtn;

  @NonNull
  public final AppCompatTextView slrInfoMessage;

  @NonNull
  public final MaterialTextView slrInfoTitle;

  @NonNull
  public final MaterialButton slrOpenChatBtn;

  @NonNull
  public final View slrTopDivider;

  @NonNull
  public final MaterialTextView slrUserMessageView;

  private SlrInviteWatchPartyEndedViewMastersBinding(@NonNull View rootView,
      @NonNull AppCompatImageView icon, @NonNull MaterialTextView inviteTextView,
      @NonNull ConstraintLayout slContentView, @NonNull MaterialTextView slDescriptionTv,
      @NonNull ShapeableImageView slUserIconView, @NonNull AppCompatImageView slWatchPartyCentralIV,
      @NonNull View slrBottomDivider, @NonNull MaterialButton slrCloseBtn,
      @NonNull AppCompatTextView slrInfoMessage, @NonNull MaterialTextView slrInfoTitle,
      @NonNull MaterialButton slrOpenChatBtn, @NonNull View slrTopDivider,
      @NonNull MaterialTextView slrUserMessageView) {
    this.rootView = rootView;
    this.icon = icon;
    this.inviteTextView = inviteTextView;
    this.slContentView = slContentView;
    this.slDescriptionTv = slDescriptionTv;
    this.slUserIconView = slUserIconView;
    this.slWatchPartyCentralIV = slWatchPartyCentralIV;
    this.slrBottomDivider = slrBottomDivider;
    this.slrCloseBtn = slrCloseBtn;
    this.slrInfoMessage = slrInfoMessage;
    this.slrInfoTitle = slrInfoTitle;
    this.slrOpenChatBtn = slrOpenChatBtn;
    this.slrTopDivider = slrTopDivider;
    this.slrUserMessageView = slrUserMessageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, so after inflate this is the parent passed in, not a new
    // container.
    return rootView;
  }

  @NonNull
  public static SlrInviteWatchPartyEndedViewMastersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // the argument name instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent is where bind must
    // search; the view inflate returns is not used.
    inflater.inflate(R.layout.slr_invite_watch_party_ended_view_masters, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrInviteWatchPartyEndedViewMastersBinding bind(@NonNull View rootView) {

    // Declared outside the labeled block so its last assigned value survives a break and
    // identifies the lookup that failed.
    int id;
    // Any null lookup breaks out of this block and skips the return below, so falling out of the
    // block always means a required view was missing.
    missingId: {
      id = R.id.icon;
      // Lookups run in field order and stop at the first miss: if both icon and slrCloseBtn were
      // absent, id would stay R.id.icon and only that name would be reported.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.inviteTextView;
      MaterialTextView inviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteTextView == null) {
        break missingId;
      }

      id = R.id.slContentView;
      ConstraintLayout slContentView = ViewBindings.findChildViewById(rootView, id);
      if (slContentView == null) {
        break missingId;
      }

      id = R.id.slDescriptionTv;
      MaterialTextView slDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTv == null) {
        break missingId;
      }

      id = R.id.slUserIconView;
      ShapeableImageView slUserIconView = ViewBindings.findChildViewById(rootView, id);
      if (slUserIconView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyCentralIV;
      AppCompatImageView slWatchPartyCentralIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyCentralIV == null) {
        break missingId;
      }

      id = R.id.slrBottomDivider;
      View slrBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrBottomDivider == null) {
        break missingId;
      }

      id = R.id.slrCloseBtn;
      MaterialButton slrCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrCloseBtn == null) {
        break missingId;
      }

      id = R.id.slrInfoMessage;
      AppCompatTextView slrInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (slrInfoMessage == null) {
        break missingId;
      }

      id = R.id.slrInfoTitle;
      MaterialTextView slrInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (slrInfoTitle == null) {
        break missingId;
      }

      id = R.id.slrOpenChatBtn;
      MaterialButton slrOpenChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrOpenChatBtn == null) {
        break missingId;
      }

      id = R.id.slrTopDivider;
      View slrTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (slrTopDivider == null) {
        break missingId;
      }

      id = R.id.slrUserMessageView;
      MaterialTextView slrUserMessageView = ViewBindings.findChildViewById(rootView, id);
      if (slrUserMessageView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views.
      return new SlrInviteWatchPartyEndedViewMastersBinding(rootView, icon, inviteTextView,
          slContentView, slDescriptionTv, slUserIconView, slWatchPartyCentralIV, slrBottomDivider,
          slrCloseBtn, slrInfoMessage, slrInfoTitle, slrOpenChatBtn, slrTopDivider,
          slrUserMessageView);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message shows
    // a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
