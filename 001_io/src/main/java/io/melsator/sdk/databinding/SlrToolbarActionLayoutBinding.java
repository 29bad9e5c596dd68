/*
 * Binds a toolbar layout whose root is a MaterialToolbar containing a container, title and action
 * text views, a divider and a spacer view. The inflate overloads end in bind, which resolves the
 * children by ID in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. The toolbar field and getRoot both refer to the same root object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import io.melsator.sdk.R;

public final class SlrToolbarActionLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final View space;

  /**
   * Same object as rootView, exposed under this name alongside getRoot.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarAction;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private SlrToolbarActionLayoutBinding(@NonNull MaterialToolbar rootView, @NonNull View space,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView toolbarAction,
      @NonNull ConstraintLayout toolbarContainer, @NonNull View toolbarDivider,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.space = space;
    this.toolbar = toolbar;
    this.toolbarAction = toolbarAction;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDivider = toolbarDivider;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrToolbarActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrToolbarActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView below attaches the
    // view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_toolbar_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrToolbarActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The toolbar is the root itself, and findChildViewById only searches the root's children
      // and their descendants, so the toolbar is taken by cast instead. A root that is not a
      // MaterialToolbar throws ClassCastException here, after space was found.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.toolbarAction;
      AppCompatTextView toolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAction == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again and passed as both root and toolbar, so the two fields hold the
      // same instance.
      return new SlrToolbarActionLayoutBinding((MaterialToolbar) rootView, space, toolbar,
          toolbarAction, toolbarContainer, toolbarDivider, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
