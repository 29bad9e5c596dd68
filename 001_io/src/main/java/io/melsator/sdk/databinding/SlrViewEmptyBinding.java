/*
 * Wraps R.layout.slr_view_empty in one object with six required child views: three
 * MaterialButtons, two MaterialTextViews and one AppCompatImageView. inflate attaches the layout
 * to a parent and binds that parent, while bind alone works on any existing view. bind looks up
 * the ids in declaration order and throws on the first one missing, so a returned binding never
 * holds a null field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrViewEmptyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton emptyStatusViewButton;

  @NonNull
  public final AppCompatImageView emptyStatusViewImage;

  @NonNull
  public final MaterialTextView emptyStatusViewMessage;

  @NonNull
  public final MaterialTextView emptyStatusViewTitle;

  /**
   * Required as strictly as the emptyStatusView fields: a layout under this root without this id
   * makes bind throw instead of leaving the field null.
   */
  @NonNull
  public final MaterialButton slShareInviteLink;

  @NonNull
  public final MaterialButton slSyncContacts;

  /**
   * Reached only from bind, after all six views have been found, so it stores them without
   * checking.
   */
  private SlrViewEmptyBinding(@NonNull View rootView, @NonNull MaterialButton emptyStatusViewButton,
      @NonNull AppCompatImageView emptyStatusViewImage,
      @NonNull MaterialTextView emptyStatusViewMessage,
      @NonNull MaterialTextView emptyStatusViewTitle, @NonNull MaterialButton slShareInviteLink,
      @NonNull MaterialButton slSyncContacts) {
    this.rootView = rootView;
    this.emptyStatusViewButton = emptyStatusViewButton;
    this.emptyStatusViewImage = emptyStatusViewImage;
    this.emptyStatusViewMessage = emptyStatusViewMessage;
    this.emptyStatusViewTitle = emptyStatusViewTitle;
    this.slShareInviteLink = slShareInviteLink;
    this.slSyncContacts = slSyncContacts;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the parent container passed in, because the layout was attached to it
    // and bind ran on it.
    return rootView;
  }

  @NonNull
  public static SlrViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull gives no runtime check, so a null parent is rejected here, before inflating, with
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.slr_view_empty, parent);
    // Searches the whole of parent, which can include children it held before this inflation.
    return bind(parent);
  }

  @NonNull
  public static SlrViewEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.emptyStatusViewButton;
      MaterialButton emptyStatusViewButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusViewButton == null) {
        break missingId;
      }

      id = R.id.emptyStatusViewImage;
      AppCompatImageView emptyStatusViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusViewImage == null) {
        break missingId;
      }

      id = R.id.emptyStatusViewMessage;
      MaterialTextView emptyStatusViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusViewMessage == null) {
        break missingId;
      }

      id = R.id.emptyStatusViewTitle;
      MaterialTextView emptyStatusViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatusViewTitle == null) {
        break missingId;
      }

      // For example, if the first four views are found but no slShareInviteLink, the break leaves
      // id as R.id.slShareInviteLink and slSyncContacts is never searched.
      id = R.id.slShareInviteLink;
      MaterialButton slShareInviteLink = ViewBindings.findChildViewById(rootView, id);
      if (slShareInviteLink == null) {
        break missingId;
      }

      id = R.id.slSyncContacts;
      MaterialButton slSyncContacts = ViewBindings.findChildViewById(rootView, id);
      if (slSyncContacts == null) {
        break missingId;
      }

      return new SlrViewEmptyBinding(rootView, emptyStatusViewButton, emptyStatusViewImage,
          emptyStatusViewMessage, emptyStatusViewTitle, slShareInviteLink, slSyncContacts);
    }
    // Resolves the failed id to its full resource name so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
