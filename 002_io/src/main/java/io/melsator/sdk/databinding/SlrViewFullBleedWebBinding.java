/*
 * Binds the five views of the full-bleed web layout to typed fields. inflate attaches the layout
 * to the given parent and binds that parent, which makes the parent the root. bind looks up each
 * view by id in a fixed order and wraps the resume-button subtree in its nested binding. It throws
 * a NullPointerException naming the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrViewFullBleedWebBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View slBackground;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final MaterialTextView slPressAnyButton;

  /**
   * Holds the nested binding built from the view with id slResumeBtn, not the view itself.
   */
  @NonNull
  public final SlrResumeVideoButtonBinding slResumeBtn;

  @NonNull
  public final WebView slWebview;

  private SlrViewFullBleedWebBinding(@NonNull View rootView, @NonNull View slBackground,
      @NonNull ConstraintLayout slContainer, @NonNull MaterialTextView slPressAnyButton,
      @NonNull SlrResumeVideoButtonBinding slResumeBtn, @NonNull WebView slWebview) {
    this.rootView = rootView;
    this.slBackground = slBackground;
    this.slContainer = slContainer;
    this.slPressAnyButton = slPressAnyButton;
    this.slResumeBtn = slResumeBtn;
    this.slWebview = slWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewFullBleedWebBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because @NonNull is not enforced at runtime, a null parent is rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means bind must search parent, and getRoot will then return parent.
    inflater.inflate(R.layout.slr_view_full_bleed_web, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewFullBleedWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id holding the missing view's id; success ends
    // in the return inside the block.
    missingId: {
      id = R.id.slBackground;
      View slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slContainer;
      ConstraintLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slPressAnyButton;
      MaterialTextView slPressAnyButton = ViewBindings.findChildViewById(rootView, id);
      if (slPressAnyButton == null) {
        break missingId;
      }

      id = R.id.slResumeBtn;
      View slResumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (slResumeBtn == null) {
        break missingId;
      }
      // The raw view goes to the nested binding's own bind, and the constructor receives that
      // binding instead.
      SlrResumeVideoButtonBinding binding_slResumeBtn = SlrResumeVideoButtonBinding.bind(slResumeBtn);

      id = R.id.slWebview;
      WebView slWebview = ViewBindings.findChildViewById(rootView, id);
      if (slWebview == null) {
        break missingId;
      }

      return new SlrViewFullBleedWebBinding(rootView, slBackground, slContainer, slPressAnyButton,
          binding_slResumeBtn, slWebview);
    }
    // If slBackground and slWebview were both missing, only slBackground is named, since it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
