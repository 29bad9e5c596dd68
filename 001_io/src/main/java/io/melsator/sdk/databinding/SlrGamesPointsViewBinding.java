/*
 * Binds the points pill view, whose seven required children are a balance icon and balance text, a
 * plus text, a pill container with a border view, and two Lottie animation views. Unlike bindings
 * that inflate a detached root, inflate puts the layout's content straight into the given parent
 * and then binds that parent. The parent therefore becomes the view that getRoot returns. bind
 * checks the ids in a fixed order and throws on the first one that is absent, naming its resource.
 */
package io.melsator.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.melsator.sdk.R;

public final class SlrGamesPointsViewBinding implements ViewBinding {
    @NonNull
    public final ImageView slBalanceIcon;
    @NonNull
    public final TextView slBalanceText;
    @NonNull
    public final LottieAnimationView slCoinLottie;
    @NonNull
    public final ConstraintLayout slPill;
    @NonNull
    public final View slPillBorder;
    @NonNull
    public final TextView slPlusText;
    @NonNull
    public final LottieAnimationView slSparklesLottie;
    /**
     * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
     * created from the layout.
     */
    @NonNull
    private final View rootView;

    private SlrGamesPointsViewBinding(@NonNull final View rootView,
            @NonNull final ImageView slBalanceIcon, @NonNull final TextView slBalanceText,
            @NonNull final LottieAnimationView slCoinLottie, @NonNull final ConstraintLayout slPill,
            @NonNull final View slPillBorder, @NonNull final TextView slPlusText,
            @NonNull final LottieAnimationView slSparklesLottie) {
        this.rootView = rootView;
        this.slBalanceIcon = slBalanceIcon;
        this.slBalanceText = slBalanceText;
        this.slCoinLottie = slCoinLottie;
        this.slPill = slPill;
        this.slPillBorder = slPillBorder;
        this.slPlusText = slPlusText;
        this.slSparklesLottie = slSparklesLottie;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlrGamesPointsViewBinding inflate(@NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent) {
        // Explicit check because parent is both the inflate target and the root to bind, and the
        // NonNull annotation alone does not stop a null at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to the non-null parent, so this
        // binding has no detached form.
        inflater.inflate(R.layout.slr_games_points_view, parent);
        // Binding the parent works because the inflated children now sit inside it.
        return bind(parent);
    }

    @NonNull
    public static SlrGamesPointsViewBinding bind(@NonNull final View rootView) {
        int id;
        // Each required lookup sets id before searching, so a break names exactly the missing
        // view. With slPill absent, the message is the fixed prefix followed by the resource name
        // of slPill.
        missingId: {
            id = R.id.slBalanceIcon;
            final ImageView slBalanceIcon = ViewBindings.findChildViewById(rootView, id);
            if (slBalanceIcon == null) {
                break missingId;
            }

            id = R.id.slBalanceText;
            final TextView slBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (slBalanceText == null) {
                break missingId;
            }

            id = R.id.slCoinLottie;
            final LottieAnimationView slCoinLottie = ViewBindings.findChildViewById(rootView, id);
            if (slCoinLottie == null) {
                break missingId;
            }

            id = R.id.slPill;
            final ConstraintLayout slPill = ViewBindings.findChildViewById(rootView, id);
            if (slPill == null) {
                break missingId;
            }

            id = R.id.slPillBorder;
            final View slPillBorder = ViewBindings.findChildViewById(rootView, id);
            if (slPillBorder == null) {
                break missingId;
            }

            id = R.id.slPlusText;
            final TextView slPlusText = ViewBindings.findChildViewById(rootView, id);
            if (slPlusText == null) {
                break missingId;
            }

            id = R.id.slSparklesLottie;
            final LottieAnimationView slSparklesLottie = ViewBindings.findChildViewById(rootView, id);
            if (slSparklesLottie == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type is accepted as the root.
            return new SlrGamesPointsViewBinding(rootView, slBalanceIcon, slBalanceText, slCoinLottie, slPill, slPillBorder, slPlusText, slSparklesLottie);
        }
        // getResourceName returns the package-qualified name of the id, such as package:id/slPill,
        // and throws if the id is not found in these Resources.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
