/*
 * Gives typed access to the views of the slr_item_notification_factoid_tweet layout, where a
 * single slTweetView child holds the tweet content. inflate builds the tree from that layout and
 * delegates to bind. bind resolves each required child by id and throws on the first one it cannot
 * find. The root must be a ConstraintLayout: bind casts it for both the root field and
 * slNotificationHolder, so those two fields always refer to one view.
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

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.games.factoid.view.FactoidTweetSliceView;

public final class SlrItemNotificationFactoidTweetBinding implements ViewBinding {
  /**
   * The tree's top view, shared with slNotificationHolder.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slFullRoundRect;

  @NonNull
  public final AppCompatImageView slLeftSide;

  @NonNull
  public final ConstraintLayout slLeftSideContainer;

  @NonNull
  public final SLRRoundedConstraintLayout slNotification;

  @NonNull
  public final ConstraintLayout slNotificationHolder;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final AppCompatImageView slPlayIV;

  @NonNull
  public final AppCompatImageView slPreviewIV;

  @NonNull
  public final AppCompatImageView slRightArrow;

  /**
   * Found by id like the others. Because the generic lookup result is assigned to this type, a
   * view with this id of another class throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final FactoidTweetSliceView slTweetView;

  /**
   * Reachable only from bind, after every lookup has returned a non-null view.
   */
  private SlrItemNotificationFactoidTweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slFullRoundRect, @NonNull AppCompatImageView slLeftSide,
      @NonNull ConstraintLayout slLeftSideContainer,
      @NonNull SLRRoundedConstraintLayout slNotification,
      @NonNull ConstraintLayout slNotificationHolder,
      @NonNull ShapeableImageView slNotificationIcon, @NonNull AppCompatImageView slPlayIV,
      @NonNull AppCompatImageView slPreviewIV, @NonNull AppCompatImageView slRightArrow,
      @NonNull FactoidTweetSliceView slTweetView) {
    this.rootView = rootView;
    this.slFullRoundRect = slFullRoundRect;
    this.slLeftSide = slLeftSide;
    this.slLeftSideContainer = slLeftSideContainer;
    this.slNotification = slNotification;
    this.slNotificationHolder = slNotificationHolder;
    this.slNotificationIcon = slNotificationIcon;
    this.slPlayIV = slPlayIV;
    this.slPreviewIV = slPreviewIV;
    this.slRightArrow = slRightArrow;
    this.slTweetView = slTweetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root without a parent or container layout params; the caller must attach
   * getRoot() itself.
   */
  @NonNull
  public static SlrItemNotificationFactoidTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so the root's layout params come from it, but never lets the inflater attach.
   * addView runs only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SlrItemNotificationFactoidTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_notification_factoid_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so the failure path below always knows which view
   * was missing. Lookups stop at the first absent view, so later ids are not checked.
   */
  @NonNull
  public static SlrItemNotificationFactoidTweetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.slFullRoundRect;
      AppCompatImageView slFullRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (slFullRoundRect == null) {
        break missingId;
      }

      id = R.id.slLeftSide;
      AppCompatImageView slLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide == null) {
        break missingId;
      }

      id = R.id.slLeftSideContainer;
      ConstraintLayout slLeftSideContainer = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSideContainer == null) {
        break missingId;
      }

      id = R.id.slNotification;
      SLRRoundedConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, and placed before the slNotificationIcon lookup. A
      // root that is not a ConstraintLayout therefore fails here with ClassCastException.
      ConstraintLayout slNotificationHolder = (ConstraintLayout) rootView;

      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slPlayIV;
      AppCompatImageView slPlayIV = ViewBindings.findChildViewById(rootView, id);
      if (slPlayIV == null) {
        break missingId;
      }

      id = R.id.slPreviewIV;
      AppCompatImageView slPreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (slPreviewIV == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      AppCompatImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slTweetView;
      FactoidTweetSliceView slTweetView = ViewBindings.findChildViewById(rootView, id);
      if (slTweetView == null) {
        break missingId;
      }

      // Both the root field and slNotificationHolder receive the same rootView.
      return new SlrItemNotificationFactoidTweetBinding((ConstraintLayout) rootView,
          slFullRoundRect, slLeftSide, slLeftSideContainer, slNotification, slNotificationHolder,
          slNotificationIcon, slPlayIV, slPreviewIV, slRightArrow, slTweetView);
    }
    // Only a break reaches this point, so id names the first required view not found under
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, so the log shows which id the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
