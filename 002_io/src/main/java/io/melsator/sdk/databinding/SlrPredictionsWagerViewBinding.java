/*
 * Gives typed access to a label and an editable text field inside the caller's container. inflate
 * attaches the layout to that parent and binds it, and bind throws, naming the first id not found,
 * when either view is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrPredictionsWagerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slrWagerLabel;

  @NonNull
  public final EditText slrWagerText;

  private SlrPredictionsWagerViewBinding(@NonNull View rootView,
      @NonNull MaterialTextView slrWagerLabel, @NonNull EditText slrWagerText) {
    this.rootView = rootView;
    this.slrWagerLabel = slrWagerLabel;
    this.slrWagerText = slrWagerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrPredictionsWagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent fails here with "parent" rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_predictions_wager_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrPredictionsWagerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out skips the return, so the code below runs only when a lookup failed, with id
    // still set to that lookup.
    missingId: {
      id = R.id.slrWagerLabel;
      MaterialTextView slrWagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (slrWagerLabel == null) {
        break missingId;
      }

      id = R.id.slrWagerText;
      EditText slrWagerText = ViewBindings.findChildViewById(rootView, id);
      if (slrWagerText == null) {
        break missingId;
      }

      return new SlrPredictionsWagerViewBinding(rootView, slrWagerLabel, slrWagerText);
    }
    // Example: if the label exists but the edit field does not, id is R.id.slrWagerText, and the
    // message ends with package:id/slrWagerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
