/*
 * Binds the views of the slr_fragment_watch_party_edit_name layout to final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout and hand the root
 * to bind. bind looks up each required child by id in a fixed order, wraps the toolbar view in its
 * own SlrToolbarActionLayoutBinding, and only then builds the object. Any absent view stops
 * binding with a NullPointerException naming that id, so a returned instance holds every view. The
 * fields are set once in the private constructor.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyEditNameBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slActionBtn;

  @NonNull
  public final AppCompatImageView slCancelBtn;

  @NonNull
  public final MaterialTextView slDescription;

  @NonNull
  public final View slDivider;

  @NonNull
  public final TextInputEditText slNameET;

  /**
   * A nested binding rather than a View, so the toolbar's own children are reached through this
   * object's fields.
   */
  @NonNull
  public final SlrToolbarActionLayoutBinding toolbar;

  private SlrFragmentWatchPartyEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slActionBtn, @NonNull AppCompatImageView slCancelBtn,
      @NonNull MaterialTextView slDescription, @NonNull View slDivider,
      @NonNull TextInputEditText slNameET, @NonNull SlrToolbarActionLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slActionBtn = slActionBtn;
    this.slCancelBtn = slCancelBtn;
    this.slDescription = slDescription;
    this.slDivider = slDivider;
    this.slNameET = slNameET;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWatchPartyEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWatchPartyEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // for it, while attaching is left to the next step. When attachToParent is true, parent must
    // be non-null, otherwise addView throws.
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWatchPartyEditNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id still in 'id'.
    int id;
    missingId: {
      // Views are checked in this order, so if both slActionBtn and slNameET are missing, the
      // exception names slActionBtn.
      id = R.id.slActionBtn;
      MaterialButton slActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (slActionBtn == null) {
        break missingId;
      }

      id = R.id.slCancelBtn;
      AppCompatImageView slCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (slCancelBtn == null) {
        break missingId;
      }

      id = R.id.slDescription;
      MaterialTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slNameET;
      TextInputEditText slNameET = ViewBindings.findChildViewById(rootView, id);
      if (slNameET == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist; its inner views are resolved by
      // SlrToolbarActionLayoutBinding.bind.
      SlrToolbarActionLayoutBinding binding_toolbar = SlrToolbarActionLayoutBinding.bind(toolbar);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new SlrFragmentWatchPartyEditNameBinding((ConstraintLayout) rootView, slActionBtn,
          slCancelBtn, slDescription, slDivider, slNameET, binding_toolbar);
    }
    // Turns the numeric id into its resource name, such as package:id/slNameET, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
