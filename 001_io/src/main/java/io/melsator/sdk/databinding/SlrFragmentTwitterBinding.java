/*
 * Gives typed access to the child views of the inflated slr_fragment_twitter layout, so callers
 * use fields instead of repeated id lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id, wraps the two included sublayouts in their own
 * binding types, and calls the private constructor once every required view is found. A @Nullable
 * view may be absent and then stays null, while a missing @NonNull view makes bind throw instead
 * of returning a partial object.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import io.melsator.sdk.R;
import io.melsator.sdk.twitter.view.TweetPopupView;

public final class SlrFragmentTwitterBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Holds the binding of the included sublayout, not the bare view, so that sublayout's children
   * are reached through this object.
   */
  @NonNull
  public final SlrNewTweetsCountBinding newTweetsCount;

  @NonNull
  public final ConstraintLayout popupLayout;

  @Nullable
  public final View slGradient;

  @NonNull
  public final RecyclerView slTwitterList;

  @Nullable
  public final FrameLayout slTwitterListContainer;

  /**
   * Binding for the optional toolbar include, null together with its view, so callers must check
   * it before reaching its children.
   */
  @Nullable
  public final SlrToolbarLayoutBinding toolbar;

  @Nullable
  public final AppCompatImageView toolbarAdSpace;

  @Nullable
  public final AppCompatImageView toolbarCloseImage;

  @Nullable
  public final ConstraintLayout toolbarContent;

  @Nullable
  public final AppCompatImageButton toolbarNavButton;

  @NonNull
  public final TweetPopupView tweetPopup;

  @NonNull
  public final ConstraintLayout tweetPopupHolder;

  @NonNull
  public final ScrollView tweetScrollView;

  @Nullable
  public final ConstraintLayout tweetScrollViewContent;

  @Nullable
  public final ConstraintLayout twitterOverlay;

  @Nullable
  public final CoordinatorLayout twitterOverlayContainer;

  @Nullable
  public final MaterialToolbar twitterToolbar;

  /**
   * Stores the views that bind already found; since this constructor is private, instances come
   * only from bind or the inflate overloads that call it.
   */
  private SlrFragmentTwitterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull SlrNewTweetsCountBinding newTweetsCount,
      @NonNull ConstraintLayout popupLayout, @Nullable View slGradient,
      @NonNull RecyclerView slTwitterList, @Nullable FrameLayout slTwitterListContainer,
      @Nullable SlrToolbarLayoutBinding toolbar, @Nullable AppCompatImageView toolbarAdSpace,
      @Nullable AppCompatImageView toolbarCloseImage, @Nullable ConstraintLayout toolbarContent,
      @Nullable AppCompatImageButton toolbarNavButton, @NonNull TweetPopupView tweetPopup,
      @NonNull ConstraintLayout tweetPopupHolder, @NonNull ScrollView tweetScrollView,
      @Nullable ConstraintLayout tweetScrollViewContent, @Nullable ConstraintLayout twitterOverlay,
      @Nullable CoordinatorLayout twitterOverlayContainer, @Nullable MaterialToolbar twitterToolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.newTweetsCount = newTweetsCount;
    this.popupLayout = popupLayout;
    this.slGradient = slGradient;
    this.slTwitterList = slTwitterList;
    this.slTwitterListContainer = slTwitterListContainer;
    this.toolbar = toolbar;
    this.toolbarAdSpace = toolbarAdSpace;
    this.toolbarCloseImage = toolbarCloseImage;
    this.toolbarContent = toolbarContent;
    this.toolbarNavButton = toolbarNavButton;
    this.tweetPopup = tweetPopup;
    this.tweetPopupHolder = tweetPopupHolder;
    this.tweetScrollView = tweetScrollView;
    this.tweetScrollViewContent = tweetScrollViewContent;
    this.twitterOverlay = twitterOverlay;
    this.twitterOverlayContainer = twitterOverlayContainer;
    this.twitterToolbar = twitterToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SlrFragmentTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and the root is added to it
   * afterwards only when asked. Passing attachToParent as true with a null parent fails at
   * addView, so that case needs a non-null parent.
   */
  @NonNull
  public static SlrFragmentTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentTwitterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Lookups run in field order, so when several required views are absent only the earliest one
    // is reported. Optional lookups also overwrite id, but they never break, so id never names an
    // optional view at the throw.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.newTweetsCount;
      View newTweetsCount = ViewBindings.findChildViewById(rootView, id);
      if (newTweetsCount == null) {
        break missingId;
      }
      // The view is wrapped in its own binding only after the null check above, so the wrapper is
      // never built over a missing view.
      SlrNewTweetsCountBinding binding_newTweetsCount = SlrNewTweetsCountBinding.bind(newTweetsCount);

      id = R.id.popupLayout;
      ConstraintLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.slGradient;
      View slGradient = ViewBindings.findChildViewById(rootView, id);

      id = R.id.slTwitterList;
      RecyclerView slTwitterList = ViewBindings.findChildViewById(rootView, id);
      if (slTwitterList == null) {
        break missingId;
      }

      id = R.id.slTwitterListContainer;
      FrameLayout slTwitterListContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      // The nested binding is built only when the include exists; otherwise the field is set to
      // null rather than calling bind on null.
      SlrToolbarLayoutBinding binding_toolbar;
      if (toolbar != null) {
        binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);
      } else {
        binding_toolbar = null;
      }

      id = R.id.toolbarAdSpace;
      AppCompatImageView toolbarAdSpace = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarCloseImage;
      AppCompatImageView toolbarCloseImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarContent;
      ConstraintLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarNavButton;
      AppCompatImageButton toolbarNavButton = ViewBindings.findChildViewById(rootView, id);

      // A required view again after the run of optional ones. If tweetPopup is missing, id is
      // R.id.tweetPopup at the break, even though optional views before it may also be absent.
      id = R.id.tweetPopup;
      TweetPopupView tweetPopup = ViewBindings.findChildViewById(rootView, id);
      if (tweetPopup == null) {
        break missingId;
      }

      id = R.id.tweetPopupHolder;
      ConstraintLayout tweetPopupHolder = ViewBindings.findChildViewById(rootView, id);
      if (tweetPopupHolder == null) {
        break missingId;
      }

      id = R.id.tweetScrollView;
      ScrollView tweetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tweetScrollView == null) {
        break missingId;
      }

      id = R.id.tweetScrollViewContent;
      ConstraintLayout tweetScrollViewContent = ViewBindings.findChildViewById(rootView, id);

      id = R.id.twitterOverlay;
      ConstraintLayout twitterOverlay = ViewBindings.findChildViewById(rootView, id);

      id = R.id.twitterOverlayContainer;
      CoordinatorLayout twitterOverlayContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.twitterToolbar;
      MaterialToolbar twitterToolbar = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SlrFragmentTwitterBinding((ConstraintLayout) rootView, closeButton,
          binding_newTweetsCount, popupLayout, slGradient, slTwitterList, slTwitterListContainer,
          binding_toolbar, toolbarAdSpace, toolbarCloseImage, toolbarContent, toolbarNavButton,
          tweetPopup, tweetPopupHolder, tweetScrollView, tweetScrollViewContent, twitterOverlay,
          twitterOverlayContainer, twitterToolbar);
    }
    // Reached only through a break. getResourceName turns the stored id into its full
    // package:type/entry name, so a missing closeButton gives a readable name in the message
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
