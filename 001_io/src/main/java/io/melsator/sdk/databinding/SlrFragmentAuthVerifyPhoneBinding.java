/*
 * Collects the views of R.layout.slr_fragment_auth_verify_phone into one object of typed, non-null
 * fields, so callers reach each widget through a field instead of an id lookup. Either inflate
 * method builds the view tree and hands its root to bind. bind finds each required child by id,
 * wraps the two included toolbar views in SlrLayoutAuthToolbarBinding objects, and then calls the
 * private constructor. If any child is absent, bind throws and no binding object is created.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import io.melsator.sdk.R;

/**
 * Holds one final reference per required view, each set once by the private constructor, so a
 * binding always points at the tree it was bound to.
 */
public final class SlrFragmentAuthVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  /**
   * This is the same object as rootView, because bind takes it by casting the root and not by a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds a nested binding built by SlrLayoutAuthToolbarBinding.bind, not a raw view; toolbar
   * holds a second binding of the same type, found under a different id.
   */
  @NonNull
  public final SlrLayoutAuthToolbarBinding countryToolbar;

  @NonNull
  public final CircleImageView flagIcon;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final AppCompatTextView inputPrefix;

  @NonNull
  public final AppCompatImageView logoIcon;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ConstraintLayout overlaySheet;

  @NonNull
  public final CoordinatorLayout overlaySheetContainer;

  @NonNull
  public final ConstraintLayout pickerBtn;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView searchCancelBtn;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchET;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final SlrLayoutAuthToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tosDisclaimer;

  /**
   * Private, so instances come only from bind after every argument has been found; it only stores
   * references and checks nothing.
   */
  private SlrFragmentAuthVerifyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chevron, @NonNull ConstraintLayout container,
      @NonNull SlrLayoutAuthToolbarBinding countryToolbar, @NonNull CircleImageView flagIcon,
      @NonNull TextInputEditText input, @NonNull AppCompatTextView inputPrefix,
      @NonNull AppCompatImageView logoIcon, @NonNull MaterialButton nextButton,
      @NonNull ConstraintLayout overlaySheet, @NonNull CoordinatorLayout overlaySheetContainer,
      @NonNull ConstraintLayout pickerBtn, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView searchCancelBtn, @NonNull ConstraintLayout searchContainer,
      @NonNull AppCompatEditText searchET, @NonNull AppCompatTextView titleTV,
      @NonNull SlrLayoutAuthToolbarBinding toolbar, @NonNull AppCompatTextView tosDisclaimer) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.container = container;
    this.countryToolbar = countryToolbar;
    this.flagIcon = flagIcon;
    this.input = input;
    this.inputPrefix = inputPrefix;
    this.logoIcon = logoIcon;
    this.nextButton = nextButton;
    this.overlaySheet = overlaySheet;
    this.overlaySheetContainer = overlaySheetContainer;
    this.pickerBtn = pickerBtn;
    this.rv = rv;
    this.searchCancelBtn = searchCancelBtn;
    this.searchContainer = searchContainer;
    this.searchET = searchET;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.tosDisclaimer = tosDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater derive the root's layout params from it; when attachToParent
   * is true, parent must be non-null because parent.addView is called on it directly.
   */
  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so it returns the layout's root and not the
    // parent; any attaching happens in the next step.
    View root = inflater.inflate(R.layout.slr_fragment_auth_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each required child in a fixed order. rootView must be a
   * ConstraintLayout, or the casts throw ClassCastException. Each result is assigned to a typed
   * local, so a view with the right id but another class also fails with ClassCastException.
   */
  @NonNull
  public static SlrFragmentAuthVerifyPhoneBinding bind(@NonNull View rootView) {
    // Written before every lookup, so on a break it still holds the id of the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below;
    // reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.countryToolbar;
      View countryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (countryToolbar == null) {
        break missingId;
      }
      // The field keeps this nested binding, not the found view; the same pattern is repeated for
      // toolbar further down.
      SlrLayoutAuthToolbarBinding binding_countryToolbar = SlrLayoutAuthToolbarBinding.bind(countryToolbar);

      id = R.id.flagIcon;
      CircleImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputPrefix;
      AppCompatTextView inputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (inputPrefix == null) {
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

      id = R.id.overlaySheet;
      ConstraintLayout overlaySheet = ViewBindings.findChildViewById(rootView, id);
      if (overlaySheet == null) {
        break missingId;
      }

      id = R.id.overlaySheetContainer;
      CoordinatorLayout overlaySheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlaySheetContainer == null) {
        break missingId;
      }

      id = R.id.pickerBtn;
      ConstraintLayout pickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickerBtn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.searchCancelBtn;
      AppCompatTextView searchCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelBtn == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchET;
      AppCompatEditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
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
      SlrLayoutAuthToolbarBinding binding_toolbar = SlrLayoutAuthToolbarBinding.bind(toolbar);

      id = R.id.tosDisclaimer;
      AppCompatTextView tosDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tosDisclaimer == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, which satisfies the constructor's non-null
      // annotations.
      return new SlrFragmentAuthVerifyPhoneBinding((ConstraintLayout) rootView, chevron, container,
          binding_countryToolbar, flagIcon, input, inputPrefix, logoIcon, nextButton, overlaySheet,
          overlaySheetContainer, pickerBtn, rv, searchCancelBtn, searchContainer, searchET,
          titleTV, binding_toolbar, tosDisclaimer);
    }
    // Example: if nextButton is absent, id still holds R.id.nextButton here. getResourceName
    // returns a name of the form package:id/nextButton, and the thrown message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
