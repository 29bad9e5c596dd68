/*
 * Binds the slr_item_tinode_contact_view layout: a ConstraintLayout root with a contact image, a
 * name text, an online text, a view named slNewDotView, two image buttons and a Barrier. inflate
 * creates the tree and passes it to bind, which requires all seven children, including the
 * Barrier, before the private constructor stores them. Callers then work with the views through
 * the final fields without further lookups.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemTinodeContactViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper; it is looked up like any other child, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton slContactCallBtn;

  @NonNull
  public final ImageButton slContactChatBtn;

  @NonNull
  public final AppCompatImageView slContactIV;

  @NonNull
  public final MaterialTextView slContactNameTV;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View slNewDotView;

  @NonNull
  public final MaterialTextView slOnlineTV;

  /**
   * Private; bind calls it only after every lookup returns a non-null view.
   */
  private SlrItemTinodeContactViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageButton slContactCallBtn,
      @NonNull ImageButton slContactChatBtn, @NonNull AppCompatImageView slContactIV,
      @NonNull MaterialTextView slContactNameTV, @NonNull View slNewDotView,
      @NonNull MaterialTextView slOnlineTV) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.slContactCallBtn = slContactCallBtn;
    this.slContactChatBtn = slContactChatBtn;
    this.slContactIV = slContactIV;
    this.slContactNameTV = slContactNameTV;
    this.slNewDotView = slNewDotView;
    this.slOnlineTV = slOnlineTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemTinodeContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent for layout params but not attached; addView runs only when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static SlrItemTinodeContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_tinode_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static SlrItemTinodeContactViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The barrier is checked first, so a layout missing both it and slContactNameTV reports
      // barrier, not the name view.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.slContactCallBtn;
      ImageButton slContactCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (slContactCallBtn == null) {
        break missingId;
      }

      id = R.id.slContactChatBtn;
      ImageButton slContactChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slContactChatBtn == null) {
        break missingId;
      }

      id = R.id.slContactIV;
      AppCompatImageView slContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slContactIV == null) {
        break missingId;
      }

      id = R.id.slContactNameTV;
      MaterialTextView slContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slContactNameTV == null) {
        break missingId;
      }

      id = R.id.slNewDotView;
      View slNewDotView = ViewBindings.findChildViewById(rootView, id);
      if (slNewDotView == null) {
        break missingId;
      }

      id = R.id.slOnlineTV;
      MaterialTextView slOnlineTV = ViewBindings.findChildViewById(rootView, id);
      if (slOnlineTV == null) {
        break missingId;
      }

      return new SlrItemTinodeContactViewBinding((ConstraintLayout) rootView, barrier,
          slContactCallBtn, slContactChatBtn, slContactIV, slContactNameTV, slNewDotView,
          slOnlineTV);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
