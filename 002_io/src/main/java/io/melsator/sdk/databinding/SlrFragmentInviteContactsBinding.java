package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_fragment_invite_contacts; every field is non-null once bind returns.
 */
public final class SlrFragmentInviteContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton inviteContactsContinueButton;

  @NonNull
  public final RecyclerView inviteContactsList;

  @NonNull
  public final AppCompatEditText inviteContactsSearch;

  @NonNull
  public final MaterialButton inviteContactsShareButton;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentInviteContactsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton inviteContactsContinueButton, @NonNull RecyclerView inviteContactsList, @NonNull AppCompatEditText inviteContactsSearch, @NonNull MaterialButton inviteContactsShareButton, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.inviteContactsContinueButton = inviteContactsContinueButton;
    this.inviteContactsList = inviteContactsList;
    this.inviteContactsSearch = inviteContactsSearch;
    this.inviteContactsShareButton = inviteContactsShareButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_invite_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInviteContactsBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.inviteContactsContinueButton;
      MaterialButton inviteContactsContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteContactsContinueButton == null) {
        break missingId;
      }

      id = R.id.inviteContactsList;
      RecyclerView inviteContactsList = ViewBindings.findChildViewById(rootView, id);
      if (inviteContactsList == null) {
        break missingId;
      }

      id = R.id.inviteContactsSearch;
      AppCompatEditText inviteContactsSearch = ViewBindings.findChildViewById(rootView, id);
      if (inviteContactsSearch == null) {
        break missingId;
      }

      id = R.id.inviteContactsShareButton;
      MaterialButton inviteContactsShareButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteContactsShareButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // A root of another type fails this cast with a ClassCastException.
      return new SlrFragmentInviteContactsBinding((ConstraintLayout) rootView, inviteContactsContinueButton, inviteContactsList, inviteContactsSearch, inviteContactsShareButton, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
