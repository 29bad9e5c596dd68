/*
 * Binds the promotion screen. It has a close image, sponsor and promotion images, title, text and
 * sponsored labels, a timer, a video view inside a media container, a scroll view, and two
 * included layouts for buttons and for the why-this-ad panel. bind resolves eighteen required
 * views in order and wraps the two included layouts in their own bindings as it meets them. It
 * then looks up one optional container that may be null. The root and the media container are the
 * same rounded layout class, and getRoot returns that narrower type instead of a plain
 * ConstraintLayout.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.common.views.video.SLRVideoView;
import io.melsator.sdk.R;
import io.melsator.sdk.main.promotion.SLRPromotionTimerView;

public final class SlrFragmentPromotionBinding implements ViewBinding {
  @NonNull
  private final SLRRoundedConstraintLayout rootView;

  /**
   * Exposed as a nested binding, so callers reach the button views through this object, not
   * through ids on the root.
   */
  @NonNull
  public final SlrPromotionButtonBinding slButtonsLayout;

  @NonNull
  public final AppCompatImageView slCloseImage;

  /**
   * Typed as a plain View, because the lookup needs no particular class for it.
   */
  @NonNull
  public final View slDivider;

  @NonNull
  public final ShapeableImageView slImagePromotion;

  @NonNull
  public final ShapeableImageView slImageSponsor;

  @NonNull
  public final AppCompatImageView slImageSponsorCentral;

  @NonNull
  public final ShapeableImageView slImageSponsored;

  /**
   * Same class as the root but a separate child. It is found by its own id, not by reusing
   * rootView.
   */
  @NonNull
  public final SLRRoundedConstraintLayout slMediaContainer;

  /**
   * A ConstraintLayout inside the root, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout slPromotion;

  @NonNull
  public final NestedScrollView slScroll;

  @NonNull
  public final MaterialTextView slSponsorTV;

  @NonNull
  public final MaterialTextView slSponsoredTV;

  @NonNull
  public final MaterialTextView slText;

  @NonNull
  public final SLRPromotionTimerView slTimer;

  @NonNull
  public final MaterialTextView slTitle;

  @NonNull
  public final SLRVideoView slVideoView;

  /**
   * The second nested binding, built from the why-ad include in the same way as slButtonsLayout.
   */
  @NonNull
  public final SlrPromotionWhyAdBinding slWhyAdLayout;

  @NonNull
  public final AppCompatImageView slWhyIv;

  /**
   * The only nullable field. Some layout variants may lack this container, so callers must check
   * it for null before use.
   */
  @Nullable
  public final ConstraintLayout slrCL;

  /**
   * Eighteen parameters must be non-null; only slrCL may be null. The two nested bindings arrive
   * already built, not as raw views.
   */
  private SlrFragmentPromotionBinding(@NonNull SLRRoundedConstraintLayout rootView,
      @NonNull SlrPromotionButtonBinding slButtonsLayout, @NonNull AppCompatImageView slCloseImage,
      @NonNull View slDivider, @NonNull ShapeableImageView slImagePromotion,
      @NonNull ShapeableImageView slImageSponsor,
      @NonNull AppCompatImageView slImageSponsorCentral,
      @NonNull ShapeableImageView slImageSponsored,
      @NonNull SLRRoundedConstraintLayout slMediaContainer, @NonNull ConstraintLayout slPromotion,
      @NonNull NestedScrollView slScroll, @NonNull MaterialTextView slSponsorTV,
      @NonNull MaterialTextView slSponsoredTV, @NonNull MaterialTextView slText,
      @NonNull SLRPromotionTimerView slTimer, @NonNull MaterialTextView slTitle,
      @NonNull SLRVideoView slVideoView, @NonNull SlrPromotionWhyAdBinding slWhyAdLayout,
      @NonNull AppCompatImageView slWhyIv, @Nullable ConstraintLayout slrCL) {
    this.rootView = rootView;
    this.slButtonsLayout = slButtonsLayout;
    this.slCloseImage = slCloseImage;
    this.slDivider = slDivider;
    this.slImagePromotion = slImagePromotion;
    this.slImageSponsor = slImageSponsor;
    this.slImageSponsorCentral = slImageSponsorCentral;
    this.slImageSponsored = slImageSponsored;
    this.slMediaContainer = slMediaContainer;
    this.slPromotion = slPromotion;
    this.slScroll = slScroll;
    this.slSponsorTV = slSponsorTV;
    this.slSponsoredTV = slSponsoredTV;
    this.slText = slText;
    this.slTimer = slTimer;
    this.slTitle = slTitle;
    this.slVideoView = slVideoView;
    this.slWhyAdLayout = slWhyAdLayout;
    this.slWhyIv = slWhyIv;
    this.slrCL = slrCL;
  }

  @Override
  @NonNull
  public SLRRoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This binds against R.layout.slr_fragment_promotion. Whatever variant the resources resolve
    // to, it must still contain all eighteen required ids.
    View root = inflater.inflate(R.layout.slr_fragment_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an SLRRoundedConstraintLayout. That cast happens only after every lookup has
   * passed, so a wrong root type shows up as ClassCastException, not as a missing-id error.
   */
  @NonNull
  public static SlrFragmentPromotionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in the order of the constructor's arguments. If several views are missing,
      // only the first one in this order is reported.
      id = R.id.slButtonsLayout;
      View slButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (slButtonsLayout == null) {
        break missingId;
      }
      // The nested binding is built right away, before any later id is checked, so it gets the
      // included view itself rather than the root.
      SlrPromotionButtonBinding binding_slButtonsLayout = SlrPromotionButtonBinding.bind(slButtonsLayout);

      id = R.id.slCloseImage;
      AppCompatImageView slCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slCloseImage == null) {
        break missingId;
      }

      id = R.id.slDivider;
      View slDivider = ViewBindings.findChildViewById(rootView, id);
      if (slDivider == null) {
        break missingId;
      }

      id = R.id.slImagePromotion;
      ShapeableImageView slImagePromotion = ViewBindings.findChildViewById(rootView, id);
      if (slImagePromotion == null) {
        break missingId;
      }

      id = R.id.slImageSponsor;
      ShapeableImageView slImageSponsor = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsor == null) {
        break missingId;
      }

      id = R.id.slImageSponsorCentral;
      AppCompatImageView slImageSponsorCentral = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsorCentral == null) {
        break missingId;
      }

      id = R.id.slImageSponsored;
      ShapeableImageView slImageSponsored = ViewBindings.findChildViewById(rootView, id);
      if (slImageSponsored == null) {
        break missingId;
      }

      id = R.id.slMediaContainer;
      // Only a descendant of rootView can match, so this never returns the root itself, even
      // though the root has the same type.
      SLRRoundedConstraintLayout slMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slMediaContainer == null) {
        break missingId;
      }

      id = R.id.slPromotion;
      ConstraintLayout slPromotion = ViewBindings.findChildViewById(rootView, id);
      if (slPromotion == null) {
        break missingId;
      }

      id = R.id.slScroll;
      NestedScrollView slScroll = ViewBindings.findChildViewById(rootView, id);
      if (slScroll == null) {
        break missingId;
      }

      id = R.id.slSponsorTV;
      MaterialTextView slSponsorTV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsorTV == null) {
        break missingId;
      }

      id = R.id.slSponsoredTV;
      MaterialTextView slSponsoredTV = ViewBindings.findChildViewById(rootView, id);
      if (slSponsoredTV == null) {
        break missingId;
      }

      id = R.id.slText;
      MaterialTextView slText = ViewBindings.findChildViewById(rootView, id);
      if (slText == null) {
        break missingId;
      }

      id = R.id.slTimer;
      SLRPromotionTimerView slTimer = ViewBindings.findChildViewById(rootView, id);
      if (slTimer == null) {
        break missingId;
      }

      id = R.id.slTitle;
      MaterialTextView slTitle = ViewBindings.findChildViewById(rootView, id);
      if (slTitle == null) {
        break missingId;
      }

      id = R.id.slVideoView;
      SLRVideoView slVideoView = ViewBindings.findChildViewById(rootView, id);
      if (slVideoView == null) {
        break missingId;
      }

      id = R.id.slWhyAdLayout;
      View slWhyAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (slWhyAdLayout == null) {
        break missingId;
      }
      // As with the buttons layout, the include is found as a plain View and then handed to its
      // own binding's bind.
      SlrPromotionWhyAdBinding binding_slWhyAdLayout = SlrPromotionWhyAdBinding.bind(slWhyAdLayout);

      id = R.id.slWhyIv;
      AppCompatImageView slWhyIv = ViewBindings.findChildViewById(rootView, id);
      if (slWhyIv == null) {
        break missingId;
      }

      // Optional view; may be absent from this layout.
      ConstraintLayout slrCL = ViewBindings.findChildViewById(rootView, R.id.slrCL);

      // slrCL was looked up without assigning id, so when it is absent, id still holds
      // R.id.slWhyIv and nothing breaks out. The null goes straight into the constructor.
      return new SlrFragmentPromotionBinding((SLRRoundedConstraintLayout) rootView,
          binding_slButtonsLayout, slCloseImage, slDivider, slImagePromotion, slImageSponsor,
          slImageSponsorCentral, slImageSponsored, slMediaContainer, slPromotion, slScroll,
          slSponsorTV, slSponsoredTV, slText, slTimer, slTitle, slVideoView, binding_slWhyAdLayout,
          slWhyIv, slrCL);
    }
    // Example: if slTimer is missing, the lookups for slImagePromotion through slText have passed,
    // and id holds R.id.slTimer. The message names slTimer, and slTitle onward were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
