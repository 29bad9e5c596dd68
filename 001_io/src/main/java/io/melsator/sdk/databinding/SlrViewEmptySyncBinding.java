/*
 * Wraps R.layout.slr_view_empty_sync in a binding with three required views: two
 * MaterialTextViews, slMessage and slTitle, and the MaterialButton slSyncContacts. inflate
 * attaches the layout to a parent and binds that parent. bind checks slMessage, slSyncContacts and
 * slTitle in that order and throws a NullPointerException naming the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;

public final class SlrViewEmptySyncBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slMessage;

  @NonNull
  public final MaterialButton slSyncContacts;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrViewEmptySyncBinding(@NonNull View rootView, @NonNull MaterialTextView slMessage,
      @NonNull MaterialButton slSyncContacts, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slMessage = slMessage;
    this.slSyncContacts = slSyncContacts;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewEmptySyncBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent and binds parent, so getRoot later returns parent itself.
    inflater.inflate(R.layout.slr_view_empty_sync, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewEmptySyncBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block early and goes to the throw, with id holding the last id
    // tried.
    missingId: {
      id = R.id.slMessage;
      MaterialTextView slMessage = ViewBindings.findChildViewById(rootView, id);
      if (slMessage == null) {
        break missingId;
      }

      // This is the same R.id value SlrViewEmptyBinding looks up; each binding only finds it below
      // the root it was given.
      id = R.id.slSyncContacts;
      MaterialButton slSyncContacts = ViewBindings.findChildViewById(rootView, id);
      if (slSyncContacts == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrViewEmptySyncBinding(rootView, slMessage, slSyncContacts, slTitle);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
