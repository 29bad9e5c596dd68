/*
 * Binds the chat-details layout to typed fields: action buttons, text views, participant and
 * action views, a scroll container and a nested chat-toolbar binding. Both inflate overloads
 * funnel into bind, which requires all fourteen looked-up views. If any one is missing, bind
 * throws an exception naming the first absent id in field order. Unlike the chat binding, the root
 * must be a ConstraintLayout, and bind casts it to one.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.sdk.R;
import io.melsator.sdk.messaging.chat.views.ChatParticipantsAvatarsView;
import io.melsator.sdk.messaging.chat.views.ChatVerticalActionView;

public final class SlrFragmentChatDetailsBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot returns that type directly and callers can use
     * ConstraintLayout methods without casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton slBlockActionView;

    @NonNull
    public final AppCompatTextView slContactStatus;

    @NonNull
    public final MaterialButton slDeleteActionView;

    @NonNull
    public final AppCompatTextView slGroupView;

    @NonNull
    public final ChatVerticalActionView slInviteView;

    @NonNull
    public final MaterialButton slLeaveActionView;

    @NonNull
    public final MaterialButton slMembersView;

    @NonNull
    public final MaterialButton slMuteActionView;

    @NonNull
    public final NestedScrollView slNSV;

    @NonNull
    public final AppCompatTextView slNameView;

    @NonNull
    public final ChatParticipantsAvatarsView slParticipantsView;

    @NonNull
    public final AppCompatTextView slPrivacyView;

    @NonNull
    public final ChatVerticalActionView slWpView;

    @NonNull
    public final SlrToolbarChatLayoutBinding toolbar;

    /**
     * Reachable only through bind, which has verified that every argument is non-null before
     * calling it.
     */
    private SlrFragmentChatDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton slBlockActionView,
            @NonNull AppCompatTextView slContactStatus,
            @NonNull MaterialButton slDeleteActionView,
            @NonNull AppCompatTextView slGroupView,
            @NonNull ChatVerticalActionView slInviteView,
            @NonNull MaterialButton slLeaveActionView,
            @NonNull MaterialButton slMembersView,
            @NonNull MaterialButton slMuteActionView,
            @NonNull NestedScrollView slNSV,
            @NonNull AppCompatTextView slNameView,
            @NonNull ChatParticipantsAvatarsView slParticipantsView,
            @NonNull AppCompatTextView slPrivacyView,
            @NonNull ChatVerticalActionView slWpView,
            @NonNull SlrToolbarChatLayoutBinding toolbar) {
        this.rootView = rootView;
        this.slBlockActionView = slBlockActionView;
        this.slContactStatus = slContactStatus;
        this.slDeleteActionView = slDeleteActionView;
        this.slGroupView = slGroupView;
        this.slInviteView = slInviteView;
        this.slLeaveActionView = slLeaveActionView;
        this.slMembersView = slMembersView;
        this.slMuteActionView = slMuteActionView;
        this.slNSV = slNSV;
        this.slNameView = slNameView;
        this.slParticipantsView = slParticipantsView;
        this.slPrivacyView = slPrivacyView;
        this.slWpView = slWpView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes have no parent to produce
     * LayoutParams from.
     */
    @NonNull
    public static SlrFragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrFragmentChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent, when given, is used only to build
        // LayoutParams; attaching happens explicitly below.
        View root = inflater.inflate(R.layout.slr_fragment_chat_details, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrFragmentChatDetailsBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed check jumps past the return to the throw, with id still holding
        // the id that was not found.
        missingId: {
            // Every view in this layout is required, so each lookup is followed by a null check
            // that leaves the block.
            id = R.id.slBlockActionView;
            MaterialButton slBlockActionView = ViewBindings.findChildViewById(rootView, id);
            if (slBlockActionView == null) {
                break missingId;
            }

            id = R.id.slContactStatus;
            AppCompatTextView slContactStatus = ViewBindings.findChildViewById(rootView, id);
            if (slContactStatus == null) {
                break missingId;
            }

            id = R.id.slDeleteActionView;
            MaterialButton slDeleteActionView = ViewBindings.findChildViewById(rootView, id);
            if (slDeleteActionView == null) {
                break missingId;
            }

            id = R.id.slGroupView;
            AppCompatTextView slGroupView = ViewBindings.findChildViewById(rootView, id);
            if (slGroupView == null) {
                break missingId;
            }

            // The same id names a nullable field in the chat-screen binding. Here the view is
            // required, and its absence throws.
            id = R.id.slInviteView;
            ChatVerticalActionView slInviteView = ViewBindings.findChildViewById(rootView, id);
            if (slInviteView == null) {
                break missingId;
            }

            id = R.id.slLeaveActionView;
            MaterialButton slLeaveActionView = ViewBindings.findChildViewById(rootView, id);
            if (slLeaveActionView == null) {
                break missingId;
            }

            id = R.id.slMembersView;
            MaterialButton slMembersView = ViewBindings.findChildViewById(rootView, id);
            if (slMembersView == null) {
                break missingId;
            }

            id = R.id.slMuteActionView;
            MaterialButton slMuteActionView = ViewBindings.findChildViewById(rootView, id);
            if (slMuteActionView == null) {
                break missingId;
            }

            id = R.id.slNSV;
            NestedScrollView slNSV = ViewBindings.findChildViewById(rootView, id);
            if (slNSV == null) {
                break missingId;
            }

            id = R.id.slNameView;
            AppCompatTextView slNameView = ViewBindings.findChildViewById(rootView, id);
            if (slNameView == null) {
                break missingId;
            }

            id = R.id.slParticipantsView;
            ChatParticipantsAvatarsView slParticipantsView = ViewBindings.findChildViewById(rootView, id);
            if (slParticipantsView == null) {
                break missingId;
            }

            id = R.id.slPrivacyView;
            AppCompatTextView slPrivacyView = ViewBindings.findChildViewById(rootView, id);
            if (slPrivacyView == null) {
                break missingId;
            }

            id = R.id.slWpView;
            ChatVerticalActionView slWpView = ViewBindings.findChildViewById(rootView, id);
            if (slWpView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View and wrapped in the chat-toolbar binding below. Checks on the
            // toolbar's own children are left to that binding's bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            SlrToolbarChatLayoutBinding binding_toolbar = SlrToolbarChatLayoutBinding.bind(toolbar);

            // The cast throws a ClassCastException if the root is not a ConstraintLayout. Because
            // it happens only after all fourteen lookups pass, a missing view is reported before a
            // wrong root type.
            return new SlrFragmentChatDetailsBinding((ConstraintLayout) rootView, slBlockActionView,
                    slContactStatus, slDeleteActionView, slGroupView, slInviteView,
                    slLeaveActionView, slMembersView, slMuteActionView, slNSV, slNameView,
                    slParticipantsView, slPrivacyView, slWpView, binding_toolbar);
        }
        // The failed id becomes its full resource name, which ends in id/slNSV when the scroll
        // view is absent. That name is used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
