/*
 * Binds the views of the question notification layout to typed fields. inflate inflates the
 * layout, optionally adds it to a parent, and passes the root to bind, which can also be given an
 * existing view directly. bind looks up each required child by id in declaration order and throws
 * on the first one absent, naming it, before constructing the holder. Unlike every other field,
 * slNotificationHolder is taken from the root view itself, so the holder exposes the same object
 * through both getRoot and that field.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class SlrItemNotificationQuestionBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView slBigNotificationIcon;

  @NonNull
  public final ConstraintLayout slContentGroup;

  @NonNull
  public final AppCompatImageView slFullRoundRect;

  @NonNull
  public final AppCompatImageView slIcon;

  @NonNull
  public final ImageView slLeftSide;

  @NonNull
  public final SLRRoundedConstraintLayout slNotification;

  /**
   * Same object as rootView, not a separate child; bind never searches for it, so it cannot be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout slNotificationHolder;

  @NonNull
  public final ShapeableImageView slNotificationIcon;

  @NonNull
  public final TextView slQuestionText;

  @NonNull
  public final AppCompatImageView slRightArrow;

  @NonNull
  public final MaterialTextView slTitle;

  private SlrItemNotificationQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView slBigNotificationIcon,
      @NonNull ConstraintLayout slContentGroup, @NonNull AppCompatImageView slFullRoundRect,
      @NonNull AppCompatImageView slIcon, @NonNull ImageView slLeftSide,
      @NonNull SLRRoundedConstraintLayout slNotification,
      @NonNull ConstraintLayout slNotificationHolder,
      @NonNull ShapeableImageView slNotificationIcon, @NonNull TextView slQuestionText,
      @NonNull AppCompatImageView slRightArrow, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slBigNotificationIcon = slBigNotificationIcon;
    this.slContentGroup = slContentGroup;
    this.slFullRoundRect = slFullRoundRect;
    this.slIcon = slIcon;
    this.slLeftSide = slLeftSide;
    this.slNotification = slNotification;
    this.slNotificationHolder = slNotificationHolder;
    this.slNotificationIcon = slNotificationIcon;
    this.slQuestionText = slQuestionText;
    this.slRightArrow = slRightArrow;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the returned root has no container layout params until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slr_item_notification_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if every view up to slNotification is found but slNotificationIcon is not, the
    // break happens with id set to R.id.slNotificationIcon, and slQuestionText, slRightArrow and
    // slTitle are never searched.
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
      ImageView slLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (slLeftSide == null) {
        break missingId;
      }

      id = R.id.slNotification;
      SLRRoundedConstraintLayout slNotification = ViewBindings.findChildViewById(rootView, id);
      if (slNotification == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so it never breaks out; if the root is not a
      // ConstraintLayout, the ClassCastException happens here, before the remaining ids are
      // checked.
      ConstraintLayout slNotificationHolder = (ConstraintLayout) rootView;

      id = R.id.slNotificationIcon;
      ShapeableImageView slNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (slNotificationIcon == null) {
        break missingId;
      }

      id = R.id.slQuestionText;
      TextView slQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (slQuestionText == null) {
        break missingId;
      }

      id = R.id.slRightArrow;
      AppCompatImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (slRightArrow == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as slNotificationHolder.
      return new SlrItemNotificationQuestionBinding((ConstraintLayout) rootView,
          slBigNotificationIcon, slContentGroup, slFullRoundRect, slIcon, slLeftSide, slNotification,
          slNotificationHolder, slNotificationIcon, slQuestionText, slRightArrow, slTitle);
    }
    // Reached only through a break, with id holding the first required view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
