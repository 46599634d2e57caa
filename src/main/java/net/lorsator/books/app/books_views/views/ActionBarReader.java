/*
 * Builds a reader-mode action bar with one icon and one label. switchLayout flips it between an on
 * state and an off state. Each state has its own background, text and icon, and stacks the label
 * and icon in the opposite vertical order. The switch copies the current constraints, rewrites
 * only the vertical links and margins of the two views, and animates the change with a delayed
 * transition. initViews runs from the constructor and binds both views. The getters throw if they
 * are read before that.
 */
package net.lorsator.books.app.books_views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import kotlin.jvm.internal.Intrinsics;

import net.lorsator.books.app.R;

public final class ActionBarReader extends ConstraintLayout {
    public ImageView ivActionBarReader;
    public TextView tvActionBarReader;

    /**
     * Returns the bound icon, or throws UninitializedPropertyAccessException if initViews has not
     * run.
     */
    public final ImageView getIvActionBarReader() {
        ImageView view = this.ivActionBarReader;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
        throw null;
    }

    public final TextView getTvActionBarReader() {
        TextView view = this.tvActionBarReader;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvActionBarReader");
        throw null;
    }

    /**
     * Rejects null, so the field stays non-null once it has been bound.
     */
    public final void setIvActionBarReader(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivActionBarReader = view;
    }

    public final void setTvActionBarReader(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.tvActionBarReader = view;
    }

    /**
     * Inflates the layout and binds the icon and label by id. If either id is missing, the check
     * throws. The attrs argument is not read.
     */
    private void initViews(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.action_bar_reader, this);
        View found = this.findViewById(R.id.iv_abr);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abr)");
        this.ivActionBarReader = (ImageView)found;
        found = this.findViewById(R.id.tv_abr);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_abr)");
        this.tvActionBarReader = (TextView)found;
        // The bar sits at elevation 8 and the icon at 6, so both cast shadows.
        ViewCompat.setElevation(this, 8.0F);
        ImageView icon = this.ivActionBarReader;
        if (icon != null) {
            ViewCompat.setElevation(icon, 6.0F);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
            throw null;
        }
    }

    /**
     * Reorders the label and icon for reader on (true) or off (false). clone(this) copies every
     * current constraint, so only the four vertical links and four margins set below change. With
     * true the stack runs: parent top, icon margin, icon, text-icon margin, label, text margin,
     * parent bottom. With false it runs: parent top, text margin, label, text-icon margin, icon,
     * icon margin, parent bottom.
     */
    public final void switchLayout(boolean toReader) {
        // The transition is started before applyTo, so the constraint, text and icon changes
        // animate rather than jump.
        TransitionManager.beginDelayedTransition(this);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        int titleId;
        int iconId;
        if (toReader) {
            this.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), R.drawable.bg_action_bar_reader_on));
            TextView title = this.tvActionBarReader;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvActionBarReader");
                throw null;
            }
            title.setText(R.string.action_bar_reader_on);
            ImageView icon = this.ivActionBarReader;
            if (icon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
                throw null;
            }
            icon.setImageResource(R.drawable.ic_action_bar_reader_on);
            titleId = R.id.tv_abr;
            iconId = R.id.iv_abr;
            // text below the icon
            constraintSet.connect(titleId, ConstraintSet.TOP, iconId, ConstraintSet.BOTTOM);
            constraintSet.connect(titleId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(iconId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(iconId, ConstraintSet.BOTTOM, titleId, ConstraintSet.TOP);
            constraintSet.setMargin(iconId, ConstraintSet.TOP, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_icon_margin));
            // The gap between the icon and the label comes only from the label's top margin, so
            // the icon's bottom margin is zeroed to avoid adding the two.
            constraintSet.setMargin(iconId, ConstraintSet.BOTTOM, 0);
            constraintSet.setMargin(titleId, ConstraintSet.TOP, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_icon_margin));
            constraintSet.setMargin(titleId, ConstraintSet.BOTTOM, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_margin));
            // Writes the rebuilt constraints back onto this layout.
            constraintSet.applyTo(this);
        } else {
            this.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), R.drawable.bg_action_bar_reader_off));
            TextView title = this.tvActionBarReader;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvActionBarReader");
                throw null;
            }
            title.setText(R.string.action_bar_reader_off);
            ImageView icon = this.ivActionBarReader;
            if (icon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
                throw null;
            }
            icon.setImageResource(R.drawable.ic_action_bar_reader_off);
            titleId = R.id.tv_abr;
            iconId = R.id.iv_abr;
            // text above the icon
            constraintSet.connect(titleId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(titleId, ConstraintSet.BOTTOM, iconId, ConstraintSet.TOP);
            constraintSet.connect(iconId, ConstraintSet.TOP, titleId, ConstraintSet.BOTTOM);
            constraintSet.connect(iconId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // This mirrors the on state: the label's bottom margin alone sets the gap, so the
            // icon's top margin is zero.
            constraintSet.setMargin(iconId, ConstraintSet.TOP, 0);
            constraintSet.setMargin(iconId, ConstraintSet.BOTTOM, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_icon_margin));
            constraintSet.setMargin(titleId, ConstraintSet.TOP, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_margin));
            constraintSet.setMargin(titleId, ConstraintSet.BOTTOM, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_icon_margin));
            constraintSet.applyTo(this);
        }
    }

    /**
     * Both arguments must be non-null or the checks throw. initViews receives null for attrs.
     */
    public ActionBarReader(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initViews(context, null);
    }
}
