/*
 * Binds the promotion notification layout to ten typed view fields. inflate creates the layout
 * from its resource and delegates to bind, and bind is also usable on an already inflated root.
 * bind resolves each required child by id in a fixed order and throws NullPointerException naming
 * the first absent id. When all children are present, it returns a holder whose getRoot is the
 * ConstraintLayout root.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRImageView;
import io.melsator.sdk.R;

public final class SlrItemNotificationPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton slArrowButton;

  @NonNull
  public final MaterialButton slButton;

  @NonNull
  public final LinearLayoutCompat slButtonFL;

  @NonNull
  public final MaterialTextView slDescription;

  @NonNull
  public final LinearLayoutCompat slLL;

  @NonNull
  public final ConstraintLayout slPromotionCL;

  @NonNull
  public final SLRImageView slPromotionIV;

  @NonNull
  public final AppCompatImageView slSponsorIcon;

  @NonNull
  public final LinearLayout slSponsorLL;

  @NonNull
  public final MaterialTextView slTitle;

  /**
   * Private, so a binding can only come from bind, after all ten children have been found and are
   * non-null.
   */
  private SlrItemNotificationPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton slArrowButton, @NonNull MaterialButton slButton,
      @NonNull LinearLayoutCompat slButtonFL, @NonNull MaterialTextView slDescription,
      @NonNull LinearLayoutCompat slLL, @NonNull ConstraintLayout slPromotionCL,
      @NonNull SLRImageView slPromotionIV, @NonNull AppCompatImageView slSponsorIcon,
      @NonNull LinearLayout slSponsorLL, @NonNull MaterialTextView slTitle) {
    this.rootView = rootView;
    this.slArrowButton = slArrowButton;
    this.slButton = slButton;
    this.slButtonFL = slButtonFL;
    this.slDescription = slDescription;
    this.slLL = slLL;
    this.slPromotionCL = slPromotionCL;
    this.slPromotionIV = slPromotionIV;
    this.slSponsorIcon = slSponsorIcon;
    this.slSponsorLL = slSponsorLL;
    this.slTitle = slTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemNotificationPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so container layout params are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemNotificationPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then attaches
    // manually. attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.slr_item_notification_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemNotificationPromotionBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id still set for the error message.
    int id;
    missingId: {
      // Children are checked in this order and the first failure ends the search. If slSponsorLL
      // alone is missing, the first eight lookups succeed, id ends at R.id.slSponsorLL, and
      // slTitle is never looked up.
      id = R.id.slArrowButton;
      MaterialButton slArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (slArrowButton == null) {
        break missingId;
      }

      id = R.id.slButton;
      MaterialButton slButton = ViewBindings.findChildViewById(rootView, id);
      if (slButton == null) {
        break missingId;
      }

      id = R.id.slButtonFL;
      LinearLayoutCompat slButtonFL = ViewBindings.findChildViewById(rootView, id);
      if (slButtonFL == null) {
        break missingId;
      }

      id = R.id.slDescription;
      MaterialTextView slDescription = ViewBindings.findChildViewById(rootView, id);
      if (slDescription == null) {
        break missingId;
      }

      id = R.id.slLL;
      LinearLayoutCompat slLL = ViewBindings.findChildViewById(rootView, id);
      if (slLL == null) {
        break missingId;
      }

      id = R.id.slPromotionCL;
      ConstraintLayout slPromotionCL = ViewBindings.findChildViewById(rootView, id);
      if (slPromotionCL == null) {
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

      id = R.id.slSponsorLL;
      // slSponsorLL is typed as the platform LinearLayout, while slLL and slButtonFL are
      // LinearLayoutCompat. The view with this id must match its declared class, or the assignment
      // throws ClassCastException rather than the missing-view error.
      LinearLayout slSponsorLL = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorLL == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      // The root is cast only after every child resolves, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new SlrItemNotificationPromotionBinding((ConstraintLayout) rootView, slArrowButton,
          slButton, slButtonFL, slDescription, slLL, slPromotionCL, slPromotionIV, slSponsorIcon,
          slSponsorLL, slTitle);
    }
    // Resolves the id left by the failed lookup to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
