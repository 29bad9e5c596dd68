/*
 * Holds typed references to the twenty views of the watch party layout, plus a nested binding for
 * its title section, so callers use fields instead of repeated id lookups. inflate adds the
 * layout's views straight into a required parent and then hands that parent to bind, so the parent
 * becomes the root. bind resolves every id in a fixed order and builds the object only when all of
 * them are found. The first missing id stops the search and is reported by its resource name in a
 * NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.sdk.R;
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView;
import io.melsator.sdk.calls.call.view.WatchPartyMessageView;
import io.melsator.sdk.calls.call.view.WatchPartyShareLinkView;
import io.melsator.sdk.calls.call.view.WatchPartyVolumeControl;
import io.melsator.sdk.calls.call.view.full.grid.WatchPartyFixedParticipantsGridView;

public final class SlrWatchPartyViewBinding implements ViewBinding {
  /**
   * Stored as a plain View rather than cast to a layout type: after inflate it is the caller's
   * parent, and bind accepts any view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slActionBadge;

  @NonNull
  public final AppCompatImageView slBanner;

  @NonNull
  public final View slBottomGradientView;

  @NonNull
  public final FrameLayout slContainer;

  @NonNull
  public final ConstraintLayout slControlPanel;

  @NonNull
  public final SLRWatchPartyControlView slEndBtn;

  @NonNull
  public final WatchPartyFixedParticipantsGridView slGridView;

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
  public final ImageButton slToolbarAction;

  @NonNull
  public final View slTopGradientView;

  @NonNull
  public final io.melsator.sdk.calls.call.view.SLRWatchPartyControlView slUserVideoBtn;

  @NonNull
  public final SLRWatchPartyControlView slVolumeBtn;

  @NonNull
  public final FrameLayout slVolumeBtnContainer;

  @NonNull
  public final WatchPartyVolumeControl slVolumeControl;

  @NonNull
  public final ConstraintLayout slWatchPartyToolbar;

  @NonNull
  public final AppCompatImageView slWatchPartyToolbarCloseImage;

  /**
   * This is not a view but the binding of an included section, produced by
   * SlrLayoutTitleWithParticipantsBinding.bind on the view found under R.id.textContent.
   */
  @NonNull
  public final SlrLayoutTitleWithParticipantsBinding textContent;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * arguments is null; the parameter order must match the call in bind.
   */
  private SlrWatchPartyViewBinding(@NonNull View rootView,
      @NonNull MaterialTextView slActionBadge, @NonNull AppCompatImageView slBanner,
      @NonNull View slBottomGradientView, @NonNull FrameLayout slContainer,
      @NonNull ConstraintLayout slControlPanel, @NonNull SLRWatchPartyControlView slEndBtn,
      @NonNull WatchPartyFixedParticipantsGridView slGridView,
      @NonNull SLRWatchPartyControlView slInviteBtn,
      @NonNull WatchPartyMessageView slInviteMessageView,
      @NonNull SLRWatchPartyControlView slMicrophoneBtn, @NonNull View slOverlayView,
      @NonNull WatchPartyShareLinkView slShareLinkView, @NonNull ImageButton slToolbarAction,
      @NonNull View slTopGradientView,
      @NonNull io.melsator.sdk.calls.call.view.SLRWatchPartyControlView slUserVideoBtn,
      @NonNull SLRWatchPartyControlView slVolumeBtn, @NonNull FrameLayout slVolumeBtnContainer,
      @NonNull WatchPartyVolumeControl slVolumeControl,
      @NonNull ConstraintLayout slWatchPartyToolbar,
      @NonNull AppCompatImageView slWatchPartyToolbarCloseImage,
      @NonNull SlrLayoutTitleWithParticipantsBinding textContent) {
    this.rootView = rootView;
    this.slActionBadge = slActionBadge;
    this.slBanner = slBanner;
    this.slBottomGradientView = slBottomGradientView;
    this.slContainer = slContainer;
    this.slControlPanel = slControlPanel;
    this.slEndBtn = slEndBtn;
    this.slGridView = slGridView;
    this.slInviteBtn = slInviteBtn;
    this.slInviteMessageView = slInviteMessageView;
    this.slMicrophoneBtn = slMicrophoneBtn;
    this.slOverlayView = slOverlayView;
    this.slShareLinkView = slShareLinkView;
    this.slToolbarAction = slToolbarAction;
    this.slTopGradientView = slTopGradientView;
    this.slUserVideoBtn = slUserVideoBtn;
    this.slVolumeBtn = slVolumeBtn;
    this.slVolumeBtnContainer = slVolumeBtnContainer;
    this.slVolumeControl = slVolumeControl;
    this.slWatchPartyToolbar = slWatchPartyToolbar;
    this.slWatchPartyToolbarCloseImage = slWatchPartyToolbarCloseImage;
    this.textContent = textContent;
  }

  /**
   * Returns the view passed to bind, which after inflate is the parent the caller supplied, not a
   * view created from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag: the layout is always added to parent, so a parent is required.
   */
  @NonNull
  public static SlrWatchPartyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit test makes a null parent
    // fail at once with the message "parent" instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument LayoutInflater.inflate attaches the inflated views
    // to parent; its return value is ignored because the lookups below run on parent.
    inflater.inflate(R.layout.slr_watch_party_view, parent);
    // Binding parent rather than an inflated root means every id below is searched for under
    // parent.
    return bind(parent);
  }

  /**
   * Resolves each required id under rootView in a fixed order and wraps the results; it returns
   * only when all twenty-one lookups succeed, the last one being the included title section.
   */
  @NonNull
  public static SlrWatchPartyViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id that failed and the
    // code after the block can name it.
    int id;
    // A labeled block used as an early exit: any break jumps past the return to the error path, so
    // the constructor is reached only when every view was found.
    missingId: {
      id = R.id.slActionBadge;
      // The lookup's generic result is cast to the declared local type here, so a view with this
      // id but of another class fails with a ClassCastException rather than giving null.
      MaterialTextView slActionBadge = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id exists under rootView; the same check follows every
      // lookup below.
      if (slActionBadge == null) {
        break missingId;
      }

      id = R.id.slBanner;
      AppCompatImageView slBanner = ViewBindings.findChildViewById(rootView, id);
      if (slBanner == null) {
        break missingId;
      }

      id = R.id.slBottomGradientView;
      View slBottomGradientView = ViewBindings.findChildViewById(rootView, id);
      if (slBottomGradientView == null) {
        break missingId;
      }

      id = R.id.slContainer;
      FrameLayout slContainer = ViewBindings.findChildViewById(rootView, id);
      if (slContainer == null) {
        break missingId;
      }

      id = R.id.slControlPanel;
      ConstraintLayout slControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (slControlPanel == null) {
        break missingId;
      }

      id = R.id.slEndBtn;
      SLRWatchPartyControlView slEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (slEndBtn == null) {
        break missingId;
      }

      id = R.id.slGridView;
      WatchPartyFixedParticipantsGridView slGridView = ViewBindings.findChildViewById(rootView, id);
      if (slGridView == null) {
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

      id = R.id.slToolbarAction;
      ImageButton slToolbarAction = ViewBindings.findChildViewById(rootView, id);
      if (slToolbarAction == null) {
        break missingId;
      }

      id = R.id.slTopGradientView;
      View slTopGradientView = ViewBindings.findChildViewById(rootView, id);
      if (slTopGradientView == null) {
        break missingId;
      }

      id = R.id.slUserVideoBtn;
      io.melsator.sdk.calls.call.view.SLRWatchPartyControlView slUserVideoBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.slWatchPartyToolbar;
      ConstraintLayout slWatchPartyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyToolbar == null) {
        break missingId;
      }

      id = R.id.slWatchPartyToolbarCloseImage;
      AppCompatImageView slWatchPartyToolbarCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (slWatchPartyToolbarCloseImage == null) {
        break missingId;
      }

      id = R.id.textContent;
      // Looked up as a plain View because this id marks an included section whose own children are
      // bound by the nested binding.
      View textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }
      // The nested bind runs only after all of this layout's own checks have passed.
      SlrLayoutTitleWithParticipantsBinding binding_textContent = SlrLayoutTitleWithParticipantsBinding.bind(textContent);

      // Arguments follow the constructor's parameter order; swapping two views of the same type,
      // such as the SLRWatchPartyControlView buttons, would still compile but would bind the wrong
      // fields.
      return new SlrWatchPartyViewBinding(rootView, slActionBadge, slBanner, slBottomGradientView,
          slContainer, slControlPanel, slEndBtn, slGridView, slInviteBtn, slInviteMessageView,
          slMicrophoneBtn, slOverlayView, slShareLinkView, slToolbarAction, slTopGradientView,
          slUserVideoBtn, slVolumeBtn, slVolumeBtnContainer, slVolumeControl, slWatchPartyToolbar,
          slWatchPartyToolbarCloseImage, binding_textContent);
    }
    // Reached only through a break; getResourceName turns the failing id into its full name, of
    // the form package:id/entry, for example package:id/slBanner when the banner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that
    // handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
