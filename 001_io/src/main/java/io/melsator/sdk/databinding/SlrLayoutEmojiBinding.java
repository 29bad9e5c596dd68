/*
 * Holds the views of an emoji panel: a delete button inside a FrameLayout, a RecyclerView and a
 * TabLayout, all under a ConstraintLayout root. Callers inflate R.layout.slr_layout_emoji through
 * either inflate method or pass an existing view to bind. bind requires all four children. It
 * stops at the first absent id and throws a NullPointerException naming it.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;

public final class SlrLayoutEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final FrameLayout deleteContainer;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final TabLayout tabLayout;

  private SlrLayoutEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteButton, @NonNull FrameLayout deleteContainer,
      @NonNull RecyclerView listItem, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteContainer = deleteContainer;
    this.listItem = listItem;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrLayoutEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrLayoutEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching depends solely on attachToParent in the branch
    // below.
    View root = inflater.inflate(R.layout.slr_layout_emoji, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrLayoutEmojiBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, id holds its resource id.
    int id;
    missingId: {
      // deleteButton is looked up before its container, so if both are missing the reported id is
      // deleteButton's.
      id = R.id.deleteButton;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      FrameLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      // The layout's id is list_item while the field is listItem. When searching the layout for
      // this view, look for list_item.
      id = R.id.list_item;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // A non-ConstraintLayout root is rejected here by the cast, after all child lookups have
      // passed.
      return new SlrLayoutEmojiBinding((ConstraintLayout) rootView, deleteButton, deleteContainer,
          listItem, tabLayout);
    }
    // Reports the missing child by resource name rather than by numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
