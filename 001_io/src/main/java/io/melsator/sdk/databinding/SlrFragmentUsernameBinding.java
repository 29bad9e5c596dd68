/*
 * Gives typed access to a ConstraintLayout-rooted layout holding three AppCompatTextViews, an
 * AppCompatEditText and a MaterialButton. inflate builds the tree and passes its root to bind.
 * bind requires all five children and throws if any is missing, so a returned instance always has
 * every field non-null.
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

public final class SlrFragmentUsernameBinding implements ViewBinding {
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

  private SlrFragmentUsernameBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static SlrFragmentUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies layout params during inflation. The root is added to it
   * afterwards only when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static SlrFragmentUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentUsernameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Every lookup here is required. If slInputErrorTV and slNextBtn are both absent, the break
    // happens at slInputErrorTV with id still holding its id, so only that view is named and
    // slNextBtn is never checked.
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

      // The cast needs the root itself to be a ConstraintLayout, or it throws ClassCastException.
      return new SlrFragmentUsernameBinding((ConstraintLayout) rootView, slDescription, slInputET,
          slInputErrorTV, slNextBtn, slTitle);
    }
    // getResourceName expands the id left by the break into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
