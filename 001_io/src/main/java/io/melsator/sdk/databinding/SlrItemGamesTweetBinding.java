/*
 * Wraps the root ConstraintLayout of slr_item_games_tweet together with its four required
 * children, three image views and a FactoidTweetSliceView, in one holder. inflate builds the tree
 * and forwards the root to bind, and bind can also take a root inflated elsewhere. A missing child
 * or a root of another type makes bind fail rather than return a partial holder.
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

import io.melsator.sdk.R;
import io.melsator.sdk.games.factoid.view.FactoidTweetSliceView;

public final class SlrItemGamesTweetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView slCheckMark;

  @NonNull
  public final AppCompatImageView slPlayIV;

  @NonNull
  public final AppCompatImageView slPreviewIV;

  @NonNull
  public final FactoidTweetSliceView slTweetView;

  /**
   * Only bind calls this, after each lookup has succeeded, so every field is non-null for the
   * object's whole life.
   */
  private SlrItemGamesTweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView slCheckMark, @NonNull AppCompatImageView slPlayIV,
      @NonNull AppCompatImageView slPreviewIV, @NonNull FactoidTweetSliceView slTweetView) {
    this.rootView = rootView;
    this.slCheckMark = slCheckMark;
    this.slPlayIV = slPlayIV;
    this.slPreviewIV = slPreviewIV;
    this.slTweetView = slTweetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemGamesTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemGamesTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the item root that bind needs,
    // while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.slr_item_games_tweet, parent, false);
    if (attachToParent) {
      // This throws if parent is null, so a caller asking for attachment must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemGamesTweetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Children are checked in this fixed order; with both slPlayIV and slTweetView missing, the
      // message names slPlayIV.
      id = R.id.slCheckMark;
      AppCompatImageView slCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (slCheckMark == null) {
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

      id = R.id.slTweetView;
      FactoidTweetSliceView slTweetView = ViewBindings.findChildViewById(rootView, id);
      if (slTweetView == null) {
        break missingId;
      }

      return new SlrItemGamesTweetBinding((ConstraintLayout) rootView, slCheckMark, slPlayIV,
          slPreviewIV, slTweetView);
    }
    // The view's Resources resolve the failed id to its full resource name. The failure is raised
    // as a NullPointerException, which is the type callers catching it will see.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
