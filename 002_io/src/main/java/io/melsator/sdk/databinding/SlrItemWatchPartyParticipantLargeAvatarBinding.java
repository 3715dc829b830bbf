/*
 * Binds the large participant avatar item. inflate builds
 * slr_item_watch_party_participant_large_avatar, and bind finds the one required ImageView below
 * the root CardView. It returns a binding whose slWatchPartyParticipantHolder and getRoot both
 * give that same CardView.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemWatchPartyParticipantLargeAvatarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView slWatchPartyParticipantAvatarIV;

  @NonNull
  public final CardView slWatchPartyParticipantHolder;

  private SlrItemWatchPartyParticipantLargeAvatarBinding(@NonNull CardView rootView,
      @NonNull ImageView slWatchPartyParticipantAvatarIV,
      @NonNull CardView slWatchPartyParticipantHolder) {
    this.rootView = rootView;
    this.slWatchPartyParticipantAvatarIV = slWatchPartyParticipantAvatarIV;
    this.slWatchPartyParticipantHolder = slWatchPartyParticipantHolder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyParticipantLargeAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the card stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantLargeAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.slr_item_watch_party_participant_large_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyParticipantLargeAvatarBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a null result can only mean the avatar ImageView is missing, and id
    // names it in the exception.
    missingId: {
      id = R.id.slWatchPartyParticipantAvatarIV;
      ImageView slWatchPartyParticipantAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyParticipantAvatarIV == null) {
        break missingId;
      }

      // The holder is the root itself; a root that is not a CardView fails this cast.
      CardView slWatchPartyParticipantHolder = (CardView) rootView;

      return new SlrItemWatchPartyParticipantLargeAvatarBinding((CardView) rootView,
          slWatchPartyParticipantAvatarIV, slWatchPartyParticipantHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
