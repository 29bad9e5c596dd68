/*
 * Wraps the tooltip layout whose root is a BubbleView and exposes its nine named parts as final
 * fields, so callers avoid repeated findViewById calls. Either inflate overload creates the tree
 * detached from any parent and hands its root to bind. bind resolves every child ID in a fixed
 * order and builds the binding only if all of them are present. The bubble itself is not looked up
 * but cast from the root, so rootView and slrBubbleView end up referencing the same object. A
 * missing child or a root of another type makes bind throw, so the layout and this class must
 * change together.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.tooltips.BubbleView;
import io.melsator.sdk.R;

@SuppressWarnings("all")
public final class SlrWatchPartyMinimizedTooltipBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same instance as slrBubbleView.
   */
  @NonNull
  private final BubbleView rootView;

  @NonNull
  public final AppCompatButton slOkBtn;

  @NonNull
  public final BubbleView slrBubbleView;

  @NonNull
  public final ConstraintLayout slrContainerView;

  @NonNull
  public final MaterialTextView slrDescription;

  @NonNull
  public final AppCompatImageView slrIcon;

  @NonNull
  public final LinearLayoutCompat slrTipContainer;

  @NonNull
  public final MaterialTextView slrTipTV;

  @NonNull
  public final MaterialTextView slrTitle;

  @NonNull
  public final AppCompatImageView slrVideoMicrophone;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private SlrWatchPartyMinimizedTooltipBinding(@NonNull BubbleView rootView,
      @NonNull AppCompatButton slOkBtn, @NonNull BubbleView slrBubbleView,
      @NonNull ConstraintLayout slrContainerView, @NonNull MaterialTextView slrDescription,
      @NonNull AppCompatImageView slrIcon, @NonNull LinearLayoutCompat slrTipContainer,
      @NonNull MaterialTextView slrTipTV, @NonNull MaterialTextView slrTitle,
      @NonNull AppCompatImageView slrVideoMicrophone) {
    this.rootView = rootView;
    this.slOkBtn = slOkBtn;
    this.slrBubbleView = slrBubbleView;
    this.slrContainerView = slrContainerView;
    this.slrDescription = slrDescription;
    this.slrIcon = slrIcon;
    this.slrTipContainer = slrTipContainer;
    this.slrTipTV = slrTipTV;
    this.slrTitle = slrTitle;
    this.slrVideoMicrophone = slrVideoMicrophone;
  }

  @Override
  @NonNull
  public BubbleView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinimizedTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is attached nowhere and has no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrWatchPartyMinimizedTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the inflater returns the layout
    // root rather than the parent; parent is still used to build layout params.
    View root = inflater.inflate(R.layout.slr_watch_party_minimized_tooltip, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrWatchPartyMinimizedTooltipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID in id.
    int id;
    missingId: {
      id = R.id.slOkBtn;
      AppCompatButton slOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (slOkBtn == null) {
        break missingId;
      }

      // The root is the bubble, so it is cast rather than searched for among the children; a root
      // of another type throws ClassCastException here.
      BubbleView slrBubbleView = (BubbleView) rootView;

      id = R.id.slrContainerView;
      ConstraintLayout slrContainerView = ViewBindings.findChildViewById(rootView, id);
      if (slrContainerView == null) {
        break missingId;
      }

      id = R.id.slrDescription;
      MaterialTextView slrDescription = ViewBindings.findChildViewById(rootView, id);
      if (slrDescription == null) {
        break missingId;
      }

      id = R.id.slrIcon;
      AppCompatImageView slrIcon = ViewBindings.findChildViewById(rootView, id);
      if (slrIcon == null) {
        break missingId;
      }

      id = R.id.slrTipContainer;
      LinearLayoutCompat slrTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (slrTipContainer == null) {
        break missingId;
      }

      id = R.id.slrTipTV;
      MaterialTextView slrTipTV = ViewBindings.findChildViewById(rootView, id);
      if (slrTipTV == null) {
        break missingId;
      }

      id = R.id.slrTitle;
      MaterialTextView slrTitle = ViewBindings.findChildViewById(rootView, id);
      if (slrTitle == null) {
        break missingId;
      }

      id = R.id.slrVideoMicrophone;
      AppCompatImageView slrVideoMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (slrVideoMicrophone == null) {
        break missingId;
      }

      return new SlrWatchPartyMinimizedTooltipBinding((BubbleView) rootView, slOkBtn,
          slrBubbleView, slrContainerView, slrDescription, slrIcon, slrTipContainer, slrTipTV,
          slrTitle, slrVideoMicrophone);
    }
    // Turns the numeric ID left by the failed lookup into its full package:type/entry name; for
    // example, a missing icon view yields a message ending in id/slrIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
