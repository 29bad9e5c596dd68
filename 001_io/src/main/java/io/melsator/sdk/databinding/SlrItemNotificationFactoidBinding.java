/*
 * Gives typed access to the views of the slr_item_notification_factoid layout, so callers never
 * look up ids themselves. Either inflate overload builds the tree from that layout and passes its
 * root to bind. bind can also be called directly on a tree inflated elsewhere. bind looks up every
 * required child under the root and stops at the first one it cannot find. The object is immutable
 * once built: each view reference is fixed in the private constructor, and the top view is
 * returned by getRoot. The root must be a ConstraintLayout, because bind casts it both for the
 * root field and for slNotificationHolder.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;

public final class SlrItemNotificationFactoidBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is the same object that is stored in slNotificationHolder, so
   * both names reach one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slBigNotificationIcon;

  @NonNull
  public final ConstraintLayout slContentGroup;

  @NonNull
  public final TextView slDescriptionTV;

  @NonNull
  public final AppCompatImageView slFullRoundRect;

  @NonNull
  public final AppCompatImageView slIcon;

  @NonNull
  public final AppCompatImageView slLeftSide;

  @NonNull
  public final ConstraintLayout slLeftSideContainer;

  @NonNull
  public final SLRRoundedConstraintLayout slNotification;

  /**
   * Not found by id: bind fills this with the root itself rather than with a child.
   */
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

  @NonNull
  public final TextView slText;

  @NonNull
  public final MaterialTextView slTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private SlrItemNotificationFactoidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slBigNotificationIcon, @NonNull ConstraintLayout slContentGroup,
      @NonNull TextView slDescriptionTV, @NonNull AppCompatImageView slFullRoundRect,
      @NonNull AppCompatImageView slIcon, @NonNull AppCompatImageView slLeftSide,
      @NonNull ConstraintLayout slLeftSideContainer,
      @NonNull SLRRoundedConstraintLayout slNotification,
      @NonNull ConstraintLayout slNotificationHolder,
      @NonNull ShapeableImageView slNotificationIcon, @NonNull AppCompatImageView slPlayIV,
      @NonNull AppCompatImageView slPreviewIV, @NonNull AppCompatImageView slRightArrow,
      @NonNull TextView slText, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slBigNotificationIcon = slBigNotificationIcon;
    this.slContentGroup = slContentGroup;
    this.slDescriptionTV = slDescriptionTV;
    this.slFullRoundRect = slFullRoundRect;
    this.slIcon = slIcon;
    this.slLeftSide = slLeftSide;
    this.slLeftSideContainer = slLeftSideContainer;
    this.slNotification = slNotification;
    this.slNotificationHolder = slNotificationHolder;
    this.slNotificationIcon = slNotificationIcon;
    this.slPlayIV = slPlayIV;
    this.slPreviewIV = slPreviewIV;
    this.slRightArrow = slRightArrow;
    this.slText = slText;
    this.slTitle = slTitle;
  }

  /**
   * Meets the ViewBinding contract by returning the top view, narrowed to ConstraintLayout so
   * callers need no cast before adding it to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static SlrItemNotificationFactoidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent always goes to the inflater with attach set to false, so the root receives layout
   * params built from parent without being attached. It is added by hand only when attachToParent
   * is true, and in that case parent must be non-null because addView is called on it.
   */
  @NonNull
  public static SlrItemNotificationFactoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_item_notification_factoid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing, the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and builds the binding only when all
   * are present. Example: if slDescriptionTV and slTitle were both absent, the block exits at
   * slDescriptionTV, so only that id is reported and the later lookups never run.
   */
  @NonNull
  public static SlrItemNotificationFactoidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.slBigNotificationIcon;
      ShapeableImageView slBigNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slBigNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slContentGroup;
      ConstraintLayout slContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (slContentGroup == null) {
        break missingId;
      }

      id = R.id.slDescriptionTV;
      TextView slDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (slDescriptionTV == null) {
        break missingId;
      }

      id = R.id.slFullRoundRect;
      AppCompatImageView slFullRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (slFullRoundRect == null) {
        break missingId;
      }

      id = R.id.slIcon;
      AppCompatImageView slIcon = ViewBindings.findChildViewById(rootView, id);
      if (slIcon == null) {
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

      // Cast instead of looked up, because the holder is the root. A root of another class throws
      // ClassCastException here, before the remaining ids are checked.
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

      id = R.id.slText;
      TextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // Casts rootView again for the root field; both casts act on the same object, so getRoot()
      // and slNotificationHolder are identical.
      return new SlrItemNotificationFactoidBinding((ConstraintLayout) rootView, slBigNotificationIcon,
          slContentGroup, slDescriptionTV, slFullRoundRect, slIcon, slLeftSide, slLeftSideContainer,
          slNotification, slNotificationHolder, slNotificationIcon, slPlayIV, slPreviewIV,
          slRightArrow, slText, slTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource exception, whenever the inflated tree
    // lacks one of the required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
