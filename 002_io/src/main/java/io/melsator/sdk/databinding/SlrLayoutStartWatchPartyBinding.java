/*
 * Wraps the views of a layout that is inflated straight into a caller-supplied parent, so the
 * parent itself becomes the binding's root. inflate adds the layout's children to that parent and
 * passes the parent to bind. bind looks up the button and its shadow view by id beneath the parent
 * and throws an exception naming the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrLayoutStartWatchPartyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton slrStartWatchPartyBtn;

  @NonNull
  public final View slrStartWatchPartyBtnShadow;

  private SlrLayoutStartWatchPartyBinding(@NonNull View rootView,
      @NonNull MaterialButton slrStartWatchPartyBtn,
      @NonNull View slrStartWatchPartyBtnShadow) {
    this.rootView = rootView;
    this.slrStartWatchPartyBtn = slrStartWatchPartyBtn;
    this.slrStartWatchPartyBtnShadow = slrStartWatchPartyBtnShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutStartWatchPartyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this test rejects a null parent before
    // inflating, because the parent must receive the layout's views and then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent.
    // That is why bind is handed parent and not a view returned from this call.
    inflater.inflate(R.layout.slr_layout_start_watch_party, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrLayoutStartWatchPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slrStartWatchPartyBtn;
      MaterialButton slrStartWatchPartyBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrStartWatchPartyBtn == null) {
        break missingId;
      }

      id = R.id.slrStartWatchPartyBtnShadow;
      View slrStartWatchPartyBtnShadow = ViewBindings.findChildViewById(rootView, id);
      if (slrStartWatchPartyBtnShadow == null) {
        break missingId;
      }

      return new SlrLayoutStartWatchPartyBinding((View) rootView, slrStartWatchPartyBtn,
          slrStartWatchPartyBtnShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
