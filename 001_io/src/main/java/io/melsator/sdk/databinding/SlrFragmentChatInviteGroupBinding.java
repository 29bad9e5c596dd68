/*
 * Binds the invite-to-group layout to typed fields covering a chat-name field and button, two
 * lists, a share-link row, an included search layout and a toolbar. Both inflate overloads inflate
 * that layout and hand its root to bind. bind requires every one of its nine lookups to succeed
 * and casts the root to ConstraintLayout. It throws with the name of the first id it cannot find.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import io.melsator.sdk.R;

public final class SlrFragmentChatInviteGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton slChatNameBtn;

    @NonNull
    public final TextInputEditText slChatNameET;

    @NonNull
    public final RecyclerView slChatParticipantsRV;

    @NonNull
    public final RecyclerView slRV;

    /**
     * A nested binding for the included search layout rather than a view. It is built in bind from
     * the view found under the slSearchContainer id.
     */
    @NonNull
    public final SlrLayoutSearchBinding slSearchContainer;

    @NonNull
    public final ConstraintLayout slShareLink;

    @NonNull
    public final ImageView slShareLinkIcon;

    @NonNull
    public final TextView slShareLinkText;

    /**
     * Uses the plain toolbar binding, not the chat-toolbar one the other chat screens use, so the
     * toolbar children reachable here follow that other layout.
     */
    @NonNull
    public final SlrToolbarLayoutBinding toolbar;

    /**
     * Only bind calls this, after confirming each argument is non-null.
     */
    private SlrFragmentChatInviteGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton slChatNameBtn, @NonNull TextInputEditText slChatNameET,
            @NonNull RecyclerView slChatParticipantsRV, @NonNull RecyclerView slRV,
            @NonNull SlrLayoutSearchBinding slSearchContainer,
            @NonNull ConstraintLayout slShareLink, @NonNull ImageView slShareLinkIcon,
            @NonNull TextView slShareLinkText, @NonNull SlrToolbarLayoutBinding toolbar) {
        this.rootView = rootView;
        this.slChatNameBtn = slChatNameBtn;
        this.slChatNameET = slChatNameET;
        this.slChatParticipantsRV = slChatParticipantsRV;
        this.slRV = slRV;
        this.slSearchContainer = slSearchContainer;
        this.slShareLink = slShareLink;
        this.slShareLinkIcon = slShareLinkIcon;
        this.slShareLinkText = slShareLinkText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrFragmentChatInviteGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no LayoutParams derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrFragmentChatInviteGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if present, supplies LayoutParams only. attachToRoot is false, and the
        // separate addView below does the attaching.
        View root = inflater.inflate(R.layout.slr_fragment_chat_invite_group, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlrFragmentChatInviteGroupBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return. The code below then reports the id that
        // was being looked up at that moment.
        missingId: {
            // Lookups run in field order, so with several views missing the error always names the
            // earliest one, such as slChatNameBtn before slRV.
            id = R.id.slChatNameBtn;
            MaterialButton slChatNameBtn = ViewBindings.findChildViewById(rootView, id);
            if (slChatNameBtn == null) {
                break missingId;
            }

            id = R.id.slChatNameET;
            TextInputEditText slChatNameET = ViewBindings.findChildViewById(rootView, id);
            if (slChatNameET == null) {
                break missingId;
            }

            id = R.id.slChatParticipantsRV;
            RecyclerView slChatParticipantsRV = ViewBindings.findChildViewById(rootView, id);
            if (slChatParticipantsRV == null) {
                break missingId;
            }

            id = R.id.slRV;
            RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
            if (slRV == null) {
                break missingId;
            }

            id = R.id.slSearchContainer;
            // Found as a plain View because the field holds a binding for the included search
            // layout.
            View slSearchContainer = ViewBindings.findChildViewById(rootView, id);
            if (slSearchContainer == null) {
                break missingId;
            }
            // Delegates to the search layout's own bind for its child views.
            SlrLayoutSearchBinding binding_slSearchContainer = SlrLayoutSearchBinding.bind(slSearchContainer);

            id = R.id.slShareLink;
            ConstraintLayout slShareLink = ViewBindings.findChildViewById(rootView, id);
            if (slShareLink == null) {
                break missingId;
            }

            id = R.id.slShareLinkIcon;
            ImageView slShareLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (slShareLinkIcon == null) {
                break missingId;
            }

            id = R.id.slShareLinkText;
            TextView slShareLinkText = ViewBindings.findChildViewById(rootView, id);
            if (slShareLinkText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            SlrToolbarLayoutBinding binding_toolbar = SlrToolbarLayoutBinding.bind(toolbar);

            // Reached only if all nine lookups succeed. The root cast then throws a
            // ClassCastException if the root is not a ConstraintLayout.
            return new SlrFragmentChatInviteGroupBinding((ConstraintLayout) rootView,
                    slChatNameBtn, slChatNameET, slChatParticipantsRV, slRV,
                    binding_slSearchContainer, slShareLink, slShareLinkIcon, slShareLinkText,
                    binding_toolbar);
        }
        // For a missing share-link label, the name ends in id/slShareLinkText and is appended to
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
