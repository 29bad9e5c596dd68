/*
 * Wraps the reaction pop-up layout, whose root is a FrameLayout, and exposes its avatar image,
 * background view and emoji text as typed fields. Callers either inflate a fresh copy, optionally
 * adding it to a parent, or bind a root they already have. Both inflate paths end in bind, which
 * looks up each child by id and builds the binding only when all three are found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import io.melsator.sdk.R;

public final class SlrViewReactionPopUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView slAvatarIV;

  @NonNull
  public final View slBgView;

  @NonNull
  public final EmojiTextView slEmojiTV;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a view.
   */
  private SlrViewReactionPopUpBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView slAvatarIV, @NonNull View slBgView,
      @NonNull EmojiTextView slEmojiTV) {
    this.rootView = rootView;
    this.slAvatarIV = slAvatarIV;
    this.slBgView = slBgView;
    this.slEmojiTV = slEmojiTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewReactionPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root element's layout
    // attributes against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrViewReactionPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent is still used to build layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.slr_view_reaction_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrViewReactionPopUpBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.slAvatarIV;
      ShapeableImageView slAvatarIV = ViewBindings.findChildViewById(rootView, id);
      if (slAvatarIV == null) {
        break missingId;
      }

      id = R.id.slBgView;
      View slBgView = ViewBindings.findChildViewById(rootView, id);
      if (slBgView == null) {
        break missingId;
      }

      id = R.id.slEmojiTV;
      EmojiTextView slEmojiTV = ViewBindings.findChildViewById(rootView, id);
      if (slEmojiTV == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root view of any other type raises
      // ClassCastException here.
      return new SlrViewReactionPopUpBinding((FrameLayout) rootView, slAvatarIV, slBgView,
          slEmojiTV);
    }
    // Reached only through a break, so id holds the first id not found; if slAvatarIV exists but
    // slBgView does not, the message ends with the full resource name of slBgView, in the form
    // package:id/slBgView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
