/*
 * Binds the share-link layout: title, subtitle and description texts plus a button, all inflated
 * into a parent the caller supplies. inflate adds the layout's content to that parent and binds
 * the parent, so the parent becomes the root of the binding. bind resolves the four IDs in the
 * alphabetical order of their names, which is also the order in which a missing view would be
 * reported.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

@SuppressWarnings("all")
public final class SlrWatchPartyShareLinkViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView slShareInviteDescriptionTV;

  @NonNull
  public final AppCompatButton slShareInviteLinkBtn;

  @NonNull
  public final AppCompatTextView slShareInviteSubtitleTV;

  @NonNull
  public final AppCompatTextView slShareInviteTitleTV;

  private SlrWatchPartyShareLinkViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView slShareInviteDescriptionTV,
      @NonNull AppCompatButton slShareInviteLinkBtn,
      @NonNull AppCompatTextView slShareInviteSubtitleTV,
      @NonNull AppCompatTextView slShareInviteTitleTV) {
    this.rootView = rootView;
    this.slShareInviteDescriptionTV = slShareInviteDescriptionTV;
    this.slShareInviteLinkBtn = slShareInviteLinkBtn;
    this.slShareInviteSubtitleTV = slShareInviteSubtitleTV;
    this.slShareInviteTitleTV = slShareInviteTitleTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyShareLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory because it receives the inflated content and becomes the root given to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching two-argument inflate; the returned view is discarded because bind searches from
    // parent.
    inflater.inflate(R.layout.slr_watch_party_share_link_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyShareLinkViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      // Example: if the subtitle view is missing, the description and button resolve, the subtitle
      // lookup returns null with id still holding R.id.slShareInviteSubtitleTV, and the title is
      // never looked up.
      id = R.id.slShareInviteDescriptionTV;
      AppCompatTextView slShareInviteDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slShareInviteDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slShareInviteLinkBtn;
      AppCompatButton slShareInviteLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slShareInviteLinkBtn == null) {
        break missingId;
      }

      id = R.id.slShareInviteSubtitleTV;
      AppCompatTextView slShareInviteSubtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slShareInviteSubtitleTV == null) {
        break missingId;
      }

      id = R.id.slShareInviteTitleTV;
      AppCompatTextView slShareInviteTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slShareInviteTitleTV == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which matches the non-null
      // annotations on the fields.
      return new SlrWatchPartyShareLinkViewBinding(rootView, slShareInviteDescriptionTV,
          slShareInviteLinkBtn, slShareInviteSubtitleTV, slShareInviteTitleTV);
    }
    // Builds the message from the resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
