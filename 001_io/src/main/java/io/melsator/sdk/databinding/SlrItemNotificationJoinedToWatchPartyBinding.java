/*
 * Binds the views of the joined-to-watch-party notification layout to typed fields. Both inflate
 * overloads inflate the layout and hand the result to bind. bind looks up each required child by
 * id and stops at the first one that is missing. Otherwise it builds a holder of final references,
 * and getRoot returns the inflated ConstraintLayout.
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

import io.melsator.sdk.R;

public final class SlrItemNotificationJoinedToWatchPartyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView slNotifDescriptionTV;

  @NonNull
  public final AppCompatImageView slNotifIconIV;

  @NonNull
  public final AppCompatTextView slNotifTitleTV;

  @NonNull
  public final ConstraintLayout slNotification;

  private SlrItemNotificationJoinedToWatchPartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView slNotifDescriptionTV, @NonNull AppCompatImageView slNotifIconIV,
      @NonNull AppCompatTextView slNotifTitleTV, @NonNull ConstraintLayout slNotification) {
    this.rootView = rootView;
    this.slNotifDescriptionTV = slNotifDescriptionTV;
    this.slNotifIconIV = slNotifIconIV;
    this.slNotifTitleTV = slNotifTitleTV;
    this.slNotification = slNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationJoinedToWatchPartyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationJoinedToWatchPartyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that the parent can still supply layout
    // params while the add happens below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.slr_item_notification_joined_to_watch_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationJoinedToWatchPartyBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.slNotifDescriptionTV;
      AppCompatTextView slNotifDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slNotifIconIV;
      AppCompatImageView slNotifIconIV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifIconIV == null) {
        break missingId;
      }

      id = R.id.slNotifTitleTV;
      AppCompatTextView slNotifTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (slNotifTitleTV == null) {
        break missingId;
      }

      id = R.id.slNotification;
      ConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new SlrItemNotificationJoinedToWatchPartyBinding((ConstraintLayout) rootView, slNotifDescriptionTV, slNotifIconIV, slNotifTitleTV, slNotification);
    }
    // getResourceName returns the full package:type/entry name of the id that failed, so the
    // message names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
