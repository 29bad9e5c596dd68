/*
 * Binds the participants grid layout: an active-speaker bubble, a ViewPager2 of pages and a
 * TabLayout serving as its page indicator. inflate places the layout's content directly into the
 * given parent and binds that parent, so the caller's container becomes the binding root. bind
 * resolves the three IDs in order and fails on the first missing one, naming its resource.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.full.grid.WatchPartyActiveSpeakerBubbleView;

@SuppressWarnings("all")
public final class SlrWatchPartyParticipantsGridViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WatchPartyActiveSpeakerBubbleView slActiveSpeakerBubble;

  @NonNull
  public final TabLayout slPagesIndicator;

  @NonNull
  public final ViewPager2 slPagesView;

  private SlrWatchPartyParticipantsGridViewBinding(@NonNull View rootView,
      @NonNull WatchPartyActiveSpeakerBubbleView slActiveSpeakerBubble,
      @NonNull TabLayout slPagesIndicator, @NonNull ViewPager2 slPagesView) {
    this.rootView = rootView;
    this.slActiveSpeakerBubble = slActiveSpeakerBubble;
    this.slPagesIndicator = slPagesIndicator;
    this.slPagesView = slPagesView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyParticipantsGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is attached to it and the parent itself is then
    // bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent; the return value is not needed because bind
    // searches parent's descendants.
    inflater.inflate(R.layout.slr_watch_party_participants_grid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrWatchPartyParticipantsGridViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID in id.
    int id;
    // Lookups run in field order, so a layout missing both slPagesIndicator and slPagesView
    // reports only slPagesIndicator.
    missingId: {
      id = R.id.slActiveSpeakerBubble;
      WatchPartyActiveSpeakerBubbleView slActiveSpeakerBubble = ViewBindings.findChildViewById(rootView, id);
      if (slActiveSpeakerBubble == null) {
        break missingId;
      }

      id = R.id.slPagesIndicator;
      TabLayout slPagesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slPagesIndicator == null) {
        break missingId;
      }

      id = R.id.slPagesView;
      ViewPager2 slPagesView = ViewBindings.findChildViewById(rootView, id);
      if (slPagesView == null) {
        break missingId;
      }

      return new SlrWatchPartyParticipantsGridViewBinding(rootView, slActiveSpeakerBubble,
          slPagesIndicator, slPagesView);
    }
    // getResourceName turns the ID held in id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
