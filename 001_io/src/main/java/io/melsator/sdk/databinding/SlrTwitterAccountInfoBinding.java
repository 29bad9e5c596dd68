/*
 * Binds the avatar and full-name views of the slr_twitter_account_info layout, whose root must be
 * a ConstraintLayout. Unlike the bindings that fill a given parent, inflate here creates a
 * standalone root and adds it to parent only on request, so getRoot returns that new
 * ConstraintLayout. bind checks both ids in order and throws, naming the first one missing.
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

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrTwitterAccountInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slrAvatarView;

  @NonNull
  public final AppCompatTextView slrFullNameView;

  private SlrTwitterAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slrAvatarView, @NonNull AppCompatTextView slrFullNameView) {
    this.rootView = rootView;
    this.slrAvatarView = slrAvatarView;
    this.slrFullNameView = slrFullNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTwitterAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no layout params from a parent; the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrTwitterAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for layout params
    // without adding the view. Attaching is done separately below, so one path serves both cases.
    View root = inflater.inflate(R.layout.slr_twitter_account_info, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrTwitterAccountInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.slrAvatarView;
      ShapeableImageView slrAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (slrAvatarView == null) {
        break missingId;
      }

      id = R.id.slrFullNameView;
      AppCompatTextView slrFullNameView = ViewBindings.findChildViewById(rootView, id);
      if (slrFullNameView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout. Any other root type
      // raises ClassCastException here, after both children were already found.
      return new SlrTwitterAccountInfoBinding((ConstraintLayout) rootView, slrAvatarView,
          slrFullNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
