/*
 * Shows two mode buttons and reports the tapped one to the host activity through onModeChosen,
 * passing true for the first button and false for the second. onAttach keeps the host as
 * mainActivity and throws if it does not implement IMainActivity, then requests injection.
 * onDetach clears the host, so later clicks are ignored. Button views are looked up by id once and
 * cached, and onDestroyView empties the cache so no view from a destroyed hierarchy is reused.
 */
package net.lorsator.books.app.books_views.features.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import net.lorsator.books.app.R;
import app.audio.ui.BaseFragment;

import net.lorsator.books.app.books_views.features.main.IMainActivity;

import timber.log.Timber;

public final class ChooseModeFragment extends BaseFragment {

    /**
     * Maps view ids to found views and is created lazily on the first lookup.
     */
    private HashMap viewCache;
    @Override
    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A miss where findViewById found nothing stores null, so the next call for that id
        // searches again.
        if (view == null) {
            view = getView();
            // Before a view exists or after it is gone, this returns null and caches nothing.
            if (view == null) return null;
            view = view.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    private IMainActivity mainActivity;

    // region Lifecycle
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof IMainActivity) {
            mainActivity = (IMainActivity)context;
        } else {
            throw new RuntimeException("Activity must implement IMainActivity");
        }

        // Injection runs only once the host has passed the interface check.
        getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentContainer = inflater.inflate(R.layout.fragment_choose_mode, container, false);
        Timber.d("onCreateView savedInstanceState " + savedInstanceState);

        return fragmentContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDetach() {
        // After this, the listeners' null checks drop any click.
        mainActivity = null;
        super.onDetach();
    }
    // endregion

    private void setupClickListeners() {
        // Both ids must exist in the inflated layout, because the returned view is used without a
        // null check.
        findCachedViewById(R.id.first_mode_button).setOnClickListener(new View.OnClickListener() {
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
        findCachedViewById(R.id.second_mode_button).setOnClickListener(new View.OnClickListener() {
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
                    activity.onModeChosen(false);
                }
            }
        });
    }


}
