/*
 * Binds a name and a value TextView that a layout adds directly into a caller's parent, making
 * that parent the binding's root. inflate fills the parent and then calls bind on it. bind finds
 * both text views by id beneath the parent or throws, naming the missing one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrViewBettingStatsParamViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView paramName;

  @NonNull
  public final TextView paramValue;

  private SlrViewBettingStatsParamViewBinding(@NonNull View rootView, @NonNull TextView paramName,
      @NonNull TextView paramValue) {
    this.rootView = rootView;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewBettingStatsParamViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, even though it is annotated @NonNull, because the layout's
    // views are inflated into it and it is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_view_betting_stats_param_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewBettingStatsParamViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a missing paramValue after a found paramName is reported as
    // paramValue.
    missingId: {
      id = R.id.paramName;
      TextView paramName = ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      id = R.id.paramValue;
      TextView paramValue = ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      return new SlrViewBettingStatsParamViewBinding((View) rootView, paramName, paramValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
