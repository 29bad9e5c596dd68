/*
 * Holds typed references to the views of the slr_fragment_auth_profile layout, so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout and passes its root
 * to bind. bind finds fourteen required descendants by ID, wraps the toolbar view in its own
 * SlrLayoutAuthToolbarBinding, and hands everything to the private constructor. Only bind calls
 * that constructor, so every instance has all fields non-null. A layout lacking any looked-up ID
 * makes bind throw instead of returning.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrFragmentAuthProfileBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot(). Its ConstraintLayout type relies on the
   * cast that bind applies to the inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView editChevronIV;

  @NonNull
  public final AppCompatImageView editIV;

  @NonNull
  public final AppCompatTextView editTV;

  @NonNull
  public final ConstraintLayout editView;

  @NonNull
  public final AppCompatImageView logoutIV;

  @NonNull
  public final ConstraintLayout logoutView;

  @NonNull
  public final AppCompatImageView policyChevronIV;

  @NonNull
  public final AppCompatImageView policyIV;

  @NonNull
  public final AppCompatTextView policyTV;

  @NonNull
  public final ConstraintLayout policyView;

  @NonNull
  public final AppCompatImageView profileAvatar;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final LinearLayout slContainerView;

  /**
   * A nested binding rather than a raw View. The toolbar's own children are reached through it as
   * toolbar fields instead of being looked up by this class.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  /**
   * Reached only from bind, after each argument has passed its null check. That is what lets every
   * field be final and annotated non-null.
   */
  private SlrFragmentAuthProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView editChevronIV, @NonNull AppCompatImageView editIV,
      @NonNull AppCompatTextView editTV, @NonNull ConstraintLayout editView,
      @NonNull AppCompatImageView logoutIV, @NonNull ConstraintLayout logoutView,
      @NonNull AppCompatImageView policyChevronIV, @NonNull AppCompatImageView policyIV,
      @NonNull AppCompatTextView policyTV, @NonNull ConstraintLayout policyView,
      @NonNull AppCompatImageView profileAvatar, @NonNull AppCompatTextView profileName,
      @NonNull LinearLayout slContainerView, @NonNull SlrLayoutAuthToolbarBinding toolbar) {
    this.rootView = rootView;
    this.editChevronIV = editChevronIV;
    this.editIV = editIV;
    this.editTV = editTV;
    this.editView = editView;
    this.logoutIV = logoutIV;
    this.logoutView = logoutView;
    this.policyChevronIV = policyChevronIV;
    this.policyIV = policyIV;
    this.policyTV = policyTV;
    this.policyView = policyView;
    this.profileAvatar = profileAvatar;
    this.profileName = profileName;
    this.slContainerView = slContainerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentAuthProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root has no parent to resolve its layout parameters against,
    // and it is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentAuthProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent is only used to
    // build layout parameters. Attaching is done by the explicit addView below, so bind always
    // receives the layout's own root; with attachToRoot true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.slr_fragment_auth_profile, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentAuthProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup. When a lookup returns null, the break leaves this block
    // with id still holding the ID that failed. For example, if editTV is absent, id equals
    // R.id.editTV at the break and the views already found are dropped. Lookup order therefore
    // decides which ID is reported when several are missing.
    missingId: {
      id = R.id.editChevronIV;
      AppCompatImageView editChevronIV = ViewBindings.findChildViewById(rootView, id);
      if (editChevronIV == null) {
        break missingId;
      }

      id = R.id.editIV;
      AppCompatImageView editIV = ViewBindings.findChildViewById(rootView, id);
      if (editIV == null) {
        break missingId;
      }

      id = R.id.editTV;
      AppCompatTextView editTV = ViewBindings.findChildViewById(rootView, id);
      if (editTV == null) {
        break missingId;
      }

      id = R.id.editView;
      ConstraintLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.logoutIV;
      AppCompatImageView logoutIV = ViewBindings.findChildViewById(rootView, id);
      if (logoutIV == null) {
        break missingId;
      }

      id = R.id.logoutView;
      ConstraintLayout logoutView = ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.policyChevronIV;
      AppCompatImageView policyChevronIV = ViewBindings.findChildViewById(rootView, id);
      if (policyChevronIV == null) {
        break missingId;
      }

      id = R.id.policyIV;
      AppCompatImageView policyIV = ViewBindings.findChildViewById(rootView, id);
      if (policyIV == null) {
        break missingId;
      }

      id = R.id.policyTV;
      AppCompatTextView policyTV = ViewBindings.findChildViewById(rootView, id);
      if (policyTV == null) {
        break missingId;
      }

      id = R.id.policyView;
      ConstraintLayout policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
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

      id = R.id.slContainerView;
      LinearLayout slContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slContainerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is bound separately below; here only its presence is
      // checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Lookups inside the toolbar happen in SlrLayoutAuthToolbarBinding.bind, and only after all
      // of this layout's own children have been found.
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      // Assumes the layout root is a ConstraintLayout. Any other root type fails here with
      // ClassCastException, and only after every lookup has succeeded.
      return new SlrFragmentAuthProfileBinding((ConstraintLayout) rootView, editChevronIV, editIV,
          editTV, editView, logoutIV, logoutView, policyChevronIV, policyIV, policyTV, policyView,
          profileAvatar, profileName, slContainerView, binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
