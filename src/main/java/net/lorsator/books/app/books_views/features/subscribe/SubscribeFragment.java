/*
 * Runs the subscription screen. onViewCreated fills in the header, the price line and the buttons,
 * then observes the purchase view model's results. Purchase, terms and privacy taps each open a
 * parent gate tagged with its own request code, and onResult routes a passed gate back by that
 * code, so any new gated action needs both a distinct code and a branch there. Purchase results
 * drive a loading overlay: SUCCESS closes the screen through a back press, and ERROR shows a
 * message and allows another attempt. Views come from a per-fragment cache that onDestroyView
 * empties, and the host must implement RootTaskAware.
 */
package net.lorsator.books.app.books_views.features.subscribe;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

import java.util.Arrays;
import java.util.HashMap;

import app.util.NetworkUtils;
import app.di.purchase.PurchaseViewModel;
import app.di.BooksApp;
import net.lorsator.books.app.R;
import app.audio.ui.BaseFragment;
import app.audio.ui.RootTaskAware;
import app.dialogs.ParentGateDialog;

import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase;
import net.lorsator.books.app.books_m_vm.data.models.data.Resource;
import net.lorsator.books.app.books_m_vm.data.models.data.Status;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButton;

import timber.log.Timber;

public final class SubscribeFragment extends BaseFragment implements ParentGateDialog.ParentGateListener {
    private RootTaskAware listener;
    /**
     * Maps a boxed view id to its View and is filled lazily by findCachedView.
     */
    private HashMap viewCache;
    private final int privacyRequestCode;
    private final int purchaseRequestCode;
    private final Lazy viewModel;
    /**
     * Set when a purchase is launched and cleared only on an ERROR result, so repeated taps during
     * a purchase start just one.
     */
    private boolean purchaseStarted;
    private final int termsRequestCode;

    public SubscribeFragment() {
        // The three codes must differ, because onResult tells the gated actions apart only by
        // these values.
        termsRequestCode = 101;
        privacyRequestCode = 102;
        purchaseRequestCode = 103;
        final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return SubscribeFragment.getViewModelFactory(SubscribeFragment.this);
            }
        }
        kotlin.jvm.functions.Function0 viewModelFactoryProvider = new ViewModelFactoryProvider();
        kotlin.jvm.functions.Function0 fragmentProvider = new FragmentProvider(this);
        // createViewModelLazy defers building the PurchaseViewModel until getViewModel first calls
        // getValue. The factory comes from getViewModelFactory, and the store provider is built
        // around this fragment.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PurchaseViewModel.class), new ViewModelStoreProvider(fragmentProvider), viewModelFactoryProvider);
    }

    /**
     * These static accessors and bridges, such as handleResource and onLoginClicked, let the
     * anonymous listeners below reach private members.
     */
    public static final int getPrivacyRequestCode(SubscribeFragment fragment) {
        return fragment.privacyRequestCode;
    }

    public static final int getPurchaseRequestCode(SubscribeFragment fragment) {
        return fragment.purchaseRequestCode;
    }

    public static final int getTermsRequestCode(SubscribeFragment fragment) {
        return fragment.termsRequestCode;
    }

    public static final ViewModelProvider.Factory getViewModelFactory(SubscribeFragment fragment) {
        return fragment.getViewModelFactory();
    }

    public static final void handleResource(SubscribeFragment fragment, Resource resource) {
        fragment.handleSubscribeResource(resource);
    }

    public static final void onLoginClicked(SubscribeFragment fragment) {
        fragment.openOnboarding();
    }

    private final PurchaseViewModel getViewModel() {
        return (PurchaseViewModel) viewModel.getValue();
    }

    private final void handleSubscribeResource(Resource<Boolean> resource) {
        Status status = resource.getStatus();
        // A switch on a null status would throw NullPointerException, so every Resource delivered
        // here needs a status.
        switch (status) {
            case LOADING:
                FrameLayout layout = (FrameLayout) findCachedView(R.id.fl_loading);
                Intrinsics.checkNotNullExpressionValue(layout, "fl_loading");
                // 0 is View.VISIBLE; the other branches pass 8, View.GONE, to hide the overlay.
                layout.setVisibility(0);
                break;
            case SUCCESS:
                FrameLayout layout2 = (FrameLayout) findCachedView(R.id.fl_loading);
                Intrinsics.checkNotNullExpressionValue(layout2, "fl_loading");
                layout2.setVisibility(8);
                ComponentActivity activity = getActivity();
                if (activity != null) {
                    // A successful purchase closes the screen as if Back were pressed.
                    activity.onBackPressed();
                }
                break;
            case ERROR:
                FrameLayout layout3 = (FrameLayout) findCachedView(R.id.fl_loading);
                Intrinsics.checkNotNullExpressionValue(layout3, "fl_loading");
                layout3.setVisibility(8);
                // Clearing the flag lets the subscribe button start a new purchase after a
                // failure.
                purchaseStarted = false;
                String message2 = resource.getMessage();
                // A null or empty message falls back to the generic API error string.
                if (message2 == null || message2.length() == 0) {
                    message2 = getString(R.string.api_default_error);
                    Intrinsics.checkNotNullExpressionValue(message2, "getString(net.lorsator.book\u2026string.api_default_error)");
                }
                showDialog(message2);
                break;
        }
    }

    private final void setupButtons() {
        int loginId = R.id.btn_subscribe_login;
        TextView loginView = (AppCompatTextView) findCachedView(loginId);
        Intrinsics.checkNotNullExpressionValue(loginView, "btn_subscribe_login");
        // OR-ing keeps the existing paint flags and only adds the underline.
        loginView.setPaintFlags(loginView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((AppCompatTextView) findCachedView(loginId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubscribeFragment.onLoginClicked(SubscribeFragment.this);
            }
        });
        int subscribeId = R.id.btn_subscribe;
        ((SqueezeAppCompatButton) findCachedView(subscribeId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SubscribeFragment fragment = SubscribeFragment.this;
                // The purchase does not start here; it runs from onResult once the parent gate
                // passes.
                fragment.showParentGate(SubscribeFragment.getPurchaseRequestCode(fragment));
            }
        });
        ((SqueezeAppCompatButton) findCachedView(subscribeId)).startPulse();
        ((SqueezeAppCompatImageButton) findCachedView(R.id.btn_subscribe_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ComponentActivity activity = SubscribeFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        int termsId = R.id.btn_subscribe_tc;
        TextView termsView = (AppCompatTextView) findCachedView(termsId);
        Intrinsics.checkNotNullExpressionValue(termsView, "btn_subscribe_tc");
        termsView.setPaintFlags(termsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        int privacyId = R.id.btn_subscribe_pp;
        TextView privacyView = (AppCompatTextView) findCachedView(privacyId);
        Intrinsics.checkNotNullExpressionValue(privacyView, "btn_subscribe_pp");
        privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((AppCompatTextView) findCachedView(termsId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubscribeFragment fragment = SubscribeFragment.this;
                fragment.showParentGate(SubscribeFragment.getTermsRequestCode(fragment));
            }
        });
        ((AppCompatTextView) findCachedView(privacyId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubscribeFragment fragment = SubscribeFragment.this;
                fragment.showParentGate(SubscribeFragment.getPrivacyRequestCode(fragment));
            }
        });
    }

    private final void observeViewModel() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // and onViewCreated registers a fresh one for each new view.
        LiveData data = getViewModel().getResultLiveData();
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        data.observe(owner, new Observer() {
            @Override
            public final void onChanged(Object value) {
                Resource resource = (Resource) value;
                // Each emitted value is a Resource, passed through handleResource to the status
                // switch.
                SubscribeFragment.handleResource(SubscribeFragment.this, resource);
            }
        });
    }

    private final void openOnboarding() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // listener is null after onDetach, so the flag update is skipped then, but onboarding
            // still starts while an activity is attached.
            RootTaskAware it = listener;
            if (it != null) {
                it.setRootTask(false);
            }
            Intrinsics.checkNotNullExpressionValue(activity, "it");
            startActivity(OnboardingActivity.Companion.createIntent(activity, true));
        }
    }

    private final void startPurchase() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity ?: return");
            // Guards against a second purchase while one is in flight. The overlay is null-checked
            // because findCachedView returns null when there is no view.
            if (!purchaseStarted) {
                purchaseStarted = true;
                FrameLayout layout = (FrameLayout) findCachedView(R.id.fl_loading);
                if (layout != null) {
                    layout.setVisibility(0);
                }
                getViewModel().purchase(activity);
            }
        }
    }

    private final void setupHeader() {
        // The three parts are appended without spans, so the header reads as one plain string.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String p1 = getString(R.string.tv_intro_header_part_1);
        Intrinsics.checkNotNullExpressionValue(p1, "getString(R.string.tv_intro_header_part_1)");
        String p2b = getString(R.string.tv_header_part_2_colored_bolded);
        Intrinsics.checkNotNullExpressionValue(p2b, "getString(R.string.tv_bo\u2026er_part_2_colored_bolded)");
        String p3 = getString(R.string.tv_intro_header_part_3);
        Intrinsics.checkNotNullExpressionValue(p3, "getString(R.string.tv_intro_header_part_3)");
        builder.append(p1);
        builder.append(p2b);
        builder.append(p3);
        TextView textView = (AppCompatTextView) findCachedView(R.id.tv_subscribe_header);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_subscribe_header");
        textView.setText(builder);
    }

    private final void setupPrices() {
        Context context = getContext();
        String flavor = null;
        // A missing context, or an application that is not a BooksApp, leaves flavor null, which
        // takes the price branch below.
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (!(applicationContext instanceof BooksApp)) {
            applicationContext = null;
        }
        BooksApp app = (BooksApp) applicationContext;
        if (app != null) {
            flavor = app.getFlavor();
        }
        // This flavor hides the price sub-header entirely
        if (flavor != null && flavor.hashCode() == -1008851410 && flavor.equals("orange")) {
            FrameLayout layout = (FrameLayout) findCachedView(R.id.fl_subscribe_sub_header);
            Intrinsics.checkNotNullExpressionValue(layout, "fl_subscribe_sub_header");
            layout.setVisibility(8);
        } else {
            TextView textView = (AppCompatTextView) findCachedView(R.id.tv_subscribe_sub_header);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_subscribe_sub_header");
            String p1 = getString(R.string.tv_register_sub_header);
            Intrinsics.checkNotNullExpressionValue(p1, "getString(R.string.tv_register_sub_header)");
            // Default price shown until the store price is known
            String originalPrice = String.format(p1, Arrays.copyOf(new Object[]{"4,99€"}, 1));
            Intrinsics.checkNotNullExpressionValue(originalPrice, "java.lang.String.format(this, *args)");
            textView.setText(originalPrice);
            // The store purchase, when known, overrides the default text; a null purchase or an
            // empty price keeps it.
            LorsatorPurchase purchase = getViewModel().getPurchase();
            if (purchase != null) {
                CharSequence price = purchase.getPrice();
                if (!(price == null || price.length() == 0)) {
                    String p1a = getString(R.string.tv_register_sub_header);
                    Intrinsics.checkNotNullExpressionValue(p1a, "getString(R.string.tv_register_sub_header)");
                    String freeTrialPeriod = purchase.getFreeTrialPeriod();
                    if (freeTrialPeriod == null) {
                        freeTrialPeriod = "7";
                    }
                    // Every literal 7 in the template is replaced by the trial period before
                    // formatting. A missing period puts 7 back, leaving the text unchanged. For a
                    // template like "7 days free, then %s", a period of 3 and a price of 2,49€
                    // give "3 days free, then 2,49€".
                    String p1b = kotlin.text.StringsKt.replace(p1a, "7", freeTrialPeriod, false);
                    Object[] args = new Object[1];
                    CharSequence displayPrice = purchase.getPrice();
                    if (displayPrice == null) {
                        displayPrice = "4,99€";
                    }
                    args[0] = displayPrice;
                    String p1c = String.format(p1b, Arrays.copyOf(args, 1));
                    Intrinsics.checkNotNullExpressionValue(p1c, "java.lang.String.format(this, *args)");
                    TextView textView2 = (AppCompatTextView) findCachedView(R.id.tv_subscribe_sub_header);
                    Intrinsics.checkNotNullExpressionValue(textView2, "tv_subscribe_sub_header");
                    textView2.setText(p1c);
                }
            }
        }
    }

    private final void setupViews(View view) {
        // Header, price and buttons all read views through findCachedView, which needs getView to
        // be set, so this only works from onViewCreated onward.
        setupHeader();
        setupPrices();
        setupButtons();
    }

    private final void openPrivacy() {
        // The URL comes from a string resource; with no context attached, the tap opens nothing.
        String url = getString(R.string.general_privacy_url);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.general_privacy_url)");
        Context context = getContext();
        if (context != null) {
            NetworkUtils.openUrl(context, url);
        }
    }

    private final void openTerms() {
        String url = getString(R.string.general_terms_url);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.general_terms_url)");
        Context context = getContext();
        if (context != null) {
            NetworkUtils.openUrl(context, url);
        }
    }

    // Looks up views by id once and keeps them until the view is destroyed
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedObject = (View) viewCache.get(id);
        // A lookup that finds nothing is stored as null, so the next call searches again. With no
        // view yet, nothing is cached and null comes back.
        if (cachedObject == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedObject = view.findViewById(id);
            viewCache.put(id, cachedObject);
        }
        return cachedObject;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        observeViewModel();
    }

    @Override
    public void onResult(int requestCode, boolean appPassed) {
        if (appPassed) {
            // A passed gate with an unknown code does nothing, and a failed gate goes to
            // onParentGateFailed whatever the code.
            if (requestCode == privacyRequestCode) {
                openPrivacy();
            } else if (requestCode == termsRequestCode) {
                openTerms();
            } else if (requestCode == purchaseRequestCode) {
                startPurchase();
            }
        } else {
            onParentGateFailed();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Attaching to a context that is not RootTaskAware throws, so every host activity must
        // implement it.
        if (context instanceof RootTaskAware) {
            listener = (RootTaskAware) context;
            return;
        }
        throw new RuntimeException("Activity must implement ILorsatorActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026scribe, container, false)");
        Timber.d("onCreateView");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views of the destroyed hierarchy from being returned once a new
        // view is created.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        // Dropping the listener stops the fragment holding the old activity, and openOnboarding
        // checks it for null.
        listener = null;
        super.onDetach();
    }

    @Override
    public void clearViewCache() {
        // The cache is null before the first lookup, so there may be nothing to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
