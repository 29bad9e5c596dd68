/*
 * Wraps the slr_fragment_dialog_browser layout, holding slCloseBtn, a header ConstraintLayout, a
 * page-title TextView and a WebView in public final fields. The inflate overloads end in bind,
 * which finds the four children in order and throws a NullPointerException naming the first
 * missing one. No nested bindings are involved, so every field is a view looked up directly from
 * the root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

/**
 * A view binding for the {@code slr_fragment_dialog_browser.xml} layout file.
 * <p>
 * This binding simplifies the process of accessing the views defined in the layout XML.
 */
public final class SlrFragmentDialogBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type under this id satisfies bind, and callers get only the
   * View API from it.
   */
  @NonNull
  public final View slCloseBtn;

  @NonNull
  public final ConstraintLayout slHeader;

  @NonNull
  public final TextView slPageTitle;

  @NonNull
  public final WebView slWebView;

  private SlrFragmentDialogBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slCloseBtn, @NonNull ConstraintLayout slHeader,
      @NonNull TextView slPageTitle, @NonNull WebView slWebView) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentDialogBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment happens by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_fragment_dialog_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentDialogBrowserBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id tracks the current lookup, so after a break it still names the view that was missing.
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
      TextView slPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (slPageTitle == null) {
        break missingId;
      }

      id = R.id.slWebView;
      WebView slWebView = ViewBindings.findChildViewById(rootView, id);
      if (slWebView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SlrFragmentDialogBrowserBinding((ConstraintLayout) rootView, slCloseBtn,
          slHeader, slPageTitle, slWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
