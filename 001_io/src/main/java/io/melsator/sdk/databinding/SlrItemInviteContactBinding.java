/*
 * Gives typed access to the children of slr_item_invite_contact: an avatar image, a CheckBox and
 * two MaterialTextViews under a ConstraintLayout root. inflate builds the view and calls bind.
 * bind looks up the four children and returns an instance tying them to the root only when all of
 * them exist.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrItemInviteContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView inviteAvatar;

  @NonNull
  public final CheckBox inviteCheck;

  @NonNull
  public final MaterialTextView inviteName;

  @NonNull
  public final MaterialTextView inviteStatus;

  /**
   * Private; bind is the only path that creates instances, and it null-checks every child first.
   */
  private SlrItemInviteContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView inviteAvatar, @NonNull CheckBox inviteCheck,
      @NonNull MaterialTextView inviteName, @NonNull MaterialTextView inviteStatus) {
    this.rootView = rootView;
    this.inviteAvatar = inviteAvatar;
    this.inviteCheck = inviteCheck;
    this.inviteName = inviteName;
    this.inviteStatus = inviteStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that container while keeping the
    // return value as the root itself.
    View root = inflater.inflate(R.layout.slr_item_invite_contact, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemInviteContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.inviteAvatar;
      AppCompatImageView inviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (inviteAvatar == null) {
        break missingId;
      }

      id = R.id.inviteCheck;
      // findChildViewById takes its target type from the variable, so a child with this id that is
      // not a CheckBox fails with a ClassCastException rather than being reported as missing.
      CheckBox inviteCheck = ViewBindings.findChildViewById(rootView, id);
      if (inviteCheck == null) {
        break missingId;
      }

      id = R.id.inviteName;
      MaterialTextView inviteName = ViewBindings.findChildViewById(rootView, id);
      if (inviteName == null) {
        break missingId;
      }

      id = R.id.inviteStatus;
      MaterialTextView inviteStatus = ViewBindings.findChildViewById(rootView, id);
      if (inviteStatus == null) {
        break missingId;
      }

      return new SlrItemInviteContactBinding((ConstraintLayout) rootView, inviteAvatar, inviteCheck,
          inviteName, inviteStatus);
    }
    // Turns the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
