/*
 * Holds typed references to a phone-contact list item: an image, a name label and an invite
 * button, all inside a ConstraintLayout root. Callers either inflate the layout, optionally
 * attaching it to a parent, or hand an existing view to bind. Both paths end in bind, which
 * resolves the three children by ID and constructs the binding. If a child is missing, bind throws
 * with the resource name of the first one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;

public final class SlrItemPhoneContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slPhoneContactIV;

  /**
   * The declared type is MaterialButton, so the layout element with this ID must be that class or
   * a subclass. The generic lookup does not check the type, and a mismatch shows up as a
   * ClassCastException where the result is assigned in bind.
   */
  @NonNull
  public final MaterialButton slPhoneContactInviteBtn;

  @NonNull
  public final AppCompatTextView slPhoneContactNameTV;

  private SlrItemPhoneContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slPhoneContactIV,
      @NonNull MaterialButton slPhoneContactInviteBtn,
      @NonNull AppCompatTextView slPhoneContactNameTV) {
    this.rootView = rootView;
    this.slPhoneContactIV = slPhoneContactIV;
    this.slPhoneContactInviteBtn = slPhoneContactInviteBtn;
    this.slPhoneContactNameTV = slPhoneContactNameTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // parent's layout params without adding it yet.
    View root = inflater.inflate(R.layout.slr_item_phone_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemPhoneContactBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id equal to the ID
    // that failed.
    missingId: {
      id = R.id.slPhoneContactIV;
      AppCompatImageView slPhoneContactIV = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneContactIV == null) {
        break missingId;
      }

      id = R.id.slPhoneContactInviteBtn;
      MaterialButton slPhoneContactInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneContactInviteBtn == null) {
        break missingId;
      }

      id = R.id.slPhoneContactNameTV;
      AppCompatTextView slPhoneContactNameTV = ViewBindings.findChildViewById(rootView, id);
      if (slPhoneContactNameTV == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast; its children are checked above,
      // but its own type is not.
      return new SlrItemPhoneContactBinding((ConstraintLayout) rootView, slPhoneContactIV,
          slPhoneContactInviteBtn, slPhoneContactNameTV);
    }
    // For example, if the image and button are found but the name label is not, id holds
    // slPhoneContactNameTV here and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
