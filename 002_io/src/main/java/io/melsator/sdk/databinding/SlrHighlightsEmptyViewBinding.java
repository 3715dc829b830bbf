/*
 * Gives typed access to the two text views and the icon that the slr_highlights_empty_view layout
 * adds into a caller's container. inflate places the layout's views directly inside the given
 * parent and then binds that parent, so getRoot returns the caller's container and not a view made
 * by this layout. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first one it does not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrHighlightsEmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slEmptyText;

  @NonNull
  public final TextView slEmptyTitle;

  @NonNull
  public final AppCompatImageView slIcon;

  private SlrHighlightsEmptyViewBinding(@NonNull View rootView, @NonNull TextView slEmptyText,
      @NonNull TextView slEmptyTitle, @NonNull AppCompatImageView slIcon) {
    this.rootView = rootView;
    this.slEmptyText = slEmptyText;
    this.slEmptyTitle = slEmptyTitle;
    this.slIcon = slIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrHighlightsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it and then looked up
    // there; this check fails fast even if a caller ignores the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the lookup
    // below searches parent.
    inflater.inflate(R.layout.slr_highlights_empty_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrHighlightsEmptyViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.slEmptyText;
      TextView slEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyText == null) {
        break missingId;
      }

      id = R.id.slEmptyTitle;
      TextView slEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyTitle == null) {
        break missingId;
      }

      id = R.id.slIcon;
      AppCompatImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container passed to inflate or
      // bind is accepted as the root.
      return new SlrHighlightsEmptyViewBinding(rootView, slEmptyText, slEmptyTitle, slIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
