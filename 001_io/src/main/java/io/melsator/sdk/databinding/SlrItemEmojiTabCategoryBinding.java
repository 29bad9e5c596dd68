/*
 * Binds a layout whose FrameLayout root holds one EmojiTextView, either right after inflating
 * slr_item_emoji_tab_category or around an existing view. bind needs just one lookup, so the only
 * missing-view error it can raise names emoji. Both FrameLayout fields end up pointing at the same
 * object.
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

import io.melsator.sdk.R;

public final class SlrItemEmojiTabCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object that getRoot returns, exposed under a second name. No lookup is done for it, so it
   * can never be the view reported as missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmojiTextView emoji;

  private SlrItemEmojiTabCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull EmojiTextView emoji) {
    this.rootView = rootView;
    this.container = container;
    this.emoji = emoji;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemEmojiTabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemEmojiTabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The optional addView below needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.slr_item_emoji_tab_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrItemEmojiTabCategoryBinding bind(@NonNull View rootView) {
    // The root view doubles as the container.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // A root that is not a FrameLayout has already failed the cast above with ClassCastException,
    // before emoji is searched for.
    missingId: {
      id = R.id.emoji;
      EmojiTextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      // Both FrameLayout arguments are the same rootView.
      return new SlrItemEmojiTabCategoryBinding((FrameLayout) rootView, container, emoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
