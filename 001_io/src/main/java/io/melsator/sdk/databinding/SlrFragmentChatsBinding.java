/*
 * Wraps the slr_fragment_chats layout: a RecyclerView, an SLREmptyStatusView with its
 * NestedScrollView container, and a nested toolbar binding, all held in public final fields. The
 * inflate overloads end in bind, which checks the four children in a fixed order and builds the
 * object only when all are present. Otherwise it throws a NullPointerException naming the first
 * one missing.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.common.views.SLREmptyStatusView;
import io.melsator.sdk.R;

/**
 * A view binding for the {@code slr_fragment_chats.xml} layout file.
 * <p>
 * This binding simplifies the process of accessing the views defined in the layout XML.
 */
public final class SlrFragmentChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView slChatsList;

  @NonNull
  public final SLREmptyStatusView slEmptyView;

  /**
   * Kept separately from slEmptyView, and bind requires both ids to resolve, so a layout lacking
   * either one fails.
   */
  @NonNull
  public final NestedScrollView slEmptyViewContainer;

  @NonNull
  public final SlrToolbarLayoutBinding toolbar;

  private SlrFragmentChatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slChatsList, @NonNull SLREmptyStatusView slEmptyView,
      @NonNull NestedScrollView slEmptyViewContainer, @NonNull SlrToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slChatsList = slChatsList;
    this.slEmptyView = slEmptyView;
    this.slEmptyViewContainer = slEmptyViewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated with no container to take layout params from and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slr_fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentChatsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Lookup order is slChatsList, slEmptyView, slEmptyViewContainer, then toolbar; since id is
    // overwritten before each step, only the earliest missing one appears in the message.
    missingId: {
      id = R.id.slChatsList;
      RecyclerView slChatsList = ViewBindings.findChildViewById(rootView, id);
      if (slChatsList == null) {
        break missingId;
      }

      id = R.id.slEmptyView;
      SLREmptyStatusView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slEmptyViewContainer;
      NestedScrollView slEmptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar child goes through a second bind, and its binding, not the view, becomes
      // the toolbar field.
      SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

      return new SlrFragmentChatsBinding((ConstraintLayout) rootView, slChatsList, slEmptyView,
          slEmptyViewContainer, binding_toolbar);
    }
    // getResourceName converts the stored numeric id back to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
