/*
 * Wraps one inflated menu-subitem row and holds typed references to its views, so callers reach
 * them without repeated lookups. Both inflate overloads parse the layout and pass the root to
 * bind. bind resolves each required child by id and builds the instance. Calling bind directly on
 * an existing view skips inflation. Every field is final and set once in the private constructor,
 * so a binding never changes after bind returns.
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

import io.melsator.common.views.SLRNotificationBadge;
import io.melsator.sdk.R;

public final class SlrItemMenuSubitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout slContainer;

  @NonNull
  public final ConstraintLayout slItemView;

  @NonNull
  public final AppCompatImageView slMenuSubitemIcon;

  @NonNull
  public final SLRNotificationBadge slMenuSubitemIconBadge;

  private SlrItemMenuSubitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout slContainer, @NonNull ConstraintLayout slItemView,
      @NonNull AppCompatImageView slMenuSubitemIcon,
      @NonNull SLRNotificationBadge slMenuSubitemIconBadge) {
    this.rootView = rootView;
    this.slContainer = slContainer;
    this.slItemView = slItemView;
    this.slMenuSubitemIcon = slMenuSubitemIcon;
    this.slMenuSubitemIconBadge = slMenuSubitemIconBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemMenuSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own root attributes are not turned into LayoutParams, and the
    // row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemMenuSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_menu_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemMenuSubitemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The root doubles as slContainer, so it is cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout slContainer = (ConstraintLayout) rootView;

      id = R.id.slItemView;
      ConstraintLayout slItemView = ViewBindings.findChildViewById(rootView, id);
      if (slItemView == null) {
        break missingId;
      }

      id = R.id.slMenuSubitemIcon;
      AppCompatImageView slMenuSubitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemIcon == null) {
        break missingId;
      }

      id = R.id.slMenuSubitemIconBadge;
      SLRNotificationBadge slMenuSubitemIconBadge = ViewBindings.findChildViewById(rootView, id);
      if (slMenuSubitemIconBadge == null) {
        break missingId;
      }

      return new SlrItemMenuSubitemBinding((ConstraintLayout) rootView, slContainer, slItemView,
          slMenuSubitemIcon, slMenuSubitemIconBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
