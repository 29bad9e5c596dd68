/*
 * Binds the odds-table row layout to typed fields, so callers can fill one row without doing their
 * own view lookups. Both inflate overloads build the view tree from the layout and hand it to
 * bind. bind finds nine children by ID and passes them, with the root, to the private constructor:
 * a name, two headers, two value labels, two small-value labels and two variant containers. A
 * binding can only be obtained through bind or inflate, and every field is final, so each field
 * refers to the same view for the whole life of the binding.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melsator.sdk.R;

public final class SlrItemOddsTableRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the passed view to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView slHeader1;

  @NonNull
  public final TextView slHeader2;

  @NonNull
  public final TextView slName;

  @NonNull
  public final TextView slSmallValue1;

  @NonNull
  public final TextView slSmallValue2;

  @NonNull
  public final TextView slValue1;

  @NonNull
  public final TextView slValue2;

  /**
   * The two variant containers are looked up last in bind, so a layout that lacks one of them
   * fails only after all seven labels have been found.
   */
  @NonNull
  public final ConstraintLayout slVariant1;

  @NonNull
  public final ConstraintLayout slVariant2;

  private SlrItemOddsTableRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView slHeader1, @NonNull TextView slHeader2, @NonNull TextView slName,
      @NonNull TextView slSmallValue1, @NonNull TextView slSmallValue2, @NonNull TextView slValue1,
      @NonNull TextView slValue2, @NonNull ConstraintLayout slVariant1,
      @NonNull ConstraintLayout slVariant2) {
    this.rootView = rootView;
    this.slHeader1 = slHeader1;
    this.slHeader2 = slHeader2;
    this.slName = slName;
    this.slSmallValue1 = slSmallValue1;
    this.slSmallValue2 = slSmallValue2;
    this.slValue1 = slValue1;
    this.slValue2 = slValue2;
    this.slVariant1 = slVariant1;
    this.slVariant2 = slVariant2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrItemOddsTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlrItemOddsTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and, when requested, done by addView below.
    View root = inflater.inflate(R.layout.slr_item_odds_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the only place that checks the layout's children, so a layout change that drops one
    // of these IDs surfaces here as the exception thrown at the end of bind.
    return bind(root);
  }

  @NonNull
  public static SlrItemOddsTableRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this labeled block with id still holding the view that was not found and
    // skips the return; the successful path returns from inside the block.
    missingId: {
      id = R.id.slHeader1;
      TextView slHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (slHeader1 == null) {
        break missingId;
      }

      id = R.id.slHeader2;
      TextView slHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (slHeader2 == null) {
        break missingId;
      }

      id = R.id.slName;
      TextView slName = ViewBindings.findChildViewById(rootView, id);
      if (slName == null) {
        break missingId;
      }

      id = R.id.slSmallValue1;
      TextView slSmallValue1 = ViewBindings.findChildViewById(rootView, id);
      if (slSmallValue1 == null) {
        break missingId;
      }

      id = R.id.slSmallValue2;
      TextView slSmallValue2 = ViewBindings.findChildViewById(rootView, id);
      if (slSmallValue2 == null) {
        break missingId;
      }

      id = R.id.slValue1;
      TextView slValue1 = ViewBindings.findChildViewById(rootView, id);
      if (slValue1 == null) {
        break missingId;
      }

      id = R.id.slValue2;
      TextView slValue2 = ViewBindings.findChildViewById(rootView, id);
      if (slValue2 == null) {
        break missingId;
      }

      id = R.id.slVariant1;
      ConstraintLayout slVariant1 = ViewBindings.findChildViewById(rootView, id);
      if (slVariant1 == null) {
        break missingId;
      }

      id = R.id.slVariant2;
      ConstraintLayout slVariant2 = ViewBindings.findChildViewById(rootView, id);
      if (slVariant2 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. findChildViewById
      // searches only below rootView, so the root itself is never matched as one of the nine
      // children.
      return new SlrItemOddsTableRowBinding((ConstraintLayout) rootView, slHeader1, slHeader2,
          slName, slSmallValue1, slSmallValue2, slValue1, slValue2, slVariant1, slVariant2);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, for example
    // ending in id/slVariant2 when only that child is absent, so the message names the layout
    // element directly.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying that name, and nothing here catches
    // it, so it reaches whichever caller inflated or bound the row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
