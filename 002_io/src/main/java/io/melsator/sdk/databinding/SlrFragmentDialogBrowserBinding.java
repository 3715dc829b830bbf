/*
 * Holds typed references to the views of the slr_fragment_dialog_browser layout: a close control,
 * a header, a page title and a WebView. Both inflate overloads end in bind. bind finds each
 * required child by ID and either returns a binding holding all four or throws an exception naming
 * the first one that is absent.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentDialogBrowserBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind, so a root of any other type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slCloseBtn;

  @NonNull
  public final ConstraintLayout slHeader;

  @NonNull
  public final MaterialTextView slPageTitle;

  @NonNull
  public final WebView slWebView;

  private SlrFragmentDialogBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slCloseBtn, @NonNull ConstraintLayout slHeader,
      @NonNull MaterialTextView slPageTitle, @NonNull WebView slWebView) {
    this.rootView = rootView;
    this.slCloseBtn = slCloseBtn;
    this.slHeader = slHeader;
    this.slPageTitle = slPageTitle;
    this.slWebView = slWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentDialogBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the addView below does the attaching; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.slr_fragment_dialog_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id at the first missing view; with slHeader and slWebView both absent, the error
    // names slHeader.
    missingId: {
      id = R.id.slCloseBtn;
      View slCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (slCloseBtn == null) {
        break missingId;
      }

      id = R.id.slHeader;
      ConstraintLayout slHeader = ViewBindings.findChildViewById(rootView, id);
      if (slHeader == null) {
        break missingId;
      }

      id = R.id.slPageTitle;
      MaterialTextView slPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (slPageTitle == null) {
        break missingId;
      }

      id = R.id.slWebView;
      WebView slWebView = ViewBindings.findChildViewById(rootView, id);
      if (slWebView == null) {
        break missingId;
      }

      return new SlrFragmentDialogBrowserBinding((ConstraintLayout) rootView, slCloseBtn, slHeader,
          slPageTitle, slWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
