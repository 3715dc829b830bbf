/*
 * Inflates or wraps slr_fragment_invite_contacts and keeps typed references to its LinearLayout
 * root and five views inside it. The inflate overloads build the view tree and hand it to bind.
 * bind looks up each id in turn with View.findViewById and either builds the binding or throws,
 * naming the first id it did not find. The fields are final, so a binding always points at the
 * views it was built with.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

/**
 * View binding for the slr_fragment_invite_contacts layout: toolbar, search, contacts, share and continue buttons.
 */
public final class SlrFragmentInviteContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton inviteContactsContinueButton;

  @NonNull
  public final RecyclerView inviteContactsList;

  @NonNull
  public final EditText inviteContactsSearch;

  @NonNull
  public final MaterialButton inviteContactsShareButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind is the only caller, so none of these arguments can be null.
   */
  private SlrFragmentInviteContactsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton inviteContactsContinueButton, @NonNull RecyclerView inviteContactsList, @NonNull EditText inviteContactsSearch, @NonNull MaterialButton inviteContactsShareButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.inviteContactsContinueButton = inviteContactsContinueButton;
    this.inviteContactsList = inviteContactsList;
    this.inviteContactsSearch = inviteContactsSearch;
    this.inviteContactsShareButton = inviteContactsShareButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root instead of parent, while parent, if
    // present, still sets the root's layout params.
    View root = inflater.inflate(R.layout.slr_fragment_invite_contacts, parent, false);
    // Passing true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentInviteContactsBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.inviteContactsContinueButton;
      // View.findViewById also tests rootView itself, so the root's own id could match. The
      // generic result is cast to MaterialButton at this assignment, so a view of another class
      // with this id throws ClassCastException.
      MaterialButton inviteContactsContinueButton = rootView.findViewById(id);
      if (inviteContactsContinueButton == null) {
        break missingId;
      }

      id = R.id.inviteContactsList;
      RecyclerView inviteContactsList = rootView.findViewById(id);
      if (inviteContactsList == null) {
        break missingId;
      }

      id = R.id.inviteContactsSearch;
      EditText inviteContactsSearch = rootView.findViewById(id);
      if (inviteContactsSearch == null) {
        break missingId;
      }

      id = R.id.inviteContactsShareButton;
      MaterialButton inviteContactsShareButton = rootView.findViewById(id);
      if (inviteContactsShareButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type makes this cast throw
      // ClassCastException.
      return new SlrFragmentInviteContactsBinding((LinearLayout) rootView, inviteContactsContinueButton, inviteContactsList, inviteContactsSearch, inviteContactsShareButton, toolbar);
    }
    // Example: if every view except inviteContactsSearch exists, id is left at
    // inviteContactsSearch's id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
