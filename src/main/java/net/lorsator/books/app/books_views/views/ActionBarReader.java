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
    public ImageView ivReader;
    public TextView tvReader;

    public final ImageView getIvActionBarReader() {
        ImageView view = this.ivReader;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
        throw null;
    }

    public final TextView getTvActionBarReader() {
        TextView view = this.tvReader;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvActionBarReader");
        throw null;
    }

    public final void setIvActionBarReader(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.ivReader = view;
    }

    public final void setTvActionBarReader(TextView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.tvReader = view;
    }

    private void initViews(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.action_bar_reader, this);
        View found = this.findViewById(R.id.iv_abr);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.iv_abr)");
        this.ivReader = (ImageView)found;
        found = this.findViewById(R.id.tv_abr);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tv_abr)");
        this.tvReader = (TextView)found;
        ViewCompat.setElevation(this, 8.0F);
        ImageView icon = this.ivReader;
        if (icon != null) {
            ViewCompat.setElevation(icon, 6.0F);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
            throw null;
        }
    }

    public final void switchLayout(boolean toReader) {
        TransitionManager.beginDelayedTransition(this);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        int titleId;
        int iconId;
        if (toReader) {
            this.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), R.drawable.bg_action_bar_reader_on));
            TextView title = this.tvReader;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvActionBarReader");
                throw null;
            }
            title.setText(R.string.action_bar_reader_on);
            ImageView icon = this.ivReader;
            if (icon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
                throw null;
            }
            icon.setImageResource(R.drawable.ic_action_bar_reader_on);
            titleId = R.id.tv_abr;
            iconId = R.id.iv_abr;
            // text below the icon
            constraintSet.connect(titleId, 3, iconId, 4);
            constraintSet.connect(titleId, 4, 0, 4);
            constraintSet.connect(iconId, 3, 0, 3);
            constraintSet.connect(iconId, 4, titleId, 3);
            constraintSet.setMargin(iconId, 3, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_icon_margin));
            constraintSet.setMargin(iconId, 4, 0);
            constraintSet.setMargin(titleId, 3, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_icon_margin));
            constraintSet.setMargin(titleId, 4, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_margin));
            constraintSet.applyTo(this);
        } else {
            this.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), R.drawable.bg_action_bar_reader_off));
            TextView title = this.tvReader;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvActionBarReader");
                throw null;
            }
            title.setText(R.string.action_bar_reader_off);
            ImageView icon = this.ivReader;
            if (icon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivActionBarReader");
                throw null;
            }
            icon.setImageResource(R.drawable.ic_action_bar_reader_off);
            titleId = R.id.tv_abr;
            iconId = R.id.iv_abr;
            // text above the icon
            constraintSet.connect(titleId, 3, 0, 3);
            constraintSet.connect(titleId, 4, iconId, 3);
            constraintSet.connect(iconId, 3, titleId, 4);
            constraintSet.connect(iconId, 4, 0, 4);
            constraintSet.setMargin(iconId, 3, 0);
            constraintSet.setMargin(iconId, 4, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_icon_margin));
            constraintSet.setMargin(titleId, 3, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_margin));
            constraintSet.setMargin(titleId, 4, this.getResources().getDimensionPixelSize(R.dimen.action_bar_reader_text_icon_margin));
            constraintSet.applyTo(this);
        }
    }

    public ActionBarReader(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initViews(context, null);
    }
}
