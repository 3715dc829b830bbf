/*
 * Binds a picker button layout whose views are inflated straight into a caller's parent. The
 * binding's root is therefore that parent rather than a view of its own. bind finds the chevron
 * and flag icon by id and throws with the name of the first missing one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.sdk.R;

public final class SlrViewPickerButtonBinding implements ViewBinding {
  /**
   * Kept as a plain View because it is whatever view was passed to bind, usually the parent from
   * inflate; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final CircleImageView flagIcon;

  private SlrViewPickerButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView chevron,
      @NonNull CircleImageView flagIcon) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.flagIcon = flagIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewPickerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it, so a null is rejected at once
    // with a named NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout content to parent, and its return value is not
    // used. bind then searches from parent, so both child views must be reachable from there.
    inflater.inflate(R.layout.slr_view_picker_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewPickerButtonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      CircleImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      return new SlrViewPickerButtonBinding(rootView, chevron, flagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
