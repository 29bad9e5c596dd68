/*
 * Holds the title, a guideline, and the icon, name and value views for a home player and an away
 * player from the slr_view_football_performer layout. Either inflate overload creates a new
 * ConstraintLayout root from the layout, adds it to a parent only on request, and then calls bind
 * on it. bind finds the eight children by ID in a fixed order and stops at the first missing one,
 * throwing with its resource name. Unlike the merge-style bindings here, the root is never the
 * parent that was passed in.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrViewFootballPerformerBinding implements ViewBinding {
  /**
   * Always the inflated layout root, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept because bind requires it: binding fails if the layout has no view with this ID, even
   * though only layout code is likely to read it.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ShapeableImageView slPlayerAwayIcon;

  @NonNull
  public final TextView slPlayerAwayName;

  @NonNull
  public final TextView slPlayerAwayValue;

  @NonNull
  public final ShapeableImageView slPlayerHomeIcon;

  @NonNull
  public final TextView slPlayerHomeName;

  @NonNull
  public final TextView slPlayerHomeValue;

  @NonNull
  public final TextView slTitle;

  private SlrViewFootballPerformerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline3, @NonNull ShapeableImageView slPlayerAwayIcon,
      @NonNull TextView slPlayerAwayName, @NonNull TextView slPlayerAwayValue,
      @NonNull ShapeableImageView slPlayerHomeIcon, @NonNull TextView slPlayerHomeName,
      @NonNull TextView slPlayerHomeValue, @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.slPlayerAwayIcon = slPlayerAwayIcon;
    this.slPlayerAwayName = slPlayerAwayName;
    this.slPlayerAwayValue = slPlayerAwayValue;
    this.slPlayerHomeIcon = slPlayerHomeIcon;
    this.slPlayerHomeName = slPlayerHomeName;
    this.slPlayerHomeValue = slPlayerHomeValue;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewFootballPerformerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrViewFootballPerformerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params for the
    // root, while keeping the returned view the root rather than the parent.
    View root = inflater.inflate(R.layout.slr_view_football_performer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrViewFootballPerformerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first, here
      // guideline3, is named in the error.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);
      if (guideline3 == null) {
        id = R.id.guideline3;
        break missingId;
      }
      ShapeableImageView slPlayerAwayIcon = ViewBindings.findChildViewById(rootView, R.id.slPlayerAwayIcon);
      if (slPlayerAwayIcon == null) {
        id = R.id.slPlayerAwayIcon;
        break missingId;
      }
      TextView slPlayerAwayName = ViewBindings.findChildViewById(rootView, R.id.slPlayerAwayName);
      if (slPlayerAwayName == null) {
        id = R.id.slPlayerAwayName;
        break missingId;
      }
      TextView slPlayerAwayValue = ViewBindings.findChildViewById(rootView, R.id.slPlayerAwayValue);
      if (slPlayerAwayValue == null) {
        id = R.id.slPlayerAwayValue;
        break missingId;
      }
      ShapeableImageView slPlayerHomeIcon = ViewBindings.findChildViewById(rootView, R.id.slPlayerHomeIcon);
      if (slPlayerHomeIcon == null) {
        id = R.id.slPlayerHomeIcon;
        break missingId;
      }
      TextView slPlayerHomeName = ViewBindings.findChildViewById(rootView, R.id.slPlayerHomeName);
      if (slPlayerHomeName == null) {
        id = R.id.slPlayerHomeName;
        break missingId;
      }
      TextView slPlayerHomeValue = ViewBindings.findChildViewById(rootView, R.id.slPlayerHomeValue);
      if (slPlayerHomeValue == null) {
        id = R.id.slPlayerHomeValue;
        break missingId;
      }
      TextView slTitle = ViewBindings.findChildViewById(rootView, R.id.slTitle);
      if (slTitle == null) {
        id = R.id.slTitle;
        break missingId;
      }
      // A root that is not a ConstraintLayout passes every lookup but fails this cast with a
      // ClassCastException.
      return new SlrViewFootballPerformerBinding((ConstraintLayout) rootView, guideline3,
          slPlayerAwayIcon, slPlayerAwayName, slPlayerAwayValue, slPlayerHomeIcon, slPlayerHomeName,
          slPlayerHomeValue, slTitle);
    }
    // Only reached via a break, so id always holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
