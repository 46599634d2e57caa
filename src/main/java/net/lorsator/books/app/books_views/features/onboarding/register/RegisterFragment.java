/*
 * Drives the registration screen: it validates name, email and password as the user types, and on
 * the register tap shows one error dialog or, for a valid form, a parent gate. Gate results come
 * back through onResult, where the request code picks between opening the terms page, opening the
 * privacy page and submitting the form to the view model. The view model's result LiveData is
 * observed for the view's lifetime and toggles the loading overlay, and on success it asks the
 * host to show slides. Views are read through an id-keyed cache that is emptied when the view is
 * destroyed, and the host activity must implement both RootTaskAware and OnboardingView.
 */
package net.lorsator.books.app.books_views.features.onboarding.register;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.HashMap;

import app.util.NetworkUtils;
import app.util.StringUtils;
import app.features.register.RegisterViewModel;
import app.di.BooksApp;
import net.lorsator.books.app.R;
import app.books.client.core.ui.helpers.InputFilters;
import app.books.client.core.ui.helpers.KeyboardUtils;
import app.audio.ui.RootTaskAware;
import app.audio.ui.BaseFragment;
import app.dialogs.ParentGateDialog;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import net.lorsator.books.app.books_m_vm.data.models.data.LorsatorPurchase;
import net.lorsator.books.app.books_m_vm.data.models.data.Resource;
import net.lorsator.books.app.books_m_vm.data.models.data.Status;
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingView;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;
import timber.log.Timber;

/**
 * Screen that registers the user.
 *
 * While the register request runs, a loading overlay is shown.
 * If the register fails, the user remains on this screen and a message is displayed.
 */
public final class RegisterFragment extends BaseFragment implements ParentGateDialog.ParentGateListener {

    /**
     * Built in the constructor but resolved only on the first getViewModel call, so the view model
     * is created when first used.
     */
    private final Lazy viewModelDelegate;

    /**
     * Must be set before the register button is tapped, because getAudioController throws while it
     * is null; RegisterFragmentInjector writes this field.
     */
    public SoundEffectPlayer audioController;

    private RootTaskAware hostActivity;
    private OnboardingView onboardingActivity;

    /**
     * Maps view ids to looked-up views; findCachedView creates it on first use and onDestroyView
     * empties it.
     */
    private HashMap viewCache;

    // Request codes passed to the parent gate
    private final int termsRequestCode = 101;
    private final int privacyRequestCode = 102;
    private final int registerRequestCode = 103;

    public RegisterFragment() {
        super();
        // The view model comes from this fragment's own ViewModelStore and is built by the factory
        // from getViewModelFactory; neither is touched until the lazy value is first read.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RegisterViewModel.class), new ViewModelStoreProvider(new FragmentOwnerProvider(this)), new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                return RegisterFragment.this.getViewModelFactory();
            }
        });
    }

    private final RegisterViewModel getViewModel() {
        return (RegisterViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * LOADING shows the overlay, SUCCESS hides it and asks the host to show slides, and ERROR
     * hides it and may show a dialog; any other status leaves the screen unchanged.
     */
    private final void handleResourceState(Resource<Boolean> resource) {
        Status status = resource.getStatus();
        switch (status) {
            case LOADING: {
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_register_loading);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "fl_register_loading");
                frameLayout.setVisibility(View.VISIBLE);
                break;
            }
            case SUCCESS: {
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_register_loading);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "fl_register_loading");
                frameLayout.setVisibility(View.GONE);
                OnboardingView onboardingView = this.onboardingActivity;
                // onDetach clears this reference, so a success that arrives after detach only
                // hides the overlay.
                if (onboardingView != null) {
                    onboardingView.showSlides();
                }
                break;
            }
            case ERROR: {
                FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.fl_register_loading);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "fl_register_loading");
                frameLayout.setVisibility(View.GONE);
                CharSequence message = resource.getMessage();
                // A null or empty message hides the overlay without showing any dialog.
                if (!(message == null || message.length() == 0)) {
                    String dialogMessage = resource.getMessage();
                    if (dialogMessage == null) {
                        dialogMessage = getString(R.string.api_default_error);
                        Intrinsics.checkNotNullExpressionValue(dialogMessage, "getString(net.lorsator.book\u2026string.api_default_error)");
                    }
                    showDialog(dialogMessage);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads views through findCachedView, so it only works once the view exists; setupView calls
     * it from onViewCreated.
     */
    private final void setupButtonClicks() {
        ((SqueezeAppCompatButton) findCachedView(R.id.btn_register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The sound plays before validation, so it also plays when the form is rejected.
                RegisterFragment.this.getAudioController().playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON);
                RegisterFragment.this.attemptRegister();
            }
        });
        ((AppCompatImageView) findCachedView(R.id.btn_register_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                View rootView = RegisterFragment.this.getView();
                // A back tap that only closes the keyboard does not leave the screen
                if (rootView != null && !KeyboardUtils.hideKeyboard(rootView)) {
                    ComponentActivity activity = RegisterFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        AppCompatTextView termsView = (AppCompatTextView) findCachedView(R.id.btn_register_tcs);
        Intrinsics.checkNotNullExpressionValue(termsView, "btn_register_tcs");
        // OR-ing in the underline flag keeps any paint flags the text already had.
        termsView.setPaintFlags(termsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        AppCompatTextView privacyView = (AppCompatTextView) findCachedView(R.id.btn_register_pp);
        Intrinsics.checkNotNullExpressionValue(privacyView, "btn_register_pp");
        privacyView.setPaintFlags(privacyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((AppCompatTextView) findCachedView(R.id.btn_register_tcs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterFragment registerFragment = RegisterFragment.this;
                // The terms and privacy links pass through the parent gate first, and onResult
                // opens the page only when the gate is passed.
                registerFragment.showParentGate(registerFragment.termsRequestCode);
            }
        });
        ((AppCompatTextView) findCachedView(R.id.btn_register_pp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterFragment registerFragment = RegisterFragment.this;
                registerFragment.showParentGate(registerFragment.privacyRequestCode);
            }
        });
    }

    /**
     * One shared watcher serves all three inputs, so any edit silently revalidates the whole form,
     * recoloring the fields and pulsing the register button only while every field is valid.
     */
    private final void setupInputWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (RegisterFragment.this.validateForm(false)) {
                    ((SqueezeAppCompatButton) RegisterFragment.this.findCachedView(R.id.btn_register)).startPulse();
                } else {
                    ((SqueezeAppCompatButton) RegisterFragment.this.findCachedView(R.id.btn_register)).stopPulse();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        ((AppCompatEditText) findCachedView(R.id.et_register_name)).addTextChangedListener(watcher);
        AppCompatEditText nameInput = (AppCompatEditText) findCachedView(R.id.et_register_name);
        Intrinsics.checkNotNullExpressionValue(nameInput, "et_register_name");
        // setFilters replaces the field's whole filter array with just the name filter.
        nameInput.setFilters(new InputFilter[]{InputFilters.Companion.nameFilter()});
        ((AppCompatEditText) findCachedView(R.id.et_register_email)).addTextChangedListener(watcher);
        ((AppCompatEditText) findCachedView(R.id.et_register_password)).addTextChangedListener(watcher);
    }

    private final void observeRegisterState() {
        // Observing with the view lifecycle owner removes the observer when the view is destroyed;
        // the next onViewCreated registers a new one.
        getViewModel().getResult().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public final void onChanged(Resource<Boolean> resource) {
                RegisterFragment.this.handleResourceState(resource);
            }
        });
    }

    /**
     * Reached only from onResult after the gate passes for the register code, and that gate opens
     * only after a validation that succeeded; the view model takes name, then email, then
     * password.
     */
    private final void submitRegistration() {
        AppCompatEditText emailInput = (AppCompatEditText) findCachedView(R.id.et_register_email);
        Intrinsics.checkNotNullExpressionValue(emailInput, "et_register_email");
        String email = String.valueOf(emailInput.getText());
        AppCompatEditText nameInput = (AppCompatEditText) findCachedView(R.id.et_register_name);
        Intrinsics.checkNotNullExpressionValue(nameInput, "et_register_name");
        String name = String.valueOf(nameInput.getText());
        AppCompatEditText passwordInput = (AppCompatEditText) findCachedView(R.id.et_register_password);
        Intrinsics.checkNotNullExpressionValue(passwordInput, "et_register_password");
        String password = String.valueOf(passwordInput.getText());
        FragmentActivity activity = getActivity();
        // With no attached activity, the submission is skipped without any message.
        if (activity != null) {
            RegisterViewModel viewModel = getViewModel();
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            viewModel.startRegisterFlow(activity, name, email, password);
        }
    }

    /**
     * Fills the sub header, wires clicks and watchers, prefills the email, and runs a silent
     * validation so the fields start with the right colors.
     */
    private final void setupView() {
        String partner;
        Context context = getContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        BooksApp booksApp = (BooksApp) (!(applicationContext instanceof BooksApp) ? null : applicationContext);
        if (booksApp != null) {
            partner = booksApp.getFlavor();
        } else {
            partner = null;
        }
        // The sub header is hidden for the "orange" partner
        if (partner == null || partner.hashCode() != -1008851410 || !partner.equals("orange")) {
            if (getViewModel().isPurchaseReady()) {
                ((AppCompatTextView) findCachedView(R.id.tv_register_sub_header)).setText(R.string.tv_register_sub_header_ready);
            } else {
                AppCompatTextView subHeaderView = (AppCompatTextView) findCachedView(R.id.tv_register_sub_header);
                Intrinsics.checkNotNullExpressionValue(subHeaderView, "tv_register_sub_header");
                String template = getString(R.string.tv_register_sub_header);
                Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.tv_register_sub_header)");
                // The template first gets a fixed amount, which is replaced below only when the
                // purchase has a non-empty price; the sub header then becomes the price string
                // directly followed by the trial string, with no separator added here.
                String format = String.format(template, Arrays.copyOf(new Object[]{"4,99€"}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                subHeaderView.setText(format);
                LorsatorPurchase purchase = getViewModel().getPurchase();
                if (purchase != null) {
                    CharSequence price = purchase.getPrice();
                    if (!(price == null || price.length() == 0)) {
                        String priceText = getString(R.string.register_price_text, purchase.getPrice());
                        Intrinsics.checkNotNullExpressionValue(priceText, "getString(\n             …                        )");
                        String trialText = getString(R.string.register_free_trial_text, purchase.getFreeTrialPeriod());
                        Intrinsics.checkNotNullExpressionValue(trialText, "getString(\n             …                        )");
                        StringBuilder builder = new StringBuilder();
                        builder.append(priceText);
                        builder.append(trialText);
                        String subHeader = builder.toString();
                        AppCompatTextView subHeaderView2 = (AppCompatTextView) findCachedView(R.id.tv_register_sub_header);
                        Intrinsics.checkNotNullExpressionValue(subHeaderView2, "tv_register_sub_header");
                        subHeaderView2.setText(subHeader);
                    }
                }
            }
        } else {
            AppCompatTextView subHeaderView3 = (AppCompatTextView) findCachedView(R.id.tv_register_sub_header);
            Intrinsics.checkNotNullExpressionValue(subHeaderView3, "tv_register_sub_header");
            // 8 is View.GONE, so the sub header takes no space in the layout.
            subHeaderView3.setVisibility(8);
        }
        setupButtonClicks();
        // The watchers are added before the email is prefilled, so the setText below already fires
        // the watcher and sets the button's pulse.
        setupInputWatchers();
        String savedUserEmail = getViewModel().getSavedUserEmail();
        // A missing saved email leaves the field empty rather than keeping any text from the
        // layout.
        if (savedUserEmail == null) {
            savedUserEmail = "";
        }
        ((AppCompatEditText) findCachedView(R.id.et_register_email)).setText(savedUserEmail);
        validateForm(false);
    }

    /**
     * Both page openers run only after a passed parent gate and do nothing when the fragment has
     * no context.
     */
    private final void openPrivacyPolicy() {
        String url = getString(R.string.general_privacy_url);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.general_privacy_url)");
        Context context = getContext();
        if (context != null) {
            NetworkUtils.openUrl(context, url);
        }
    }

    private final void openTermsOfService() {
        String url = getString(R.string.general_terms_url);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.general_terms_url)");
        Context context = getContext();
        if (context != null) {
            NetworkUtils.openUrl(context, url);
        }
    }

    /**
     * Validation runs with dialogs enabled, so an invalid form shows its error dialog and never
     * reaches the parent gate.
     */
    private final void attemptRegister() {
        if (validateForm(true)) {
            showParentGate(this.registerRequestCode);
        }
    }

    /**
     * Returns whether all three fields pass and recolors each of them on every call. The email
     * goes through StringUtils.isValidEmail, while name and password only need at least two
     * characters; for example, the name "Al" passes and "A" fails.
     */
    private final boolean validateForm(boolean showErrorSnack) {
        AppCompatEditText emailInput = (AppCompatEditText) findCachedView(R.id.et_register_email);
        Intrinsics.checkNotNullExpressionValue(emailInput, "et_register_email");
        boolean isFormValid = true;
        boolean isEmailValid = StringUtils.isValidEmail(String.valueOf(((AppCompatEditText) findCachedView(R.id.et_register_email)).getText()));
        AppCompatEditText nameInput = (AppCompatEditText) findCachedView(R.id.et_register_name);
        Intrinsics.checkNotNullExpressionValue(nameInput, "et_register_name");
        boolean isNameValid = String.valueOf(((AppCompatEditText) findCachedView(R.id.et_register_name)).getText()).length() >= 2;
        AppCompatEditText passwordInput = (AppCompatEditText) findCachedView(R.id.et_register_password);
        Intrinsics.checkNotNullExpressionValue(passwordInput, "et_register_password");
        boolean isPasswordValid = String.valueOf(((AppCompatEditText) findCachedView(R.id.et_register_password)).getText()).length() >= 2;
        if (!isEmailValid || !isNameValid || !isPasswordValid) {
            isFormValid = false;
        }
        // Invalid fields are shown in red
        if (isNameValid) {
            nameInput.setTextColor(androidx.core.content.ContextCompat.getColor(nameInput.getContext(), R.color.text_valid));
        } else {
            ((AppCompatEditText) findCachedView(R.id.et_register_name)).setTextColor(Color.RED);
        }
        if (isEmailValid) {
            emailInput.setTextColor(androidx.core.content.ContextCompat.getColor(emailInput.getContext(), R.color.text_valid));
        } else {
            ((AppCompatEditText) findCachedView(R.id.et_register_email)).setTextColor(Color.RED);
        }
        ((AppCompatEditText) findCachedView(R.id.et_register_password)).setTextColor(isPasswordValid ? androidx.core.content.ContextCompat.getColor(((AppCompatEditText) findCachedView(R.id.et_register_password)).getContext(), R.color.text_valid) : Color.RED);
        if (showErrorSnack) {
            String title;
            int messageId;
            // With dialogs on, only the first failing field is reported, checked in the order
            // name, email, password; a one-letter name plus a bad email shows just the name error.
            if (!isNameValid) {
                title = getString(R.string.register_error_title);
                messageId = R.string.register_error_name;
            } else if (!isEmailValid) {
                title = getString(R.string.register_error_title);
                messageId = R.string.register_error_email;
            } else {
                if (isPasswordValid) {
                    // When all fields are valid, no dialog is shown and the result is true.
                    return isFormValid;
                }
                title = getString(R.string.register_error_title);
                messageId = R.string.register_error_password;
            }
            showDialog(title, getString(messageId));
            return false;
        }
        return isFormValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        OnboardingView onboardingView = this.onboardingActivity;
        if (onboardingView != null) {
            onboardingView.showLoading();
        }
    }

    /**
     * Returns the cached view for the id, looking it up in the root view on a miss; with no root
     * view it returns null and caches nothing. A lookup that finds no view stores null, which
     * reads as a miss, so the next call searches again.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // setupView runs before the observer is registered, so the screen is set up before any
        // result is handled.
        setupView();
        observeRegisterState();
    }

    /**
     * Throws Kotlin's uninitialized-property exception while no player has been set; the following
     * throw is never reached because that call itself throws.
     */
    public final SoundEffectPlayer getAudioController() {
        SoundEffectPlayer soundEffectPlayer = this.audioController;
        if (soundEffectPlayer != null) {
            return soundEffectPlayer;
        }
        Intrinsics.throwUninitializedPropertyAccessException("audioController");
        throw null;
    }

    @Override
    public void onResult(int requestCode, boolean passed) {
        if (passed) {
            if (requestCode == this.privacyRequestCode) {
                openPrivacyPolicy();
            } else if (requestCode == this.termsRequestCode) {
                openTermsOfService();
            } else if (requestCode == this.registerRequestCode) {
                submitRegistration();
            }
        } else {
            onParentGateFailed();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The host is checked for both interfaces before anything is injected; a host lacking
        // either one gets a RuntimeException. Injection runs here, before onCreateView and
        // onViewCreated, so injected members exist when the view is set up.
        if ((context instanceof RootTaskAware) && (context instanceof OnboardingView)) {
            this.hostActivity = (RootTaskAware) context;
            this.onboardingActivity = (OnboardingView) context;
            getAppComponent().inject(this);
            return;
        }
        throw new RuntimeException("Activity must implement ILorsatorActivity and IOnboardingActivity");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…gister, container, false)");
        Timber.d("onCreateView");
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        Timber.d("onConfigurationChanged");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so clearing them makes the next view
        // look its children up afresh.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // A map that was never created is left alone, because findCachedView creates it when first
        // needed.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDetach() {
        this.onboardingActivity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        OnboardingView onboardingView = this.onboardingActivity;
        if (onboardingView != null) {
            onboardingView.showError();
        }
    }
}
