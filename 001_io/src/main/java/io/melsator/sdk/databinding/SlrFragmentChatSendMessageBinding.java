/*
 * Wraps the slr_fragment_chat_send_message layout, exposing an empty-state view, an invite button
 * and a RecyclerView directly, plus three nested bindings for the invite-contacts container, the
 * search container and the toolbar. Both inflate overloads funnel into bind, which checks six
 * children in order. Each nested child is fetched as a plain View and passed at once to its own
 * binding's bind, before the later lookups run. If any lookup returns null, the first missing id
 * is reported by resource name in a NullPointerException.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.melsator.common.views.SLREmptySyncView;
import io.melsator.sdk.R;

/**
 * A view binding for the {@code slr_fragment_chat_send_message.xml} layout file.
 * <p>
 * This binding simplifies the process of accessing the views defined in the layout XML.
 */
public final class SlrFragmentChatSendMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like slSearchContainer and toolbar, this field holds a binding object built from a child view,
   * not the view itself.
   */
  @NonNull
  public final SlrItemInviteContactsBinding slContainerInviteContacts;

  @NonNull
  public final SLREmptySyncView slEmptyView;

  @NonNull
  public final MaterialButton slInviteBtn;

  @NonNull
  public final RecyclerView slRV;

  @NonNull
  public final SlrLayoutSearchBinding slSearchContainer;

  @NonNull
  public final SlrToolbarActionLayoutBinding toolbar;

  private SlrFragmentChatSendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlrItemInviteContactsBinding slContainerInviteContacts,
      @NonNull SLREmptySyncView slEmptyView, @NonNull MaterialButton slInviteBtn,
      @NonNull RecyclerView slRV, @NonNull SlrLayoutSearchBinding slSearchContainer,
      @NonNull SlrToolbarActionLayoutBinding toolbar) {
    this.rootView = rootView;
    this.slContainerInviteContacts = slContainerInviteContacts;
    this.slEmptyView = slEmptyView;
    this.slInviteBtn = slInviteBtn;
    this.slRV = slRV;
    this.slSearchContainer = slSearchContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrFragmentChatSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrFragmentChatSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: the parent is passed for layout params, and a true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.slr_fragment_chat_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlrFragmentChatSendMessageBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Nested bindings are built as soon as their child is found, so if a later lookup such as
    // slInviteBtn fails, the invite-contacts binding already built is discarded and the exception
    // names slInviteBtn.
    missingId: {
      id = R.id.slContainerInviteContacts;
      View slContainerInviteContacts = ViewBindings.findChildViewById(rootView, id);
      if (slContainerInviteContacts == null) {
        break missingId;
      }
      SlrItemInviteContactsBinding binding_slContainerInviteContacts = SlrItemInviteContactsBinding.bind(slContainerInviteContacts);

      id = R.id.slEmptyView;
      SLREmptySyncView slEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (slEmptyView == null) {
        break missingId;
      }

      id = R.id.slInviteBtn;
      MaterialButton slInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slInviteBtn == null) {
        break missingId;
      }

      id = R.id.slRV;
      RecyclerView slRV = ViewBindings.findChildViewById(rootView, id);
      if (slRV == null) {
        break missingId;
      }

      id = R.id.slSearchContainer;
      View slSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (slSearchContainer == null) {
        break missingId;
      }
      // Built only after slEmptyView, slInviteBtn and slRV were all found.
      SlrLayoutSearchBinding binding_slSearchContainer = SlrLayoutSearchBinding.bind(slSearchContainer);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      SlrToolbarActionLayoutBinding binding_toolbar = SlrToolbarActionLayoutBinding.bind(toolbar);

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new SlrFragmentChatSendMessageBinding((ConstraintLayout) rootView,
          binding_slContainerInviteContacts, slEmptyView, slInviteBtn, slRV,
          binding_slSearchContainer, binding_toolbar);
    }
    // For example, with slRV absent, id was last set to R.id.slRV, so the message reads "Missing
    // required view with ID: " followed by a name ending in id/slRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
