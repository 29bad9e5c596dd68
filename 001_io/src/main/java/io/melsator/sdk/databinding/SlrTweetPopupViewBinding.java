/*
 * Binds the child views of the slr_tweet_popup_view layout to typed public fields, so callers can
 * use them without their own lookups. inflate puts the layout's views straight into the given
 * parent and then calls bind on that same parent, which makes the parent the binding's root. bind
 * looks up each required id under the root in a fixed order. The first id it cannot find becomes a
 * NullPointerException naming that resource. The constructor is private, so instances come only
 * from these two static factories.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.common.views.AspectRatioRoundedFrameLayout;
import io.melsator.sdk.R;

public final class SlrTweetPopupViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView slrAuthorView;

  @NonNull
  public final ShapeableImageView slrAvatarView;

  @NonNull
  public final AppCompatTextView slrContentView;

  @NonNull
  public final AppCompatTextView slrFullNameView;

  @NonNull
  public final AppCompatImageView slrLogoView;

  @NonNull
  public final AspectRatioRoundedFrameLayout slrMediaContainer;

  @NonNull
  public final AppCompatTextView slrTimestampView;

  @NonNull
  public final AppCompatImageView slrVerified;

  /**
   * Only stores references. bind has already checked every view for presence before calling this,
   * so no field is ever null afterwards.
   */
  private SlrTweetPopupViewBinding(@NonNull View rootView, @NonNull MotionLayout motionLayout,
      @NonNull TextView slrAuthorView, @NonNull ShapeableImageView slrAvatarView,
      @NonNull AppCompatTextView slrContentView, @NonNull AppCompatTextView slrFullNameView,
      @NonNull AppCompatImageView slrLogoView,
      @NonNull AspectRatioRoundedFrameLayout slrMediaContainer,
      @NonNull AppCompatTextView slrTimestampView, @NonNull AppCompatImageView slrVerified) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.slrAuthorView = slrAuthorView;
    this.slrAvatarView = slrAvatarView;
    this.slrContentView = slrContentView;
    this.slrFullNameView = slrFullNameView;
    this.slrLogoView = slrLogoView;
    this.slrMediaContainer = slrMediaContainer;
    this.slrTimestampView = slrTimestampView;
    this.slrVerified = slrVerified;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrTweetPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a named message
    // before inflation tries to add views to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the new views to parent, so its return value is not
    // needed; bind then searches under parent itself.
    inflater.inflate(R.layout.slr_tweet_popup_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrTweetPopupViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The checks run in field order. For example, if slrAvatarView and slrVerified are both
    // missing, id still holds R.id.slrAvatarView at the break, so that name is the one reported.
    missingId: {
      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.slrAuthorView;
      TextView slrAuthorView = ViewBindings.findChildViewById(rootView, id);
      if (slrAuthorView == null) {
        break missingId;
      }

      id = R.id.slrAvatarView;
      ShapeableImageView slrAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (slrAvatarView == null) {
        break missingId;
      }

      id = R.id.slrContentView;
      AppCompatTextView slrContentView = ViewBindings.findChildViewById(rootView, id);
      if (slrContentView == null) {
        break missingId;
      }

      id = R.id.slrFullNameView;
      AppCompatTextView slrFullNameView = ViewBindings.findChildViewById(rootView, id);
      if (slrFullNameView == null) {
        break missingId;
      }

      id = R.id.slrLogoView;
      AppCompatImageView slrLogoView = ViewBindings.findChildViewById(rootView, id);
      if (slrLogoView == null) {
        break missingId;
      }

      id = R.id.slrMediaContainer;
      AspectRatioRoundedFrameLayout slrMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrMediaContainer == null) {
        break missingId;
      }

      id = R.id.slrTimestampView;
      AppCompatTextView slrTimestampView = ViewBindings.findChildViewById(rootView, id);
      if (slrTimestampView == null) {
        break missingId;
      }

      id = R.id.slrVerified;
      AppCompatImageView slrVerified = ViewBindings.findChildViewById(rootView, id);
      if (slrVerified == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new SlrTweetPopupViewBinding((View) rootView, motionLayout, slrAuthorView, slrAvatarView, slrContentView, slrFullNameView, slrLogoView, slrMediaContainer, slrTimestampView, slrVerified);
    }
    // getResourceName turns the int id into its full package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
