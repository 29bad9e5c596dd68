/*
 * Binds the slr_fragment_auth_username layout. It has the same fields and lookup order as the
 * public-username binding but inflates a different layout resource. inflate passes the inflated
 * root to bind, which uses that root as container and searches seven descendants by ID. The
 * toolbar becomes a nested SlrLayoutAuthToolbarBinding. Any missing ID stops bind with an
 * exception naming it, so a constructed binding has all fields non-null.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrFragmentAuthUsernameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root view itself, the same object getRoot() returns, not at a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView infoLabelTV;

  @NonNull
  public final AppCompatEditText inputET;

  @NonNull
  public final AppCompatTextView inputErrorTV;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView titleTV;

  /**
   * Holds the toolbar as its own binding, so its inner views are reached through it.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  private SlrFragmentAuthUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView infoLabelTV,
      @NonNull AppCompatEditText inputET, @NonNull AppCompatTextView inputErrorTV,
      @NonNull AppCompatImageView logoIcon, @NonNull MaterialButton nextButton,
      @NonNull AppCompatTextView titleTV, @NonNull SlrLayoutAuthToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.infoLabelTV = infoLabelTV;
    this.inputET = inputET;
    this.inputErrorTV = inputErrorTV;
    this.logoIcon = logoIcon;
    this.nextButton = nextButton;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root stays unattached and its layout parameters are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout root, not the parent, is returned and
    // handed to bind; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.slr_fragment_auth_username, parent, false);
    // If attachToParent is true the parent must not be null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthUsernameBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup first stores its ID in id. A null result breaks out with id on the failing view.
    // For example, if titleTV is missing, the message names titleTV and the toolbar is never
    // searched. Earlier views in the order are reported first when several are absent.
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException
      // immediately. container can never appear in the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.infoLabelTV;
      AppCompatTextView infoLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTV == null) {
        break missingId;
      }

      id = R.id.inputET;
      AppCompatEditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = R.id.inputErrorTV;
      AppCompatTextView inputErrorTV = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorTV == null) {
        break missingId;
      }

      id = R.id.logoIcon;
      AppCompatImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only runs after all of this layout's lookups succeed; the toolbar's inner checks are left
      // to SlrLayoutAuthToolbarBinding.bind.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      // The same root object is stored twice, as the private root and as container.
      return new SlrFragmentAuthUsernameBinding((ConstraintLayout) rootView, container, infoLabelTV,
          inputET, inputErrorTV, logoIcon, nextButton, titleTV, binding_toolbar);
    }
    // Reached only after a break. getResourceName supplies the failing ID's readable name, and
    // throws Resources.NotFoundException instead if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
