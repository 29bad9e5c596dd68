/*
 * Binds the slr_fragment_whoswatching layout: a list, an empty-state view in its own scroll
 * container, a search bar, a welcome dialog view, a container of start buttons and a toolbar. The
 * inflate overloads end in bind, which resolves ten required children by id in a fixed order. The
 * search container and the toolbar are wrapped in their own bindings, SlrLayoutSearchBinding and
 * SlrToolbarLayoutBinding, as soon as each is found. Lookup stops at the first absent id and
 * throws a NullPointerException naming it, so a returned binding never holds a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLREmptyStatusView;
import io.melsator.common.views.WelcomeDialogView;
import io.melsator.sdk.R;

public final class SlrFragmentWhoswatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The empty-state view and its NestedScrollView container are looked up separately, so both ids
   * must exist.
   */
  @NonNull
  public final SLREmptyStatusView slEmptyView;

  @NonNull
  public final NestedScrollView slEmptyViewContainer;

  @NonNull
  public final RecyclerView slRV;

  /**
   * A nested binding for the search bar; its inner views are reached through its fields.
   */
  @NonNull
  public final SlrLayoutSearchBinding slSearchContainer;

  /**
   * A ConstraintLayout distinct from the root; it and the two start buttons are each required on
   * their own.
   */
  @NonNull
  public final ConstraintLayout slStartButtonsContainer;

  @NonNull
  public final WelcomeDialogView slWelcomeDialog;

  @NonNull
  public final MaterialButton slrStartMessagingBtn;

  @NonNull
  public final MaterialButton slrStartWatchPartyBtn;

  /**
   * Held as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View slrStartWatchPartyBtnShadow;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentWhoswatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SLREmptyStatusView slEmptyView,
      @NonNull NestedScrollView slEmptyViewContainer, @NonNull RecyclerView slRV,
      @NonNull SlrLayoutSearchBinding slSearchContainer,
      @NonNull ConstraintLayout slStartButtonsContainer,
      @NonNull WelcomeDialogView slWelcomeDialog, @NonNull MaterialButton slrStartMessagingBtn,
      @NonNull MaterialButton slrStartWatchPartyBtn, @NonNull View slrStartWatchPartyBtnShadow,
      @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slEmptyView = slEmptyView;
    this.slEmptyViewContainer = slEmptyViewContainer;
    this.slRV = slRV;
    this.slSearchContainer = slSearchContainer;
    this.slStartButtonsContainer = slStartButtonsContainer;
    this.slWelcomeDialog = slWelcomeDialog;
    this.slrStartMessagingBtn = slrStartMessagingBtn;
    this.slrStartWatchPartyBtn = slrStartWatchPartyBtn;
    this.slrStartWatchPartyBtnShadow = slrStartWatchPartyBtnShadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentWhoswatchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentWhoswatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachToParent true requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.slr_fragment_whoswatching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentWhoswatchingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block below with its id still in 'id'.
    int id;
    missingId: {
      // With slRV and toolbar both missing, the message names slRV, because lookups run in the
      // order below.
      id = R.id.slEmptyView;
      SLREmptyStatusView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slEmptyViewContainer;
      NestedScrollView slEmptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyViewContainer == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slSearchContainer;
      View slSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSearchContainer == null) {
        break missingId;
      }
      // Bound immediately, before the remaining lookups, so SlrLayoutSearchBinding.bind runs even
      // if a later view such as slWelcomeDialog turns out to be missing.
      SlrLayoutSearchBinding binding_slSearchContainer = SlrLayoutSearchBinding.bind(slSearchContainer);

      id = R.id.slStartButtonsContainer;
      ConstraintLayout slStartButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slStartButtonsContainer == null) {
        break missingId;
      }

      id = R.id.slWelcomeDialog;
      WelcomeDialogView slWelcomeDialog = ViewBindings.findChildViewById(rootView, id);
      if (slWelcomeDialog == null) {
        break missingId;
      }

      id = R.id.slrStartMessagingBtn;
      MaterialButton slrStartMessagingBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrStartMessagingBtn == null) {
        break missingId;
      }

      id = R.id.slrStartWatchPartyBtn;
      MaterialButton slrStartWatchPartyBtn = ViewBindings.findChildViewById(rootView, id);
      if (slrStartWatchPartyBtn == null) {
        break missingId;
      }

      id = R.id.slrStartWatchPartyBtnShadow;
      View slrStartWatchPartyBtnShadow = ViewBindings.findChildViewById(rootView, id);
      if (slrStartWatchPartyBtnShadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Done last, after every other required view was found.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      // Reached only after all ten lookups succeed; the root cast requires a ConstraintLayout, or
      // it throws ClassCastException.
      return new SlrFragmentWhoswatchingBinding((ConstraintLayout) rootView, slEmptyView,
          slEmptyViewContainer, slRV, binding_slSearchContainer, slStartButtonsContainer,
          slWelcomeDialog, slrStartMessagingBtn, slrStartWatchPartyBtn,
          slrStartWatchPartyBtnShadow, binding_toolbar);
    }
    // Converts the failing id to a resource name, such as package:id/slWelcomeDialog, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
