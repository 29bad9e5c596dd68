/*
 * Gives typed access to the children of a ConstraintLayout-rooted layout: text views, a
 * RecyclerView, an image, two buttons, a restart container and an included toolbar. Both inflate
 * overloads build the tree and pass its root to bind. bind looks up each child by id in field
 * order, wraps the toolbar include in its own binding, and throws on the first view it cannot
 * find. Every field is @NonNull, so a returned instance has no null members.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrFragmentWatchPartyDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final RecyclerView slRV;

  @NonNull
  public final MaterialTextView slWatchPartyDateTV;

  @NonNull
  public final MaterialTextView slWatchPartyNameTV;

  @NonNull
  public final MaterialTextView slWatchPartyParticipantCountTV;

  @NonNull
  public final MaterialTextView slWatchPartyRecentStreamNameTV;

  @NonNull
  public final MaterialTextView slWatchPartyRecentTV;

  @NonNull
  public final AppCompatImageView slWatchPartyStreamNameIV;

  @NonNull
  public final MaterialTextView slWatchPartyStreamNameTV;

  /**
   * Binding of the included toolbar layout rather than its root view, so its children are reached
   * through this object.
   */
  @NonNull
  public final SlrToolbarActionLayoutBinding toolbar;

  @NonNull
  public final MaterialButton watchPartyJoinBtn;

  @NonNull
  public final MaterialButton watchPartyRestartBtn;

  @NonNull
  public final ConstraintLayout watchPartyRestartContainer;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private SlrFragmentWatchPartyDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slDivider, @NonNull RecyclerView slRV,
      @NonNull MaterialTextView slWatchPartyDateTV,
      @NonNull MaterialTextView slWatchPartyNameTV,
      @NonNull MaterialTextView slWatchPartyParticipantCountTV,
      @NonNull MaterialTextView slWatchPartyRecentStreamNameTV,
      @NonNull MaterialTextView slWatchPartyRecentTV,
      @NonNull AppCompatImageView slWatchPartyStreamNameIV,
      @NonNull MaterialTextView slWatchPartyStreamNameTV,
      @NonNull SlrToolbarActionLayoutBinding toolbar, @NonNull MaterialButton watchPartyJoinBtn,
      @NonNull MaterialButton watchPartyRestartBtn,
      @NonNull ConstraintLayout watchPartyRestartContainer) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slRV = slRV;
    this.slWatchPartyDateTV = slWatchPartyDateTV;
    this.slWatchPartyNameTV = slWatchPartyNameTV;
    this.slWatchPartyParticipantCountTV = slWatchPartyParticipantCountTV;
    this.slWatchPartyRecentStreamNameTV = slWatchPartyRecentStreamNameTV;
    this.slWatchPartyRecentTV = slWatchPartyRecentTV;
    this.slWatchPartyStreamNameIV = slWatchPartyStreamNameIV;
    this.slWatchPartyStreamNameTV = slWatchPartyStreamNameTV;
    this.toolbar = toolbar;
    this.watchPartyJoinBtn = watchPartyJoinBtn;
    this.watchPartyRestartBtn = watchPartyRestartBtn;
    this.watchPartyRestartContainer = watchPartyRestartContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static SlrFragmentWatchPartyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call always passes false for attaching, so the parent only shapes the layout
   * params. The root is added afterwards when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static SlrFragmentWatchPartyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_watch_party_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds every id below. No view in this layout is
   * optional, so any absent child makes this method throw.
   */
  @NonNull
  public static SlrFragmentWatchPartyDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // id is updated before each lookup, so the break leaves it on the failing view. For example,
    // if slRV is found but slWatchPartyDateTV is not, the message names slWatchPartyDateTV and the
    // later views are never checked.
    missingId: {
      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyDateTV;
      MaterialTextView slWatchPartyDateTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyDateTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyNameTV;
      MaterialTextView slWatchPartyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyNameTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyParticipantCountTV;
      MaterialTextView slWatchPartyParticipantCountTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyParticipantCountTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyRecentStreamNameTV;
      MaterialTextView slWatchPartyRecentStreamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyRecentStreamNameTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyRecentTV;
      MaterialTextView slWatchPartyRecentTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyRecentTV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStreamNameIV;
      AppCompatImageView slWatchPartyStreamNameIV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStreamNameIV == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStreamNameTV;
      MaterialTextView slWatchPartyStreamNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStreamNameTV == null) {
        break missingId;
      }

      // Unlike the other lookups, toolbar is found as a plain View and checked for null before it
      // is wrapped by SlrToolbarActionLayoutBinding.bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the null check above, so bind is never called on a missing include.
      SlrToolbarActionLayoutBinding binding_toolbar = SlrToolbarActionLayoutBinding.bind(toolbar);

      id = R.id.watchPartyJoinBtn;
      MaterialButton watchPartyJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchPartyJoinBtn == null) {
        break missingId;
      }

      id = R.id.watchPartyRestartBtn;
      MaterialButton watchPartyRestartBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchPartyRestartBtn == null) {
        break missingId;
      }

      id = R.id.watchPartyRestartContainer;
      ConstraintLayout watchPartyRestartContainer = ViewBindings.findChildViewById(rootView, id);
      if (watchPartyRestartContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast fails with ClassCastException
      // if the root is another view type.
      return new SlrFragmentWatchPartyDetailsBinding((ConstraintLayout) rootView, slDivider, slRV,
          slWatchPartyDateTV, slWatchPartyNameTV, slWatchPartyParticipantCountTV,
          slWatchPartyRecentStreamNameTV, slWatchPartyRecentTV, slWatchPartyStreamNameIV,
          slWatchPartyStreamNameTV, binding_toolbar, watchPartyJoinBtn, watchPartyRestartBtn,
          watchPartyRestartContainer);
    }
    // getResourceName converts the id left by the break into its full resource name, so the
    // message is readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
