/*
 * Backpack settings screen: a switch for the view model's cellular-data flag, a row that shows the
 * current backpack size and opens a single-choice size dialog, and a row that asks before clearing
 * the backpack. The BackpackViewModel is created lazily on first getViewModel call, using the base
 * fragment's factory and this fragment as the store owner. onCreateView inflates the layout, and
 * then onViewCreated wires every listener through findCachedViewById, whose cache onDestroyView
 * empties. SizeSelectedListener reaches back into this class through the static accessors to
 * update the view model and the size row.
 */
package net.lorsator.books.app.books_views.features.backpack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.backpack.BackpackViewModel;
import net.lorsator.books.app.R;
import app.audio.ui.BaseFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

import java.util.HashMap;

import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize;
import net.lorsator.books.app.books_views.views.SettingsItem;
import net.lorsator.books.app.books_views.views.SettingsItemSwitch;

import timber.log.Timber;

/**
 * Manage backpack handler.
 */
public final class ManageBackpackFragment extends BaseFragment {
    // hook viewModel to fragment
    private final Lazy viewModelLazy;
    /**
     * Maps a view id to the view found for it in the current hierarchy. It is created on the first
     * lookup and emptied in onDestroyView, so views from a destroyed hierarchy are not handed out
     * again.
     */
    private HashMap viewCache;

    public ManageBackpackFragment() {
        // supplies the base fragment's view model factory when the view model is first needed
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                // Runs only when the lazy view model is first resolved, not while the constructor
                // runs.
                return ManageBackpackFragment.viewModelFactoryOf(ManageBackpackFragment.this);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        // Returns this fragment, so the view model store handed to createViewModelLazy is this
        // fragment's own, not the activity's.
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackpackViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), factoryProducer);
    }

    /**
     * The static accessors let code outside this class, such as SizeSelectedListener, reach these
     * private members.
     */
    public static final BackpackViewModel viewModelOf(ManageBackpackFragment fragment) {
        return fragment.getViewModel();
    }

    public static final ViewModelProvider.Factory viewModelFactoryOf(ManageBackpackFragment fragment) {
        return fragment.getViewModelFactory();
    }

    public static final void openClearConfirmDialog(ManageBackpackFragment fragment) {
        fragment.showClearConfirmDialog();
    }

    public static final void openSizeDialog(ManageBackpackFragment fragment) {
        fragment.showSizeDialog();
    }

    // setup listeners
    private final void setupListeners() {
        ((Toolbar)findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getActivity is null once the fragment is detached; the back press is then
                // skipped.
                ComponentActivity activity = ManageBackpackFragment.this.getActivity();
                if(activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        ((SettingsItemSwitch)findCachedViewById(R.id.backpack_enabled_switch)).getSwitch().setChecked(getViewModel().isUseCellularData());
        ((SettingsItemSwitch)findCachedViewById(R.id.backpack_enabled_switch)).getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Attached after the switch is set from the stored value, so that initial setChecked
            // does not write the same value back to the view model.
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ManageBackpackFragment.this.getViewModel().setUseCellularData(isChecked);
            }
        });
        final Context context;
        // Without an attached context the size row keeps its layout title; its click listener is
        // still set below.
        if((context = getContext()) != null) {
            ((SettingsItem)findCachedViewById(R.id.backpack_size_item)).setTitleEnd(BackpackSize.Companion.GetShortTitle(getViewModel().getBackpackSize(), context));
        }


        findCachedViewById(R.id.backpack_size_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ManageBackpackFragment.this.showSizeDialog();
            }
        });
        findCachedViewById(R.id.clear_backpack_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ManageBackpackFragment.this.showClearConfirmDialog();
            }
        });
    }

    // show confirm dialog
    private final void showClearConfirmDialog() {
        final Context context;
        if((context = getContext()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.clear_backpack_confirm);
            builder.setNegativeButton(R.string.clear_backpack_no, NegativeNoOpListener.INSTANCE);
            builder.setPositiveButton(R.string.clear_backpack_yes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // Clears the backpack first, then marks the hosting activity's result as
                    // RESULT_OK so whoever launched it can see that a clear happened.
                    ManageBackpackFragment.this.getViewModel().clearBackpack();
                    Activity activity = ManageBackpackFragment.this.getActivity();
                    if(activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                    }
                }
            });
            Dialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
            dialog.show();
        }
    }

    // show dialog for selecting backpack size
    private final void showSizeDialog() {
        final Context context;
        if((context = getContext()) != null) {
            // The size is read once here; SizeSelectedListener compares the tapped index against
            // this snapshot.
            BackpackSize backpackSize = getViewModel().getBackpackSize();
            // One entry per backpack type, with index i titled by GetTitlePlusFromIndex(i). For
            // example, with four types the indexes run 0..3.
            final String[] items = new String[BackpackSize.AMOUNT_OF_BACKPACK_TYPES];
            for(int i = 0; i < BackpackSize.AMOUNT_OF_BACKPACK_TYPES; i++) {
                Intrinsics.checkNotNullExpressionValue(context, "context");
                items[i] = BackpackSize.Companion.GetTitlePlusFromIndex(i, context);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(context.getString(R.string.backpack_size_title));
            // Close only dismisses the dialog and leaves the size unchanged.
            builder.setNeutralButton(context.getString(R.string.backpack_size_close), NeutralNoOpListener.INSTANCE);
            // getRaw is used as the preselected index, so it must lie within
            // 0..AMOUNT_OF_BACKPACK_TYPES-1. For example, raw 2 marks the third entry.
            builder.setSingleChoiceItems(items, backpackSize.getRaw(), new SizeSelectedListener(backpackSize, context, this));
            Dialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont…                .create()");
            dialog.show();
        }
    }

    /**
     * @return the lazily created BackpackViewModel
     */
    private final BackpackViewModel getViewModel() {
        return (BackpackViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Looks in the cache first, then in the current root view. If there is no root view (before
     * onCreateView or after onDestroyView), it returns null and caches nothing. A null from
     * findViewById is stored, but the next call finds the entry null and looks it up again.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = getView();
            if(root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the cached lookups here find the inflated views.
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container here; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_manage_backpack, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ckpack, container, false)");
        Timber.d("onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed, so the next onCreateView starts with fresh lookups.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if(hashMap != null) {
            hashMap.clear();
        }
    }
}
