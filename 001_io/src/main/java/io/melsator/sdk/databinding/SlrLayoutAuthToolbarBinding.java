/*
 * Holds the views of a toolbar layout whose root is itself a MaterialToolbar. Inside it are a
 * container, a navigation button, a progress indicator and a title. Both inflate methods inflate
 * R.layout.slr_layout_auth_toolbar and hand the result to bind. bind resolves the four child ids
 * in order and returns a binding, or throws naming the first id that was absent. The toolbar field
 * and getRoot return the same object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import io.melsator.sdk.R;

public final class SlrLayoutAuthToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final AppCompatImageButton toolbarNavButton;

  @NonNull
  public final ContentLoadingProgressBar toolbarProgressCircle;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * toolbar receives the same instance as rootView; bind passes the root for both.
   */
  private SlrLayoutAuthToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout toolbarContainer,
      @NonNull AppCompatImageButton toolbarNavButton,
      @NonNull ContentLoadingProgressBar toolbarProgressCircle,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarNavButton = toolbarNavButton;
    this.toolbarProgressCircle = toolbarProgressCircle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutAuthToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the toolbar unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutAuthToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the toolbar's layout params. Attaching is left to
    // the following branch.
    View root = inflater.inflate(R.layout.slr_layout_auth_toolbar, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutAuthToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // The root is the toolbar itself. ViewBindings.findChildViewById searches only views below
      // the root, so the root is taken by cast instead. This cast runs before any child lookup, so
      // a root of another type fails with ClassCastException at once.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;
      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarNavButton;
      AppCompatImageButton toolbarNavButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavButton == null) {
        break missingId;
      }

      id = R.id.toolbarProgressCircle;
      // The progress circle must be present even if callers never show it. Without it, binding
      // fails here.
      ContentLoadingProgressBar toolbarProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressCircle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new SlrLayoutAuthToolbarBinding((MaterialToolbar) rootView, toolbar, toolbarContainer,
          toolbarNavButton, toolbarProgressCircle, toolbarTitle);
    }
    // Converts the id of the first missing child to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
