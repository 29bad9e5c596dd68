/*
 * Wraps the views of the slr_menu_layout layout: both inflate overloads build the view tree and
 * pass its root to bind, which looks up five child views by id under a ConstraintLayout root and
 * stores them in public final fields. Callers reach the icon, label and layout containers, the
 * scroll indicator image and the scroll view through these fields, and getRoot gives the root to
 * place in a parent. If any of the five ids is missing, bind throws, so a built instance never
 * holds a null view.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat slMenuIconContainer;

  @NonNull
  public final LinearLayoutCompat slMenuLabelContainer;

  @NonNull
  public final LinearLayoutCompat slMenuLayout;

  @NonNull
  public final ImageView slMenuScrollIndicatorIV;

  /**
   * Typed as plain View, so callers must cast it to reach any scroll-specific methods.
   */
  @NonNull
  public final View slrMenuScrollView;

  private SlrMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat slMenuIconContainer,
      @NonNull LinearLayoutCompat slMenuLabelContainer,
      @NonNull LinearLayoutCompat slMenuLayout, @NonNull ImageView slMenuScrollIndicatorIV,
      @NonNull View slrMenuScrollView) {
    this.rootView = rootView;
    this.slMenuIconContainer = slMenuIconContainer;
    this.slMenuLabelContainer = slMenuLabelContainer;
    this.slMenuLayout = slMenuLayout;
    this.slMenuScrollIndicatorIV = slMenuScrollIndicatorIV;
    this.slrMenuScrollView = slrMenuScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching
    // happens by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrMenuLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.slMenuIconContainer;
      LinearLayoutCompat slMenuIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMenuIconContainer == null) {
        break missingId;
      }

      id = R.id.slMenuLabelContainer;
      LinearLayoutCompat slMenuLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMenuLabelContainer == null) {
        break missingId;
      }

      id = R.id.slMenuLayout;
      LinearLayoutCompat slMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (slMenuLayout == null) {
        break missingId;
      }

      id = R.id.slMenuScrollIndicatorIV;
      ImageView slMenuScrollIndicatorIV = ViewBindings.findChildViewById(rootView, id);
      if (slMenuScrollIndicatorIV == null) {
        break missingId;
      }

      id = R.id.slrMenuScrollView;
      View slrMenuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (slrMenuScrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new SlrMenuLayoutBinding((ConstraintLayout) rootView, slMenuIconContainer,
          slMenuLabelContainer, slMenuLayout, slMenuScrollIndicatorIV, slrMenuScrollView);
    }
    // For example, if only slMenuLabelContainer is absent, id still holds its value and the
    // message ends with its resource name in package:id/slMenuLabelContainer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
