package net.lorsator.books.app.books_views.features.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.books.core.ui.common.Ids;
import app.books.core.ui.common.Layouts;
import app.audio.ui.BaseFragment;

import net.lorsator.books.app.books_views.features.main.IMainActivity;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;

public final class ChooseModeFragment extends BaseFragment {

    private HashMap viewCache;
    @Override
    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    public View findCachedViewById(int i) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = Q();
            if (view == null) return null;
            view = view.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    private IMainActivity mainActivity;

    // region Lifecycle
    @Override
    public void H0(final View view, final Bundle savedInstanceState) {
        super.H0(view, savedInstanceState);

        setupClickListeners();
    }

    @Override
    public void f0(Context context) {
        super.f0(context);

        if (context instanceof IMainActivity) {
            mainActivity = (IMainActivity)context;
        } else {
            throw new RuntimeException("Activity must implement IMainActivity");
        }

        getFragmentComponent().inject(this);
    }

    @Override
    public View m0(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentContainer = inflater.inflate(Layouts.fragment_choose_mode, container, false);
        o.a.a.a("onCreateView savedInstanceState " + savedInstanceState);

        return fragmentContainer;
    }

    @Override
    public void p0() {
        super.p0();
        clearViewCache();
    }

    @Override
    public void q0() {
        mainActivity = null;
        super.q0();
    }
    // endregion

    private void setupClickListeners() {
        ((SqueezeAppCompatButton) findCachedViewById(Ids.first_mode_button)).setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public final void onClick(View v) {
                IMainActivity activity = mainActivity;
                if (activity != null)
                    activity.onModeChosen(true);
            }
        });
        ((SqueezeAppCompatButton) findCachedViewById(Ids.second_mode_button)).setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public final void onClick(View v) {
                IMainActivity activity = mainActivity;
                if (activity != null) {
                    // Calls onModeChosen with its default argument
                    IMainActivity.DefaultImpls.onModeChosen$default(activity, false, 1, null);
                }
            }
        });
    }


}
