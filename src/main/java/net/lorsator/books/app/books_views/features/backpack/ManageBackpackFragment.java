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
    private HashMap viewCache;

    public ManageBackpackFragment() {
        // supplies the base fragment's view model factory when the view model is first needed
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return ManageBackpackFragment.viewModelFactoryOf(ManageBackpackFragment.this);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackpackViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), factoryProducer);
    }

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
                ComponentActivity activity = ManageBackpackFragment.this.getActivity();
                if(activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        ((SettingsItemSwitch)findCachedViewById(R.id.backpack_enabled_switch)).getSwitch().setChecked(getViewModel().isBackpackAvailable());
        ((SettingsItemSwitch)findCachedViewById(R.id.backpack_enabled_switch)).getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ManageBackpackFragment.this.getViewModel().setCacheEnabled(isChecked);
            }
        });
        final Context c;
        if((c = getContext()) != null) {
            ((SettingsItem)findCachedViewById(R.id.backpack_size_item)).setTitleEnd(BackpackSize.Companion.GetShortTitle(getViewModel().getBackpackSize(), (Context)c));
        }


        ((SettingsItem)findCachedViewById(R.id.backpack_size_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ManageBackpackFragment.this.showSizeDialog();
            }
        });
        ((SettingsItem)findCachedViewById(R.id.clear_backpack_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ManageBackpackFragment.this.showClearConfirmDialog();
            }
        });
    }

    // show confirm dialog
    private final void showClearConfirmDialog() {
        final Context c;
        if((c = getContext()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setMessage(R.string.clear_backpack_confirm);
            builder.setNegativeButton(R.string.clear_backpack_no, NegativeNoOpListener.INSTANCE);
            builder.setPositiveButton(R.string.clear_backpack_yes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    ManageBackpackFragment.this.getViewModel().clearBackpack();
                    Activity activity = ManageBackpackFragment.this.getActivity();
                    if(activity != null) {
                        activity.setResult(-1);
                    }
                }
            });
            Dialog create = builder.create();
            Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
            create.show();
        }
    }

    // show dialog for selecting backpack size
    private final void showSizeDialog() {
        final Context c;
        if((c = getContext()) != null) {
            BackpackSize backpackSize = getViewModel().getBackpackSize();
            final String[] items = new String[4];
            for(int i = 0; i < 4; i++) {
                BackpackSize.Companion companion = BackpackSize.Companion;
                Intrinsics.checkNotNullExpressionValue(c, "context");
                items[i] = companion.GetTitlePlusFromIndex(i, (Context)c);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(c).setTitle(c.getString(R.string.backpack_size_title));
            builder.setNeutralButton(c.getString(R.string.backpack_size_close), NeutralNoOpListener.INSTANCE);
            builder.setSingleChoiceItems(items, backpackSize.getRaw(), new SizeSelectedListener(backpackSize, c, this));
            Dialog create = builder.create();
            Intrinsics.checkNotNullExpressionValue(create, "AlertDialog.Builder(cont…                .create()");
            create.show();
        }
    }

    /**
     * @return the lazily created BackpackViewModel
     */
    private final BackpackViewModel getViewModel() {
        return (BackpackViewModel)this.viewModelLazy.getValue();
    }

    public View findCachedViewById(int i) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(i));
        if(view == null) {
            View root = getView();
            if(root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_manage_backpack, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ckpack, container, false)");
        Timber.d("onCreateView");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
