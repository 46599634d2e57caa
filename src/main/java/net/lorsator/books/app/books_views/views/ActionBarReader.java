package net.lorsator.books.app.books_views.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.e_2;

import d.h.r.s;
import d.t.o_2;

import j.e0.c.h_2;

import app.di.Dimen;
import app.di.Drawable2;
import app.di.IdRes;
import app.di.Layout;
import app.di.StringIds2;

public final class ActionBarReader extends ConstraintLayout {
    public ImageView ivReader;
    public TextView tvReader;

    public final ImageView getIvActionBarReader() {
        ImageView view = this.ivReader;
        if (view != null) {
            return view;
        }
        h_2.p("ivActionBarReader");
        throw null;
    }

    public final TextView getTvActionBarReader() {
        TextView view = this.tvReader;
        if (view != null) {
            return view;
        }
        h_2.p("tvActionBarReader");
        throw null;
    }

    public final void setIvActionBarReader(ImageView view) {
        h_2.e(view, "<set-?>");
        this.ivReader = view;
    }

    public final void setTvActionBarReader(TextView view) {
        h_2.e(view, "<set-?>");
        this.tvReader = view;
    }

    private void initViews(final Context context, AttributeSet attrs) {
        inflate(context, Layout.action_bar_reader, this);
        View found = this.findViewById(IdRes.iv_abr);
        h_2.d(found, "findViewById(R.id.iv_abr)");
        this.ivReader = (ImageView)found;
        found = this.findViewById(IdRes.tv_abr);
        h_2.d(found, "findViewById(R.id.tv_abr)");
        this.tvReader = (TextView)found;
        s.t0(this, 8.0F);
        ImageView icon = this.ivReader;
        if (icon != null) {
            s.t0(icon, 6.0F);
        } else {
            h_2.p("ivActionBarReader");
            throw null;
        }
    }

    public final void switchLayout(boolean toReader) {
        o_2.a(this);
        e_2 constraintSet = new e_2();
        constraintSet.f(this);
        int titleId;
        int iconId;
        if (toReader) {
            this.setBackground(d.h.h.a.e(this.getContext(), Drawable2.bg_action_bar_reader_on));
            TextView title = this.tvReader;
            if (title == null) {
                h_2.p("tvActionBarReader");
                throw null;
            }
            title.setText(StringIds2.action_bar_reader_on);
            ImageView icon = this.ivReader;
            if (icon == null) {
                h_2.p("ivActionBarReader");
                throw null;
            }
            icon.setImageResource(Drawable2.ic_action_bar_reader_on);
            titleId = IdRes.tv_abr;
            iconId = IdRes.iv_abr;
            // text below the icon
            constraintSet.h(titleId, 3, iconId, 4);
            constraintSet.h(titleId, 4, 0, 4);
            constraintSet.h(iconId, 3, 0, 3);
            constraintSet.h(iconId, 4, titleId, 3);
            constraintSet.p(iconId, 3, this.getResources().getDimensionPixelSize(Dimen.action_bar_reader_icon_margin));
            constraintSet.p(iconId, 4, 0);
            constraintSet.p(titleId, 3, this.getResources().getDimensionPixelSize(Dimen.action_bar_reader_text_icon_margin));
            constraintSet.p(titleId, 4, this.getResources().getDimensionPixelSize(Dimen.action_bar_reader_text_margin));
            constraintSet.c(this);
        } else {
            this.setBackground(d.h.h.a.e(this.getContext(), Drawable2.bg_action_bar_reader_off));
            TextView title = this.tvReader;
            if (title == null) {
                h_2.p("tvActionBarReader");
                throw null;
            }
            title.setText(StringIds2.action_bar_reader_off);
            ImageView icon = this.ivReader;
            if (icon == null) {
                h_2.p("ivActionBarReader");
                throw null;
            }
            icon.setImageResource(Drawable2.ic_action_bar_reader_off);
            titleId = IdRes.tv_abr;
            iconId = IdRes.iv_abr;
            // text above the icon
            constraintSet.h(titleId, 3, 0, 3);
            constraintSet.h(titleId, 4, iconId, 3);
            constraintSet.h(iconId, 3, titleId, 4);
            constraintSet.h(iconId, 4, 0, 4);
            constraintSet.p(iconId, 3, 0);
            constraintSet.p(iconId, 4, this.getResources().getDimensionPixelSize(Dimen.action_bar_reader_icon_margin));
            constraintSet.p(titleId, 3, this.getResources().getDimensionPixelSize(Dimen.action_bar_reader_text_margin));
            constraintSet.p(titleId, 4, this.getResources().getDimensionPixelSize(Dimen.action_bar_reader_text_icon_margin));
            constraintSet.c(this);
        }
    }

    public ActionBarReader(Context context, AttributeSet attrs) {
        super(context, attrs);
        h_2.e(context, "context");
        h_2.e(attrs, "attrs");
        this.initViews(context, null);
    }
}
