/*
 * Gives typed access to the eleven children of the slr_item_statistics_schedule layout: six
 * TextViews and five ImageViews, named for an away side, a home side, a sport icon and two extra
 * text lines. Unlike the other bindings here, the root is a FlexboxLayout from the flexbox
 * library. inflate creates the tree and calls bind, which resolves every child by ID in a fixed
 * order. It returns a binding only if all eleven are present; otherwise it throws a
 * NullPointerException naming the first missing one. No field is nullable, so code holding a
 * binding needs no null checks.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.melsator.sdk.R;

public final class SlrItemStatisticsScheduleBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which keeps its FlexboxLayout type.
     */
    @NonNull
    private final FlexboxLayout rootView;

    @NonNull
    public final TextView slScheduleExtraBottom;

    @NonNull
    public final TextView slScheduleExtraTop;

    @NonNull
    public final ImageView slScheduleSportIcon;

    @NonNull
    public final ImageView slScheduleTeamAwayLogo;

    @NonNull
    public final TextView slScheduleTeamAwayName;

    @NonNull
    public final ImageView slScheduleTeamAwayPointer;

    @NonNull
    public final TextView slScheduleTeamAwayPoints;

    @NonNull
    public final ImageView slScheduleTeamHomeLogo;

    @NonNull
    public final TextView slScheduleTeamHomeName;

    @NonNull
    public final ImageView slScheduleTeamHomePointer;

    @NonNull
    public final TextView slScheduleTeamHomePoints;

    private SlrItemStatisticsScheduleBinding(@NonNull FlexboxLayout rootView,
            @NonNull TextView slScheduleExtraBottom, @NonNull TextView slScheduleExtraTop,
            @NonNull ImageView slScheduleSportIcon, @NonNull ImageView slScheduleTeamAwayLogo,
            @NonNull TextView slScheduleTeamAwayName,
            @NonNull ImageView slScheduleTeamAwayPointer, @NonNull TextView slScheduleTeamAwayPoints,
            @NonNull ImageView slScheduleTeamHomeLogo, @NonNull TextView slScheduleTeamHomeName,
            @NonNull ImageView slScheduleTeamHomePointer,
            @NonNull TextView slScheduleTeamHomePoints) {
        this.rootView = rootView;
        this.slScheduleExtraBottom = slScheduleExtraBottom;
        this.slScheduleExtraTop = slScheduleExtraTop;
        this.slScheduleSportIcon = slScheduleSportIcon;
        this.slScheduleTeamAwayLogo = slScheduleTeamAwayLogo;
        this.slScheduleTeamAwayName = slScheduleTeamAwayName;
        this.slScheduleTeamAwayPointer = slScheduleTeamAwayPointer;
        this.slScheduleTeamAwayPoints = slScheduleTeamAwayPoints;
        this.slScheduleTeamHomeLogo = slScheduleTeamHomeLogo;
        this.slScheduleTeamHomeName = slScheduleTeamHomeName;
        this.slScheduleTeamHomePointer = slScheduleTeamHomePointer;
        this.slScheduleTeamHomePoints = slScheduleTeamHomePoints;
    }

    /**
     * Narrows the ViewBinding return type to FlexboxLayout, so callers can use flexbox methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public FlexboxLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrItemStatisticsScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and no attach; the root is left without layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlrItemStatisticsScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching is done separately below, and a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.slr_item_statistics_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, and its lookups search the new subtree
        // rather than the parent.
        return bind(root);
    }

    @NonNull
    public static SlrItemStatisticsScheduleBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so the error path names whichever required view failed
        // first. For example, if the seven lookups before slScheduleTeamHomeLogo succeed and it
        // fails, id is R.id.slScheduleTeamHomeLogo at the break, and the last three lookups never
        // run.
        missingId: {
            id = R.id.slScheduleExtraBottom;
            TextView slScheduleExtraBottom = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleExtraBottom == null) {
                break missingId;
            }

            id = R.id.slScheduleExtraTop;
            TextView slScheduleExtraTop = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleExtraTop == null) {
                break missingId;
            }

            id = R.id.slScheduleSportIcon;
            ImageView slScheduleSportIcon = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleSportIcon == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamAwayLogo;
            ImageView slScheduleTeamAwayLogo = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamAwayLogo == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamAwayName;
            TextView slScheduleTeamAwayName = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamAwayName == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamAwayPointer;
            ImageView slScheduleTeamAwayPointer = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamAwayPointer == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamAwayPoints;
            TextView slScheduleTeamAwayPoints = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamAwayPoints == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamHomeLogo;
            ImageView slScheduleTeamHomeLogo = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamHomeLogo == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamHomeName;
            TextView slScheduleTeamHomeName = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamHomeName == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamHomePointer;
            ImageView slScheduleTeamHomePointer = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamHomePointer == null) {
                break missingId;
            }

            id = R.id.slScheduleTeamHomePoints;
            TextView slScheduleTeamHomePoints = ViewBindings.findChildViewById(rootView, id);
            if (slScheduleTeamHomePoints == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view; the cast requires the root to be
            // a FlexboxLayout.
            return new SlrItemStatisticsScheduleBinding((FlexboxLayout) rootView,
                    slScheduleExtraBottom, slScheduleExtraTop, slScheduleSportIcon,
                    slScheduleTeamAwayLogo, slScheduleTeamAwayName, slScheduleTeamAwayPointer,
                    slScheduleTeamAwayPoints, slScheduleTeamHomeLogo, slScheduleTeamHomeName,
                    slScheduleTeamHomePointer, slScheduleTeamHomePoints);
        }
        // Reached only through a break, never after the return above; at this point id is the
        // failing lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
