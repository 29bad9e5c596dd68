/*
 * Binds the slr_item_invite_contacts layout: a ConstraintLayout root with two ImageViews and a
 * TextView. The inflate overloads produce the root and defer to bind. bind either returns a holder
 * of all three children or throws for the first one it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemInviteContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slArrow;

  @NonNull
  public final ImageView slIcon;

  @NonNull
  public final TextView slText;

  /**
   * bind has already checked every parameter for null.
   */
  private SlrItemInviteContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slArrow, @NonNull ImageView slIcon, @NonNull TextView slText) {
    this.rootView = rootView;
    this.slArrow = slArrow;
    this.slIcon = slIcon;
    this.slText = slText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root; attachment, if
    // requested, is done just below.
    View root = inflater.inflate(R.layout.slr_item_invite_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemInviteContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup; if only slIcon is missing, the break leaves id equal to
      // R.id.slIcon.
      id = R.id.slArrow;
      ImageView slArrow = ViewBindings.findChildViewById(rootView, id);
      if (slArrow == null) {
        break missingId;
      }

      id = R.id.slIcon;
      ImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
        break missingId;
      }

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws a ClassCastException.
      return new SlrItemInviteContactsBinding((ConstraintLayout) rootView, slArrow, slIcon, slText);
    }
    // Runs only after a break; the message ends with the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
