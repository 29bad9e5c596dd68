/*
 * Binds the who's-watching layout, which is inflated straight into a caller-given parent that then
 * acts as the binding's root. inflate attaches the layout and calls bind on the parent. bind
 * fetches seven required children by ID, in the same order as the fields, and either returns them
 * in one binding or throws a NullPointerException naming the first missing one. The looked-up
 * types come from several libraries (RecyclerView, FadingEdgeLayout, TickerView,
 * MaterialTextView), and a view of another type under one of these IDs fails with a
 * ClassCastException at the assignment.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.android.material.textview.MaterialTextView;
import com.robinhood.ticker.TickerView;

import io.melsator.sdk.R;

public final class SlrViewWhosWatchingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView slNewCounterTv;

  @NonNull
  public final FadingEdgeLayout slWhosWatchingArrivingFEL;

  @NonNull
  public final RecyclerView slWhosWatchingArrivingRV;

  @NonNull
  public final ConstraintLayout slWhosWatchingBtnArea;

  @NonNull
  public final TickerView slWhosWatchingCountTicker;

  @NonNull
  public final ImageView slWhosWatchingIcon;

  @NonNull
  public final LinearLayout slWhosWatchingIndicator;

  private SlrViewWhosWatchingBinding(@NonNull View rootView,
      @NonNull MaterialTextView slNewCounterTv,
      @NonNull FadingEdgeLayout slWhosWatchingArrivingFEL,
      @NonNull RecyclerView slWhosWatchingArrivingRV,
      @NonNull ConstraintLayout slWhosWatchingBtnArea, @NonNull TickerView slWhosWatchingCountTicker,
      @NonNull ImageView slWhosWatchingIcon, @NonNull LinearLayout slWhosWatchingIndicator) {
    this.rootView = rootView;
    this.slNewCounterTv = slNewCounterTv;
    this.slWhosWatchingArrivingFEL = slWhosWatchingArrivingFEL;
    this.slWhosWatchingArrivingRV = slWhosWatchingArrivingRV;
    this.slWhosWatchingBtnArea = slWhosWatchingBtnArea;
    this.slWhosWatchingCountTicker = slWhosWatchingCountTicker;
    this.slWhosWatchingIcon = slWhosWatchingIcon;
    this.slWhosWatchingIndicator = slWhosWatchingIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlrViewWhosWatchingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because @NonNull is only an annotation, and the
    // inflater would otherwise receive null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(resource, root) with a non-null root attaches the new views to it and returns root,
    // so the return value is not needed here.
    inflater.inflate(R.layout.slr_view_whos_watching, parent);
    return bind(parent);
  }

  @NonNull
  public static SlrViewWhosWatchingBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path below can report which ID was missing.
    int id;
    missingId: {
      id = R.id.slNewCounterTv;
      MaterialTextView slNewCounterTv = ViewBindings.findChildViewById(rootView, id);
      if (slNewCounterTv == null) {
        break missingId;
      }

      // Each lookup searches rootView's children; a view carrying this ID on rootView itself would
      // not match.
      id = R.id.slWhosWatchingArrivingFEL;
      FadingEdgeLayout slWhosWatchingArrivingFEL = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingArrivingFEL == null) {
        break missingId;
      }

      id = R.id.slWhosWatchingArrivingRV;
      RecyclerView slWhosWatchingArrivingRV = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingArrivingRV == null) {
        break missingId;
      }

      id = R.id.slWhosWatchingBtnArea;
      ConstraintLayout slWhosWatchingBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingBtnArea == null) {
        break missingId;
      }

      id = R.id.slWhosWatchingCountTicker;
      TickerView slWhosWatchingCountTicker = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingCountTicker == null) {
        break missingId;
      }

      id = R.id.slWhosWatchingIcon;
      ImageView slWhosWatchingIcon = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingIcon == null) {
        break missingId;
      }

      id = R.id.slWhosWatchingIndicator;
      LinearLayout slWhosWatchingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slWhosWatchingIndicator == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field of the binding is non-null.
      return new SlrViewWhosWatchingBinding(rootView, slNewCounterTv, slWhosWatchingArrivingFEL,
          slWhosWatchingArrivingRV, slWhosWatchingBtnArea, slWhosWatchingCountTicker,
          slWhosWatchingIcon, slWhosWatchingIndicator);
    }
    // Example: if slWhosWatchingCountTicker is absent, the first four lookups pass, id holds its
    // ID, and the message ends with its resource name in package:id/slWhosWatchingCountTicker
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
