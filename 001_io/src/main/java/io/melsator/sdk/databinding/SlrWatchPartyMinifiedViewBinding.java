/*
 * Gives typed access to the views of a larger watch-party layout, including several project views
 * such as SLRWatchPartyControlView, WatchPartyVolumeControl and TwoWayNestedScrollView. inflate
 * places the layout's views into the given parent and binds against that parent, so getRoot()
 * returns the parent. bind looks up twenty-five IDs in a fixed order. The last one, textContent,
 * is fetched as a plain View and wrapped in its own SlrLayoutTitleWithParticipantsBinding, which
 * gives nested access to that section. If any lookup returns null, bind throws a
 * NullPointerException naming the first ID that was not found.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.SLRRoundedConstraintLayout;
import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView;
import io.melsator.sdk.calls.call.view.WatchPartyMessageView;
import io.melsator.sdk.calls.call.view.WatchPartyShareLinkView;
import io.melsator.sdk.calls.call.view.WatchPartyVolumeControl;
import io.melsator.sdk.calls.call.view.minified.TwoWayNestedScrollView;
import io.melsator.sdk.calls.call.view.minified.WatchPartyMinifiedReturnView;

/**
 * Holds twenty-four view fields plus one nested binding, all final and all set once by the private
 * constructor that bind calls after every lookup has succeeded.
 */
public final class SlrWatchPartyMinifiedViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind was given; after inflate that is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slActionBadge;

  @NonNull
  public final View slBottomGradientView;

  @NonNull
  public final ImageButton slChatBtn;

  @NonNull
  public final FrameLayout slChatBtnContainer;

  @NonNull
  public final LinearLayout slContacts;

  @NonNull
  public final FadingEdgeLayout slContactsContainer;

  @NonNull
  public final TwoWayNestedScrollView slContactsView;

  @NonNull
  public final ConstraintLayout slControlPanel;

  /**
   * Five fields share the type SLRWatchPartyControlView, so the type check in bind cannot tell
   * them apart; if their IDs were exchanged in the layout, binding would still succeed with the
   * views swapped.
   */
  @NonNull
  public final SLRWatchPartyControlView slEndBtn;

  @NonNull
  public final SLRWatchPartyControlView slInviteBtn;

  @NonNull
  public final WatchPartyMessageView slInviteMessageView;

  @NonNull
  public final SLRWatchPartyControlView slMicrophoneBtn;

  @NonNull
  public final View slOverlayView;

  @NonNull
  public final WatchPartyShareLinkView slShareLinkView;

  @NonNull
  public final View slTopGradientView;

  @NonNull
  public final View slTouchView;

  @NonNull
  public final SLRWatchPartyControlView slUserVideoBtn;

  @NonNull
  public final SLRWatchPartyControlView slVolumeBtn;

  @NonNull
  public final FrameLayout slVolumeBtnContainer;

  @NonNull
  public final WatchPartyVolumeControl slVolumeControl;

  @NonNull
  public final AppCompatImageView slWatchPartySponsorLogo;

  @NonNull
  public final SLRRoundedConstraintLayout slWatchPartySponsorLogoView;

  /**
   * The view behind slWatchPartyStatusView must be a WatchPartyMinifiedReturnView, or a subclass
   * of it, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final WatchPartyMinifiedReturnView slWatchPartyStatusView;

  @NonNull
  public final FrameLayout slWatchPartyToolbar;

  /**
   * A binding rather than a view, built over the view with ID textContent; callers reach that
   * section's children through this object's own fields.
   */
  @NonNull
  public final SlrLayoutTitleWithParticipantsBinding textContent;

  /**
   * The parameter order matches the field order and the argument order in bind; because many
   * parameters share a type such as View or FrameLayout, a reordering would still compile.
   */
  private SlrWatchPartyMinifiedViewBinding(@NonNull View rootView,
      @NonNull MaterialTextView slActionBadge, @NonNull View slBottomGradientView,
      @NonNull ImageButton slChatBtn, @NonNull FrameLayout slChatBtnContainer,
      @NonNull LinearLayout slContacts, @NonNull FadingEdgeLayout slContactsContainer,
      @NonNull TwoWayNestedScrollView slContactsView, @NonNull ConstraintLayout slControlPanel,
      @NonNull SLRWatchPartyControlView slEndBtn, @NonNull SLRWatchPartyControlView slInviteBtn,
      @NonNull WatchPartyMessageView slInviteMessageView,
      @NonNull SLRWatchPartyControlView slMicrophoneBtn, @NonNull View slOverlayView,
      @NonNull WatchPartyShareLinkView slShareLinkView, @NonNull View slTopGradientView,
      @NonNull View slTouchView, @NonNull SLRWatchPartyControlView slUserVideoBtn,
      @NonNull SLRWatchPartyControlView slVolumeBtn, @NonNull FrameLayout slVolumeBtnContainer,
      @NonNull WatchPartyVolumeControl slVolumeControl,
      @NonNull AppCompatImageView slWatchPartySponsorLogo,
      @NonNull SLRRoundedConstraintLayout slWatchPartySponsorLogoView,
      @NonNull WatchPartyMinifiedReturnView slWatchPartyStatusView,
      @NonNull FrameLayout slWatchPartyToolbar,
      @NonNull SlrLayoutTitleWithParticipantsBinding textContent) {
    this.rootView = rootView;
    this.slActionBadge = slActionBadge;
    this.slBottomGradientView = slBottomGradientView;
    this.slChatBtn = slChatBtn;
    this.slChatBtnContainer = slChatBtnContainer;
    this.slContacts = slContacts;
    this.slContactsContainer = slContactsContainer;
    this.slContactsView = slContactsView;
    this.slControlPanel = slControlPanel;
    this.slEndBtn = slEndBtn;
    this.slInviteBtn = slInviteBtn;
    this.slInviteMessageView = slInviteMessageView;
    this.slMicrophoneBtn = slMicrophoneBtn;
    this.slOverlayView = slOverlayView;
    this.slShareLinkView = slShareLinkView;
    this.slTopGradientView = slTopGradientView;
    this.slTouchView = slTouchView;
    this.slUserVideoBtn = slUserVideoBtn;
    this.slVolumeBtn = slVolumeBtn;
    this.slVolumeBtnContainer = slVolumeBtnContainer;
    this.slVolumeControl = slVolumeControl;
    this.slWatchPartySponsorLogo = slWatchPartySponsorLogo;
    this.slWatchPartySponsorLogoView = slWatchPartySponsorLogoView;
    this.slWatchPartyStatusView = slWatchPartyStatusView;
    this.slWatchPartyToolbar = slWatchPartyToolbar;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrWatchPartyMinifiedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null at runtime, so this check gives a NullPointerException with
    // the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate attaches the layout's views to parent, which is why parent, not a new view, is
    // handed to bind and kept as the root.
    inflater.inflate(R.layout.slr_watch_party_minified_view, parent);
    return SlrWatchPartyMinifiedViewBinding.bind(parent);
  }

  @NonNull
  public static SlrWatchPartyMinifiedViewBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookups run in alphabetical order of ID, with textContent last; the order only decides
      // which name is reported when several views are absent. For example, with both slChatBtn and
      // slVolumeControl missing, the loop stops at slChatBtn and that is the name reported.
      id = R.id.slActionBadge;
      // findChildViewById is generic, so the declared local type acts as the expected class; a
      // view of a different class fails at this assignment with a ClassCastException.
      MaterialTextView slActionBadge = ViewBindings.findChildViewById(rootView, id);
      if (slActionBadge == null) {
        break missingId;
      }

      id = R.id.slBottomGradientView;
      View slBottomGradientView = ViewBindings.findChildViewById(rootView, id);
      if (slBottomGradientView == null) {
        break missingId;
      }

      id = R.id.slChatBtn;
      ImageButton slChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (slChatBtn == null) {
        break missingId;
      }

      id = R.id.slChatBtnContainer;
      FrameLayout slChatBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (slChatBtnContainer == null) {
        break missingId;
      }

      id = R.id.slContacts;
      LinearLayout slContacts = ViewBindings.findChildViewById(rootView, id);
      if (slContacts == null) {
        break missingId;
      }

      id = R.id.slContactsContainer;
      FadingEdgeLayout slContactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContactsContainer == null) {
        break missingId;
      }

      id = R.id.slContactsView;
      // TwoWayNestedScrollView is a project class, so this lookup, like the others typed to
      // project views, needs the layout to use exactly that class or a subclass at this ID.
      TwoWayNestedScrollView slContactsView = ViewBindings.findChildViewById(rootView, id);
      if (slContactsView == null) {
        break missingId;
      }

      id = R.id.slControlPanel;
      ConstraintLayout slControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (slControlPanel == null) {
        break missingId;
      }

      id = R.id.slEndBtn;
      // This is the first of the five lookups typed SLRWatchPartyControlView; for these, only
      // presence and class are checked, not which of them is which.
      SLRWatchPartyControlView slEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (slEndBtn == null) {
        break missingId;
      }

      id = R.id.slInviteBtn;
      SLRWatchPartyControlView slInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInviteBtn == null) {
        break missingId;
      }

      id = R.id.slInviteMessageView;
      WatchPartyMessageView slInviteMessageView = ViewBindings.findChildViewById(rootView, id);
      if (slInviteMessageView == null) {
        break missingId;
      }

      id = R.id.slMicrophoneBtn;
      SLRWatchPartyControlView slMicrophoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (slMicrophoneBtn == null) {
        break missingId;
      }

      id = R.id.slOverlayView;
      View slOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (slOverlayView == null) {
        break missingId;
      }

      id = R.id.slShareLinkView;
      WatchPartyShareLinkView slShareLinkView = ViewBindings.findChildViewById(rootView, id);
      if (slShareLinkView == null) {
        break missingId;
      }

      id = R.id.slTopGradientView;
      View slTopGradientView = ViewBindings.findChildViewById(rootView, id);
      if (slTopGradientView == null) {
        break missingId;
      }

      id = R.id.slTouchView;
      View slTouchView = ViewBindings.findChildViewById(rootView, id);
      if (slTouchView == null) {
        break missingId;
      }

      id = R.id.slUserVideoBtn;
      SLRWatchPartyControlView slUserVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (slUserVideoBtn == null) {
        break missingId;
      }

      id = R.id.slVolumeBtn;
      SLRWatchPartyControlView slVolumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (slVolumeBtn == null) {
        break missingId;
      }

      id = R.id.slVolumeBtnContainer;
      FrameLayout slVolumeBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (slVolumeBtnContainer == null) {
        break missingId;
      }

      id = R.id.slVolumeControl;
      WatchPartyVolumeControl slVolumeControl = ViewBindings.findChildViewById(rootView, id);
      if (slVolumeControl == null) {
        break missingId;
      }

      id = R.id.slWatchPartySponsorLogo;
      AppCompatImageView slWatchPartySponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartySponsorLogo == null) {
        break missingId;
      }

      id = R.id.slWatchPartySponsorLogoView;
      // The field name differs from slWatchPartySponsorLogo only by its suffix, and the two have
      // different types; a mix-up between these IDs shows up here as a ClassCastException.
      SLRRoundedConstraintLayout slWatchPartySponsorLogoView = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartySponsorLogoView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyStatusView;
      WatchPartyMinifiedReturnView slWatchPartyStatusView = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyStatusView == null) {
        break missingId;
      }

      id = R.id.slWatchPartyToolbar;
      FrameLayout slWatchPartyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyToolbar == null) {
        break missingId;
      }

      id = R.id.textContent;
      // textContent is fetched as a plain View because it is only used as the root passed to the
      // nested binding's bind.
      View textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }
      // Runs only after all twenty-four other lookups have succeeded; any exception thrown inside
      // the nested bind is not caught here and passes straight to the caller.
      SlrLayoutTitleWithParticipantsBinding binding_textContent = SlrLayoutTitleWithParticipantsBinding.bind(textContent);

      return new SlrWatchPartyMinifiedViewBinding(rootView, slActionBadge, slBottomGradientView,
          slChatBtn, slChatBtnContainer, slContacts, slContactsContainer, slContactsView,
          slControlPanel, slEndBtn, slInviteBtn, slInviteMessageView, slMicrophoneBtn,
          slOverlayView, slShareLinkView, slTopGradientView, slTouchView, slUserVideoBtn,
          slVolumeBtn, slVolumeBtnContainer, slVolumeControl, slWatchPartySponsorLogo,
          slWatchPartySponsorLogoView, slWatchPartyStatusView, slWatchPartyToolbar,
          binding_textContent);
    }
    // id still holds the ID that failed; if only slTouchView is absent, the message reads "Missing
    // required view with ID: " followed by a name ending in id/slTouchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
