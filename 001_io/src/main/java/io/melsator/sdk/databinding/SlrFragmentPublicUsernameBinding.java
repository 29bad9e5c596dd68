/*
 * Binds the public-username layout to typed fields: a title, a description, an edit text, an error
 * text and a next button. inflate builds the view tree from R.layout.slr_fragment_public_username
 * and calls bind on its root. bind resolves the five children in a fixed order and builds the
 * binding only when all five are present. The fields are final and set once in the private
 * constructor, so a binding always refers to the views of a single inflation.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentPublicUsernameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slDescription;

  @NonNull
  public final AppCompatEditText slInputET;

  @NonNull
  public final AppCompatTextView slInputErrorTV;

  @NonNull
  public final MaterialButton slNextBtn;

  @NonNull
  public final AppCompatTextView slTitle;

  private SlrFragmentPublicUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slDescription, @NonNull AppCompatEditText slInputET,
      @NonNull AppCompatTextView slInputErrorTV, @NonNull MaterialButton slNextBtn,
      @NonNull AppCompatTextView slTitle) {
    this.rootView = rootView;
    this.slDescription = slDescription;
    this.slInputET = slInputET;
    this.slInputErrorTV = slInputErrorTV;
    this.slNextBtn = slNextBtn;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPublicUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPublicUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_public_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentPublicUsernameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.slDescription;
      AppCompatTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slInputET;
      AppCompatEditText slInputET = ViewBindings.findChildViewById(rootView, id);
      if (slInputET == null) {
        break missingId;
      }

      id = R.id.slInputErrorTV;
      AppCompatTextView slInputErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (slInputErrorTV == null) {
        break missingId;
      }

      id = R.id.slNextBtn;
      MaterialButton slNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (slNextBtn == null) {
        break missingId;
      }

      id = R.id.slTitle;
      AppCompatTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all five children were found.
      return new SlrFragmentPublicUsernameBinding((ConstraintLayout) rootView, slDescription, slInputET,
          slInputErrorTV, slNextBtn, slTitle);
    }
    // id still holds the id of the lookup that failed. For example, if slInputET is absent, the
    // break fires after id was set to R.id.slInputET, so the message ends with that full resource
    // name in the form package:id/slInputET; the earlier success for slDescription makes no
    // difference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
