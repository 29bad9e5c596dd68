/*
 * Binds the slr_fragment_auth_profile_edit layout: inflate builds the view tree and passes its
 * root to bind. bind looks up eight required descendants by ID: a button, an avatar image, a name
 * text, two TextInputLayout and TextInputEditText pairs, and the toolbar. The toolbar is wrapped
 * in a nested SlrLayoutAuthToolbarBinding. A missing ID stops bind with an exception naming it, so
 * a returned binding has every field non-null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.melsator.sdk.R;

public final class SlrFragmentAuthProfileEditBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot(). Its ConstraintLayout type depends on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatImageView profileAvatar;

  @NonNull
  public final AppCompatTextView profileName;

  /**
   * Each input container and its edit text are looked up by separate IDs, so bind fails if either
   * one is absent, even when the other is present.
   */
  @NonNull
  public final TextInputLayout slNameContainer;

  @NonNull
  public final TextInputEditText slNameET;

  @NonNull
  public final TextInputLayout slPublicNameContainer;

  @NonNull
  public final TextInputEditText slPublicNameET;

  /**
   * Nested binding for the toolbar, so its inner views are not duplicated as fields here.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  private SlrFragmentAuthProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton nextButton, @NonNull AppCompatImageView profileAvatar,
      @NonNull AppCompatTextView profileName, @NonNull TextInputLayout slNameContainer,
      @NonNull TextInputEditText slNameET, @NonNull TextInputLayout slPublicNameContainer,
      @NonNull TextInputEditText slPublicNameET, @NonNull SlrLayoutAuthToolbarBinding toolbar) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.profileAvatar = profileAvatar;
    this.profileName = profileName;
    this.slNameContainer = slNameContainer;
    this.slNameET = slNameET;
    this.slPublicNameContainer = slPublicNameContainer;
    this.slPublicNameET = slPublicNameET;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and has no parent to resolve its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned View is the layout root and not the
    // parent; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.slr_fragment_auth_profile_edit, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthProfileEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Before each lookup, id is set to the ID being searched. A null result breaks out of this
    // block, leaving id on the failing view. For example, if slNameET is missing, the exception
    // below names slNameET, and the lookups after it never run.
    missingId: {
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      AppCompatImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profileName;
      AppCompatTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.slNameContainer;
      TextInputLayout slNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (slNameContainer == null) {
        break missingId;
      }

      id = R.id.slNameET;
      TextInputEditText slNameET = ViewBindings.findChildViewById(rootView, id);
      if (slNameET == null) {
        break missingId;
      }

      id = R.id.slPublicNameContainer;
      TextInputLayout slPublicNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (slPublicNameContainer == null) {
        break missingId;
      }

      id = R.id.slPublicNameET;
      TextInputEditText slPublicNameET = ViewBindings.findChildViewById(rootView, id);
      if (slPublicNameET == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after every lookup in this layout has succeeded; any checks on the toolbar's
      // inner views belong to SlrLayoutAuthToolbarBinding.bind.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      // The root is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view exception.
      return new SlrFragmentAuthProfileEditBinding((ConstraintLayout) rootView, nextButton,
          profileAvatar, profileName, slNameContainer, slNameET, slPublicNameContainer,
          slPublicNameET, binding_toolbar);
    }
    // Only reached via a break. The numeric ID is turned into its resource name for the message;
    // an ID these resources don't know makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
