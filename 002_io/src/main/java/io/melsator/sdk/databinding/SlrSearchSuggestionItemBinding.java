/*
 * Wraps the search suggestion item layout, a LinearLayout root holding one TextView, so the
 * suggestion text is reached through a typed field. inflate builds the layout and passes it to
 * bind, which finds the TextView by ID and either returns the binding or throws a
 * NullPointerException naming that ID.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrSearchSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null on a returned binding, since bind throws before construction when the view is
   * absent.
   */
  @NonNull
  public final TextView searchSuggestionTV;

  private SlrSearchSuggestionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchSuggestionTV) {
    this.rootView = rootView;
    this.searchSuggestionTV = searchSuggestionTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrSearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrSearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added with addView only when asked, so the returned root is always
    // the LinearLayout itself.
    View root = inflater.inflate(R.layout.slr_search_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrSearchSuggestionItemBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds that view's ID for the error message.
    int id;
    missingId: {
      id = R.id.searchSuggestionTV;
      TextView searchSuggestionTV = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionTV == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type, even after the TextView was found.
      return new SlrSearchSuggestionItemBinding((LinearLayout) rootView, searchSuggestionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
