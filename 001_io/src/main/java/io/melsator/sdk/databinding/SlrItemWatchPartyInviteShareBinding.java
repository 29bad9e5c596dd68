/*
 * Binds the slr_item_watch_party_invite_share layout: a ConstraintLayout root with nine required
 * children. Among them are several AppCompatTextViews, a share icon, plain Views for the divider
 * and icon container, and an SLRRoundedConstraintLayout. inflate creates the tree and passes the
 * root to bind, and bind finds each child by id in the order the fields are declared, then builds
 * the binding in one constructor call. If any child is absent, no binding is built and a
 * NullPointerException names that child's id.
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

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemWatchPartyInviteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View slDivider;

  @NonNull
  public final AppCompatTextView slEdit;

  @NonNull
  public final AppCompatTextView slEditDescription;

  /**
   * Typed as View, like slDivider, so code that needs a more specific container type must cast it.
   */
  @NonNull
  public final View slIconContainer;

  @NonNull
  public final AppCompatImageView slIconShare;

  @NonNull
  public final AppCompatTextView slInvite;

  @NonNull
  public final AppCompatTextView slInviteName;

  @NonNull
  public final AppCompatTextView slInviteTitle;

  /**
   * The lookup in bind assigns its result to this SLRRoundedConstraintLayout type, so a layout
   * that puts a different view class under slLink fails there with ClassCastException.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slLink;

  private SlrItemWatchPartyInviteShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View slDivider, @NonNull AppCompatTextView slEdit,
      @NonNull AppCompatTextView slEditDescription, @NonNull View slIconContainer,
      @NonNull AppCompatImageView slIconShare, @NonNull AppCompatTextView slInvite,
      @NonNull AppCompatTextView slInviteName, @NonNull AppCompatTextView slInviteTitle,
      @NonNull SLRRoundedConstraintLayout slLink) {
    this.rootView = rootView;
    this.slDivider = slDivider;
    this.slEdit = slEdit;
    this.slEditDescription = slEditDescription;
    this.slIconContainer = slIconContainer;
    this.slIconShare = slIconShare;
    this.slInvite = slInvite;
    this.slInviteName = slInviteName;
    this.slInviteTitle = slInviteTitle;
    this.slLink = slLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemWatchPartyInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemWatchPartyInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and false keeps the inflater from attaching; the
    // addView below attaches when asked. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.slr_item_watch_party_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemWatchPartyInviteShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first missing view. For example, with slDivider,
    // slEdit and slEditDescription present but slIconContainer missing, id is R.id.slIconContainer
    // when the break runs, and only that name appears in the message.
    missingId: {
      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slEdit;
      AppCompatTextView slEdit = ViewBindings.findChildViewById(rootView, id);
      if (slEdit == null) {
        break missingId;
      }

      id = R.id.slEditDescription;
      AppCompatTextView slEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (slEditDescription == null) {
        break missingId;
      }

      id = R.id.slIconContainer;
      View slIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (slIconContainer == null) {
        break missingId;
      }

      id = R.id.slIconShare;
      AppCompatImageView slIconShare = ViewBindings.findChildViewById(rootView, id);
      if (slIconShare == null) {
        break missingId;
      }

      id = R.id.slInvite;
      AppCompatTextView slInvite = ViewBindings.findChildViewById(rootView, id);
      if (slInvite == null) {
        break missingId;
      }

      id = R.id.slInviteName;
      AppCompatTextView slInviteName = ViewBindings.findChildViewById(rootView, id);
      if (slInviteName == null) {
        break missingId;
      }

      id = R.id.slInviteTitle;
      AppCompatTextView slInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (slInviteTitle == null) {
        break missingId;
      }

      id = R.id.slLink;
      SLRRoundedConstraintLayout slLink = ViewBindings.findChildViewById(rootView, id);
      if (slLink == null) {
        break missingId;
      }

      return new SlrItemWatchPartyInviteShareBinding((ConstraintLayout) rootView, slDivider, slEdit,
          slEditDescription, slIconContainer, slIconShare, slInvite, slInviteName, slInviteTitle,
          slLink);
    }
    // getResourceName gives the package-qualified name of the id, in the form package:type/entry,
    // which points to the entry missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
