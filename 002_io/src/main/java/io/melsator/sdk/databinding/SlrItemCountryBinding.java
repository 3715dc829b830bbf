/*
 * Binds a country row, exposing its ConstraintLayout root, two MaterialTextView children and a
 * flag AppCompatImageView as final fields. Both inflate overloads load the layout and call bind.
 * bind finds the three children by id in field order and either returns a binding holding them or
 * throws a NullPointerException naming the first id it could not find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

/**
 * Holds the views of slr_item_country; every field is non-null once bind returns.
 */
public final class SlrItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView countryName;

  @NonNull
  public final MaterialTextView countryPhonePrefix;

  @NonNull
  public final AppCompatImageView flagIcon;

  /**
   * Private; bind supplies every argument only after checking it is non-null.
   */
  private SlrItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView countryName, @NonNull MaterialTextView countryPhonePrefix, @NonNull AppCompatImageView flagIcon) {
    this.rootView = rootView;
    this.countryName = countryName;
    this.countryPhonePrefix = countryPhonePrefix;
    this.flagIcon = flagIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout attributes are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row's own root for bind; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.slr_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the name view exists but the prefix view does not, id holds R.id.countryPhonePrefix when
   * the block is left, and the flag is never looked up.
   */
  @NonNull
  public static SlrItemCountryBinding bind(@NonNull View rootView) {
    // The first id that is not found is reported in the exception.
    int id;
    // The block is exited early only by break; finishing all three lookups returns from inside it.
    missingId: {
      id = R.id.countryName;
      MaterialTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.countryPhonePrefix;
      MaterialTextView countryPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (countryPhonePrefix == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      // Only the root's descendants are searched; a view with this id of another class throws
      // ClassCastException at this assignment.
      AppCompatImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      // A root of another type fails this cast with a ClassCastException.
      return new SlrItemCountryBinding((ConstraintLayout) rootView, countryName, countryPhonePrefix, flagIcon);
    }
    // The numeric id is resolved to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
