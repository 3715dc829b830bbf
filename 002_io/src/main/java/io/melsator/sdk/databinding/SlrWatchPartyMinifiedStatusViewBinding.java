/*
 * Binds an image button and a status image that a layout inflates directly into a caller-supplied
 * parent, with that parent as the root. inflate adds the views to the parent and then runs bind on
 * the parent. bind finds each view by id beneath it, in field order, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrWatchPartyMinifiedStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton slWatchPartyIconIM;

  @NonNull
  public final AppCompatImageView slWatchPartyStatusIM;

  private SlrWatchPartyMinifiedStatusViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton slWatchPartyIconIM,
      @NonNull AppCompatImageView slWatchPartyStatusIM) {
    this.rootView = rootView;
    this.slWatchPartyIconIM = slWatchPartyIconIM;
    this.slWatchPartyStatusIM = slWatchPartyStatusIM;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinifiedStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The runtime check backs up @NonNull, since inflation adds the layout's views to parent and
    // bind then uses parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_watch_party_minified_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyMinifiedStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, the exception reports the first absent view. If
    // slWatchPartyIconIM is missing, slWatchPartyStatusIM is not searched at all.
    missingId: {
      id = R.id.slWatchPartyIconIM;
      AppCompatImageButton slWatchPartyIconIM = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyIconIM == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStatusIM;
      AppCompatImageView slWatchPartyStatusIM = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStatusIM == null) {
        break missingId;
      }

      return new SlrWatchPartyMinifiedStatusViewBinding((View) rootView, slWatchPartyIconIM,
          slWatchPartyStatusIM);
    }
    // The id is converted to its resource name so that the message names the view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
