/*
 * Builds an action bar from an inflated layout whose title and toggle arrow open and close a small
 * menu. The menu holds the parents icon, the cast frame, the media route button and the search
 * icon. When opened, the menu closes itself after 3 seconds through hideMenuTask, which is posted
 * on this view. A second tap cancels that task and closes the menu at once. Both ways of closing
 * run through hideMenu. initViews runs from the constructor and binds every view field. The
 * checked getters and the null checks inside the methods throw if a field is read before it has
 * been bound.
 */
package net.lorsator.books.app.books_views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import net.lorsator.books.app.R;

public final class ActionBarParents extends ConstraintLayout {
    /**
     * These are filled by initViews. The getters and setters below treat them as values that must
     * never be null.
     */
    public FrameLayout flCast;
    public AppCompatImageView ivBg;
    public ImageView ivParents;
    public ImageView ivSearch;
    public ImageView ivToggle;
    public AppCompatImageView ivCast;
    public androidx.mediarouter.app.MediaRouteButton mrb;
    public TextView tvTitle;
    // closes the opened menu again after a delay
    private final Runnable hideMenuTask = new ActionBarDeferredTask(this);

    /**
     * This static bridge lets code outside the class run the private hideMenu. It calls hideMenu
     * directly, without starting a transition.
     */
    public static final void runHideMenu(ActionBarParents actionBarParents) {
        actionBarParents.hideMenu();
    }

    /**
     * Closes the menu. The height goes back to WRAP_CONTENT, undoing the 0 that toggleMenu sets
     * when opening, and the four menu views are hidden with GONE. Each field is checked first and
     * throws UninitializedPropertyAccessException, naming the field, if it has not been bound.
     */
    private final void hideMenu() {
        Timber.d("hideMenu");
        this.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageView toggle = this.ivToggle;
        if (toggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivToggle");
            throw null;
        }
        // A rotation of 180 marks the closed state, and toggleMenu sets it to 0 when opening.
        toggle.setRotation(180.0F);
        ImageView parents = this.ivParents;
        if (parents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivParents");
            throw null;
        }
        parents.setVisibility(GONE);
        FrameLayout cast = this.flCast;
        if (cast == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flCast");
            throw null;
        }
        cast.setVisibility(GONE);
        androidx.mediarouter.app.MediaRouteButton routeButton = this.mrb;
        if (routeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mrb");
            throw null;
        }
        routeButton.setVisibility(GONE);
        ImageView search = this.ivSearch;
        if (search == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivSearch");
            throw null;
        }
        search.setVisibility(GONE);
    }

    /**
     * Like the other getters, this returns the field or throws
     * UninitializedPropertyAccessException naming it, so an early read fails instead of returning
     * null.
     */
    public final FrameLayout getFlCast() {
        FrameLayout layout = this.flCast;
        if (layout != null) {
            return layout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("flCast");
        throw null;
    }

    public final AppCompatImageView getIvBg() {
        AppCompatImageView view = this.ivBg;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivBg");
        throw null;
    }

    public final AppCompatImageView getIvCast() {
        AppCompatImageView view = this.ivCast;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivCast");
        throw null;
    }

    public final ImageView getIvParents() {
        ImageView view = this.ivParents;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivParents");
        throw null;
    }

    public final ImageView getIvSearch() {
        ImageView view = this.ivSearch;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivSearch");
        throw null;
    }

    public final ImageView getIvToggle() {
        ImageView view = this.ivToggle;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivToggle");
        throw null;
    }

    public final androidx.mediarouter.app.MediaRouteButton getMrb() {
        androidx.mediarouter.app.MediaRouteButton routeButton = this.mrb;
        if (routeButton != null) {
            return routeButton;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mrb");
        throw null;
    }

    public final TextView getTvTitle() {
        TextView view = this.tvTitle;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        throw null;
    }

    /**
     * Inflates the action bar layout into this view and binds the eight view fields by id. It then
     * sets up the cast button and the toggle listeners. The attrs argument is not read here.
     */
    private void initViews(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.action_bar_parents, this);
        View found = this.findViewById(R.id.iv_abp_bg);
        // If the id is missing from the inflated layout, this throws instead of leaving the field
        // null.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abp_bg)");
        this.ivBg = (AppCompatImageView)found;
        AppCompatImageView bg = this.ivBg;
        if (bg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBg");
            throw null;
        }
        // Clips the background image to the view's outline, so it follows the outline's shape.
        bg.setClipToOutline(true);
        found = this.findViewById(R.id.iv_abp_parent);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abp_parent)");
        this.ivParents = (ImageView)found;
        found = this.findViewById(R.id.iv_abp_toggle);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abp_toggle)");
        this.ivToggle = (ImageView)found;
        found = this.findViewById(R.id.iv_abp_search);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abp_search)");
        this.ivSearch = (ImageView)found;
        found = this.findViewById(R.id.fl_cast);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.fl_cast)");
        this.flCast = (FrameLayout)found;
        found = this.findViewById(R.id.mrb_abp);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.mrb_abp)");
        this.mrb = (androidx.mediarouter.app.MediaRouteButton)found;
        found = this.findViewById(R.id.iv_abp_cast);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abp_cast)");
        this.ivCast = (AppCompatImageView)found;
        found = this.findViewById(R.id.tv_abp_title);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_abp_title)");
        this.tvTitle = (TextView)found;
        // This must come after mrb has been assigned above, because setupCastButton reads it and
        // throws if it is unbound.
        this.setupCastButton();
        // The title and the toggle arrow share one listener, so tapping either one opens or closes
        // the menu.
        OnClickListener toggleClickListener = new OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionBarParents.this.toggleMenu();
            }
        };
        TextView title = this.tvTitle;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
        title.setOnClickListener(toggleClickListener);
        ImageView toggle = this.ivToggle;
        if (toggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivToggle");
            throw null;
        }
        toggle.setOnClickListener(toggleClickListener);
        // An elevation of 8 makes the bar cast a shadow over the content beneath it.
        ViewCompat.setElevation(this, 8.0F);
    }

    /**
     * Connects mrb to the Cast framework through CastButtonFactory, using the application context.
     */
    private final void setupCastButton() {
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Context applicationContext = context.getApplicationContext();
        androidx.mediarouter.app.MediaRouteButton mrb = this.mrb;
        if (mrb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mrb");
            throw null;
        }
        com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(applicationContext, mrb);
        androidx.mediarouter.app.MediaRouteButton routeButton = this.mrb;
        if (routeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mrb");
            throw null;
        }
        // With setAlwaysVisible(false), the button's visibility depends on whether a matching
        // route is available, instead of it always being shown.
        routeButton.setAlwaysVisible(false);
    }

    /**
     * Opens or closes the menu, using the parents icon as the state. If it is GONE the menu counts
     * as closed and opens; otherwise it closes. The hide task is removed before anything else, so
     * at most one auto-close is ever pending.
     */
    private final void toggleMenu() {
        this.getHandler().removeCallbacks(this.hideMenuTask);
        // The transition is started before the height and visibility changes, so all of them
        // animate together.
        TransitionManager.beginDelayedTransition(this);
        ImageView parents = this.ivParents;
        if (parents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivParents");
            throw null;
        }
        if (parents.getVisibility() == GONE) {
            // When the menu closes, hideMenu resets this height to WRAP_CONTENT.
            this.getLayoutParams().height = 0;
            ImageView toggle = this.ivToggle;
            if (toggle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivToggle");
                throw null;
            }
            toggle.setRotation(0.0F);
            ImageView parentsView = this.ivParents;
            if (parentsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivParents");
                throw null;
            }
            parentsView.setVisibility(View.VISIBLE);
            FrameLayout cast = this.flCast;
            if (cast == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flCast");
                throw null;
            }
            cast.setVisibility(View.VISIBLE);
            androidx.mediarouter.app.MediaRouteButton routeButton = this.mrb;
            if (routeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mrb");
                throw null;
            }
            routeButton.setVisibility(View.VISIBLE);
            ImageView search = this.ivSearch;
            if (search == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivSearch");
                throw null;
            }
            search.setVisibility(View.VISIBLE);
            // After 3000 ms the menu closes by itself, unless another tap removes this task first.
            this.postDelayed(this.hideMenuTask, 3000L);
        } else {
            // Closing from a tap runs inside the transition started above, so it animates.
            this.hideMenu();
        }
    }

    /**
     * Like the other setters, this rejects null through checkNotNullParameter, so a field can only
     * be replaced with a real view.
     */
    public final void setFlCast(FrameLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.flCast = layout;
    }

    public final void setIvBg(AppCompatImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivBg = view;
    }

    public final void setIvCast(AppCompatImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivCast = view;
    }

    public final void setIvParents(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivParents = view;
    }

    public final void setIvSearch(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivSearch = view;
    }

    public final void setIvToggle(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivToggle = view;
    }

    public final void setMrb(androidx.mediarouter.app.MediaRouteButton routeButton) {
        Intrinsics.checkNotNullParameter(routeButton, "<set-?>");
        this.mrb = routeButton;
    }

    public final void setTvTitle(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.tvTitle = view;
    }

    /**
     * Both context and attrs must be non-null, otherwise the checks throw. A view built in code
     * without attributes therefore fails here. initViews is given null in place of attrs.
     */
    public ActionBarParents(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initViews(context, null);
    }
}
