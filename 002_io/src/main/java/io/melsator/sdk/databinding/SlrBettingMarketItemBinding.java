/*
 * Binds the slr_betting_market_item layout, which holds a name label, a dropdown image and a
 * nested selections list. inflate builds the view tree and always routes through bind. bind
 * resolves the three children in order and either returns a fully populated binding or throws
 * NullPointerException naming the first missing id.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrBettingMarketItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slDropdownIV;

  @NonNull
  public final TextView slMarketNameTV;

  /**
   * A nested list inside the market item; the binding only stores the reference.
   */
  @NonNull
  public final RecyclerView slSelectionsRV;

  private SlrBettingMarketItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slDropdownIV, @NonNull TextView slMarketNameTV,
      @NonNull RecyclerView slSelectionsRV) {
    this.rootView = rootView;
    this.slDropdownIV = slDropdownIV;
    this.slMarketNameTV = slMarketNameTV;
    this.slSelectionsRV = slSelectionsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrBettingMarketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. When attachToParent is true the root is added to parent
   * afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static SlrBettingMarketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_betting_market_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrBettingMarketItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // If slDropdownIV resolves but slMarketNameTV does not, the break leaves id at slMarketNameTV
    // and slSelectionsRV is never looked up.
    missingId: {
      id = R.id.slDropdownIV;
      ImageView slDropdownIV = ViewBindings.findChildViewById(rootView, id);
      if (slDropdownIV == null) {
        break missingId;
      }

      id = R.id.slMarketNameTV;
      TextView slMarketNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slMarketNameTV == null) {
        break missingId;
      }

      id = R.id.slSelectionsRV;
      RecyclerView slSelectionsRV = ViewBindings.findChildViewById(rootView, id);
      if (slSelectionsRV == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new SlrBettingMarketItemBinding((ConstraintLayout) rootView, slDropdownIV,
          slMarketNameTV, slSelectionsRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
