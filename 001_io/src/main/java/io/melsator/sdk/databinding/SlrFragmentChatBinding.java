/*
 * Ties the chat screen's layout to typed view fields so callers need no id lookups of their own.
 * Both inflate overloads inflate the chat layout and pass its root to bind. bind looks up each id
 * under that root in a fixed order and stores what it finds. Twelve views are required: a missing
 * one ends the lookup and throws an exception naming that view. The other nine fields are stored
 * as found and may be null. The reply area and the toolbar come back as nested binding objects
 * rather than raw views.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.melsator.common.views.GradientView;
import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatInputView;
import io.melsator.sdk.messaging.chat.views.ChatParticipantsAvatarsView;
import io.melsator.sdk.messaging.chat.views.ChatVerticalActionView;
import io.melsator.sdk.messaging.common.DashLineView;

/**
 * Instances are immutable once built. Every field is final and set once in the constructor, so a
 * fresh binding is needed whenever the layout is inflated again.
 */
public final class SlrFragmentChatBinding implements ViewBinding {
    /**
     * Kept as a plain View, so bind never casts the root and accepts whatever view type the layout
     * uses at its top level.
     */
    @NonNull
    private final View rootView;

    /**
     * Every field marked Nullable holds exactly what the lookup in bind returned. Code that reads
     * these fields must null-check them before use.
     */
    @Nullable
    public final ConstraintLayout slChatContainer;

    @Nullable
    public final CoordinatorLayout slChatCoordinator;

    @NonNull
    public final ConstraintLayout slChatEmptyContainer;

    @NonNull
    public final MaterialTextView slChatEmptyHeaderTV;

    @NonNull
    public final MaterialTextView slChatEmptyTV;

    @NonNull
    public final ChatInputView slChatInputView;

    @Nullable
    public final ConstraintLayout slChatLandContainer;

    @Nullable
    public final ConstraintLayout slChatPortContainer;

    @NonNull
    public final RecyclerView slChatRV;

    @NonNull
    public final FrameLayout slChatRVContainer;

    /**
     * Holds a binding object for the included reply layout, not a view. bind builds it from the
     * view found under the slChatReplyLayout id.
     */
    @NonNull
    public final SlrChatReplyToMessageLayoutBinding slChatReplyLayout;

    @NonNull
    public final FrameLayout slChatResendViewContainer;

    @NonNull
    public final AppCompatImageButton slChatScrollToNewMessagesIB;

    @NonNull
    public final AppCompatImageView slChatWaitingIv;

    @Nullable
    public final View slChatZone;

    @Nullable
    public final DashLineView slChatZoneDlv;

    @Nullable
    public final GradientView slGV;

    @Nullable
    public final ChatVerticalActionView slInviteView;

    @NonNull
    public final ChatParticipantsAvatarsView slParticipantsView;

    @Nullable
    public final ChatVerticalActionView slWpView;

    /**
     * A nested binding built from the view with the toolbar id. Toolbar children are reached
     * through this object.
     */
    @NonNull
    public final SlrToolbarChatLayoutBinding toolbar;

    /**
     * Private, so instances come only from bind. By the time bind calls this constructor, it has
     * already confirmed that every argument marked NonNull is present.
     */
    private SlrFragmentChatBinding(@NonNull View rootView, @Nullable ConstraintLayout slChatContainer,
            @Nullable CoordinatorLayout slChatCoordinator,
            @NonNull ConstraintLayout slChatEmptyContainer,
            @NonNull MaterialTextView slChatEmptyHeaderTV,
            @NonNull MaterialTextView slChatEmptyTV, @NonNull ChatInputView slChatInputView,
            @Nullable ConstraintLayout slChatLandContainer,
            @Nullable ConstraintLayout slChatPortContainer, @NonNull RecyclerView slChatRV,
            @NonNull FrameLayout slChatRVContainer,
            @NonNull SlrChatReplyToMessageLayoutBinding slChatReplyLayout,
            @NonNull FrameLayout slChatResendViewContainer,
            @NonNull AppCompatImageButton slChatScrollToNewMessagesIB,
            @NonNull AppCompatImageView slChatWaitingIv, @Nullable View slChatZone,
            @Nullable DashLineView slChatZoneDlv, @Nullable GradientView slGV,
            @Nullable ChatVerticalActionView slInviteView,
            @NonNull ChatParticipantsAvatarsView slParticipantsView,
            @Nullable ChatVerticalActionView slWpView,
            @NonNull SlrToolbarChatLayoutBinding toolbar) {
        this.rootView = rootView;
        this.slChatContainer = slChatContainer;
        this.slChatCoordinator = slChatCoordinator;
        this.slChatEmptyContainer = slChatEmptyContainer;
        this.slChatEmptyHeaderTV = slChatEmptyHeaderTV;
        this.slChatEmptyTV = slChatEmptyTV;
        this.slChatInputView = slChatInputView;
        this.slChatLandContainer = slChatLandContainer;
        this.slChatPortContainer = slChatPortContainer;
        this.slChatRV = slChatRV;
        this.slChatRVContainer = slChatRVContainer;
        this.slChatReplyLayout = slChatReplyLayout;
        this.slChatResendViewContainer = slChatResendViewContainer;
        this.slChatScrollToNewMessagesIB = slChatScrollToNewMessagesIB;
        this.slChatWaitingIv = slChatWaitingIv;
        this.slChatZone = slChatZone;
        this.slChatZoneDlv = slChatZoneDlv;
        this.slGV = slGV;
        this.slInviteView = slInviteView;
        this.slParticipantsView = slParticipantsView;
        this.slWpView = slWpView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout attributes then have no parent ViewGroup from
     * which to build LayoutParams.
     */
    @NonNull
    public static SlrFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent with attachToRoot false. This lets the inflater build LayoutParams
        // from the parent without adding the root to it; adding is done separately just below.
        View root = inflater.inflate(R.layout.slr_fragment_chat, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing required view throws while the root is
        // already inside the parent.
        return bind(root);
    }

    @NonNull
    public static SlrFragmentChatBinding bind(@NonNull View rootView) {
        // Views present only in some layout variants are left nullable and not checked.
        int id;
        // Any break out of this labeled block skips the return and falls through to the throw
        // below. At that point id still holds the id whose lookup just failed.
        missingId: {
            // id is reassigned before every lookup, optional or required, so that after a break it
            // names exactly the view that was missing.
            id = R.id.slChatContainer;
            // Optional lookups like this one never break. A null result flows straight into the
            // nullable field.
            ConstraintLayout slChatContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slChatCoordinator;
            CoordinatorLayout slChatCoordinator = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slChatEmptyContainer;
            ConstraintLayout slChatEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            // Required views are checked in field order, and the first one missing wins. For
            // example, if both slChatRV and toolbar are absent, the exception names slChatRV.
            if (slChatEmptyContainer == null) {
                break missingId;
            }

            id = R.id.slChatEmptyHeaderTV;
            MaterialTextView slChatEmptyHeaderTV = ViewBindings.findChildViewById(rootView, id);
            if (slChatEmptyHeaderTV == null) {
                break missingId;
            }

            id = R.id.slChatEmptyTV;
            MaterialTextView slChatEmptyTV = ViewBindings.findChildViewById(rootView, id);
            if (slChatEmptyTV == null) {
                break missingId;
            }

            id = R.id.slChatInputView;
            ChatInputView slChatInputView = ViewBindings.findChildViewById(rootView, id);
            if (slChatInputView == null) {
                break missingId;
            }

            id = R.id.slChatLandContainer;
            ConstraintLayout slChatLandContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slChatPortContainer;
            ConstraintLayout slChatPortContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slChatRV;
            RecyclerView slChatRV = ViewBindings.findChildViewById(rootView, id);
            if (slChatRV == null) {
                break missingId;
            }

            id = R.id.slChatRVContainer;
            FrameLayout slChatRVContainer = ViewBindings.findChildViewById(rootView, id);
            if (slChatRVContainer == null) {
                break missingId;
            }

            id = R.id.slChatReplyLayout;
            // Looked up as a plain View because the field stores a binding for the included layout
            // rather than this view itself.
            View slChatReplyLayout = ViewBindings.findChildViewById(rootView, id);
            if (slChatReplyLayout == null) {
                break missingId;
            }
            // Builds the nested binding from the included root. Any checks on that layout's own
            // children happen inside its bind.
            SlrChatReplyToMessageLayoutBinding binding_slChatReplyLayout = SlrChatReplyToMessageLayoutBinding.bind(slChatReplyLayout);

            id = R.id.slChatResendViewContainer;
            FrameLayout slChatResendViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (slChatResendViewContainer == null) {
                break missingId;
            }

            id = R.id.slChatScrollToNewMessagesIB;
            AppCompatImageButton slChatScrollToNewMessagesIB = ViewBindings.findChildViewById(rootView, id);
            if (slChatScrollToNewMessagesIB == null) {
                break missingId;
            }

            id = R.id.slChatWaitingIv;
            AppCompatImageView slChatWaitingIv = ViewBindings.findChildViewById(rootView, id);
            if (slChatWaitingIv == null) {
                break missingId;
            }

            id = R.id.slChatZone;
            View slChatZone = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slChatZoneDlv;
            DashLineView slChatZoneDlv = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slGV;
            GradientView slGV = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slInviteView;
            ChatVerticalActionView slInviteView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.slParticipantsView;
            ChatParticipantsAvatarsView slParticipantsView = ViewBindings.findChildViewById(rootView, id);
            if (slParticipantsView == null) {
                break missingId;
            }

            id = R.id.slWpView;
            ChatVerticalActionView slWpView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.toolbar;
            // Like the reply layout, the toolbar is fetched as a plain View and then wrapped in
            // its own binding.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            SlrToolbarChatLayoutBinding binding_toolbar = SlrToolbarChatLayoutBinding.bind(toolbar);

            // Reached only when all twelve required lookups succeeded. Nullable arguments are
            // passed along whether or not their views were found.
            return new SlrFragmentChatBinding(rootView, slChatContainer, slChatCoordinator,
                    slChatEmptyContainer, slChatEmptyHeaderTV, slChatEmptyTV, slChatInputView,
                    slChatLandContainer, slChatPortContainer, slChatRV, slChatRVContainer,
                    binding_slChatReplyLayout, slChatResendViewContainer,
                    slChatScrollToNewMessagesIB, slChatWaitingIv, slChatZone, slChatZoneDlv, slGV,
                    slInviteView, slParticipantsView, slWpView, binding_toolbar);
        }
        // Turns the failed id into its full resource name, which ends in id/slChatRV when the
        // RecyclerView is missing. That name is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
