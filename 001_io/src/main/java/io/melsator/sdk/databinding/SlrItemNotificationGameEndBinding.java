/*
 * Gives typed access to the views of the slr_item_notification_game_end layout, whose root is an
 * SLRRoundedConstraintLayout. inflate creates that tree and passes its root to bind. bind looks up
 * each required child by id and builds the immutable binding only when all are found; otherwise it
 * throws, naming the first missing id. It exposes the same field names and view classes as the
 * onboarding binding, so only the layout it inflates differs.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemNotificationGameEndBinding implements ViewBinding {
  /**
   * Top of the tree, narrowed to SLRRoundedConstraintLayout. It is the same object bind stores in
   * slNotificationHolder.
   */
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  @NonNull
  public final ImageView slBackground;

  @NonNull
  public final ImageView slClose;

  @NonNull
  public final TextView slDescription;

  @NonNull
  public final ImageView slMainIcon;

  @NonNull
  public final SLRRoundedConstraintLayout slNotificationHolder;

  /**
   * Although the same class as the root, slPlay is a separate child found by its own id.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slPlay;

  @NonNull
  public final TextView slPresents;

  @NonNull
  public final ImageView slSponsorIcon;

  @NonNull
  public final TextView slSponsorText;

  @NonNull
  public final TextView slTitle;

  /**
   * Private, so the null checks in bind are the only way in.
   */
  private SlrItemNotificationGameEndBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull ImageView slBackground, @NonNull ImageView slClose, @NonNull TextView slDescription,
      @NonNull ImageView slMainIcon, @NonNull SLRRoundedConstraintLayout slNotificationHolder,
      @NonNull SLRRoundedConstraintLayout slPlay, @NonNull TextView slPresents,
      @NonNull ImageView slSponsorIcon, @NonNull TextView slSponsorText,
      @NonNull TextView slTitle) {
    this.rootView = rootView;
    this.slBackground = slBackground;
    this.slClose = slClose;
    this.slDescription = slDescription;
    this.slMainIcon = slMainIcon;
    this.slNotificationHolder = slNotificationHolder;
    this.slPlay = slPlay;
    this.slPresents = slPresents;
    this.slSponsorIcon = slSponsorIcon;
    this.slSponsorText = slSponsorText;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without container layout params; the caller must attach getRoot().
   */
  @NonNull
  public static SlrItemNotificationGameEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives the parent to the inflater only for layout params and attaches by hand when
   * attachToParent is true. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static SlrItemNotificationGameEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_notification_game_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order. Example: with slClose and slSponsorText both absent, the block
   * exits at slClose, and only slClose is reported.
   */
  @NonNull
  public static SlrItemNotificationGameEndBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.slBackground;
      ImageView slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slClose;
      ImageView slClose = ViewBindings.findChildViewById(rootView, id);
      if (slClose == null) {
        break missingId;
      }

      id = R.id.slDescription;
      TextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slMainIcon;
      ImageView slMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (slMainIcon == null) {
        break missingId;
      }

      // The holder is the root, cast here. A root of any other class throws ClassCastException
      // before the slPlay lookup.
      SLRRoundedConstraintLayout slNotificationHolder = (SLRRoundedConstraintLayout) rootView;

      id = R.id.slPlay;
      SLRRoundedConstraintLayout slPlay = ViewBindings.findChildViewById(rootView, id);
      if (slPlay == null) {
        break missingId;
      }

      id = R.id.slPresents;
      TextView slPresents = ViewBindings.findChildViewById(rootView, id);
      if (slPresents == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      ImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      id = R.id.slSponsorText;
      TextView slSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorText == null) {
        break missingId;
      }

      id = R.id.slTitle;
      TextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      return new SlrItemNotificationGameEndBinding((SLRRoundedConstraintLayout) rootView, slBackground,
          slClose, slDescription, slMainIcon, slNotificationHolder, slPlay, slPresents, slSponsorIcon,
          slSponsorText, slTitle);
    }
    // Only a break reaches this point. id still holds the failed lookup, and getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, so callers that catch resource
    // exceptions will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
