/*
 * Binds the views of the promotion lower-third notification layout to typed fields, so callers
 * reach them without their own id lookups. Both inflate overloads end in bind, and bind also
 * accepts a view that is already inflated. bind resolves each child by id and throws with the name
 * of the first required view it cannot find. Only after all required lookups succeed does it build
 * the immutable holder, whose getRoot returns the inflated root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLRImageView;
import io.melsator.sdk.R;

public final class SlrItemNotificationPromotionLowerThirdBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to this type, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final AppCompatTextView slDescription;

  @NonNull
  public final View slDivider;

  @NonNull
  public final View slDivider1;

  @NonNull
  public final LinearLayout slLL;

  @NonNull
  public final SLRImageView slPromotionIV;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  /**
   * The only optional view here: bind looks it up without tracking its id, so this stays null when
   * the layout lacks such a child instead of making bind throw.
   */
  @Nullable
  public final LinearLayout slTextLL;

  @NonNull
  public final AppCompatTextView slTitle;

  /**
   * Found by id among the root's children rather than taken from the root, so it is a separate
   * view from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout slrContainer;

  private SlrItemNotificationPromotionLowerThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slButton, @NonNull AppCompatTextView slDescription,
      @NonNull View slDivider, @NonNull View slDivider1, @NonNull LinearLayout slLL,
      @NonNull SLRImageView slPromotionIV, @NonNull AppCompatImageView slSponsorIcon,
      @Nullable LinearLayout slTextLL, @NonNull AppCompatTextView slTitle,
      @NonNull ConstraintLayout slrContainer) {
    this.rootView = rootView;
    this.slButton = slButton;
    this.slDescription = slDescription;
    this.slDivider = slDivider;
    this.slDivider1 = slDivider1;
    this.slLL = slLL;
    this.slPromotionIV = slPromotionIV;
    this.slSponsorIcon = slSponsorIcon;
    this.slTextLL = slTextLL;
    this.slTitle = slTitle;
    this.slrContainer = slrContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPromotionLowerThirdBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPromotionLowerThirdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout params; attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.slr_item_notification_promotion_lower_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPromotionLowerThirdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; with slButton and slDescription present but slDivider absent, id
    // still holds R.id.slDivider at the break and no later view is searched.
    missingId: {
      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slDescription;
      AppCompatTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slDivider1;
      View slDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (slDivider1 == null) {
        break missingId;
      }

      id = R.id.slLL;
      LinearLayout slLL = ViewBindings.findChildViewById(rootView, id);
      if (slLL == null) {
        break missingId;
      }

      id = R.id.slPromotionIV;
      SLRImageView slPromotionIV = ViewBindings.findChildViewById(rootView, id);
      if (slPromotionIV == null) {
        break missingId;
      }

      id = R.id.slSponsorIcon;
      AppCompatImageView slSponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorIcon == null) {
        break missingId;
      }

      // No null check and no assignment to id, so a missing slTextLL never reaches the exception
      // path below.
      LinearLayout slTextLL = ViewBindings.findChildViewById(rootView, R.id.slTextLL);

      id = R.id.slTitle;
      AppCompatTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slrContainer;
      ConstraintLayout slrContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrContainer == null) {
        break missingId;
      }

      return new SlrItemNotificationPromotionLowerThirdBinding((ConstraintLayout) rootView,
          slButton, slDescription, slDivider, slDivider1, slLL, slPromotionIV, slSponsorIcon,
          slTextLL, slTitle, slrContainer);
    }
    // Reached only through a break; getResourceName turns the saved id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
