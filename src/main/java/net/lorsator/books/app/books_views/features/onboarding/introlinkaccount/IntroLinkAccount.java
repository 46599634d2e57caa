/*
 * Onboarding screen that shows a two-part styled header and a continue button that moves on
 * through the navigation graph. onCreateView inflates the layout, and onViewCreated then builds
 * the header and wires the button. This has to come after inflation, because view lookups go
 * through findCachedView, which needs getView to be non-null. Found views are kept in a per-id
 * cache that onDestroyView empties, so a recreated view hierarchy is searched afresh instead of
 * serving views from the old one.
 */
package net.lorsator.books.app.books_views.features.onboarding.introlinkaccount;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import net.lorsator.books.app.R;
import app.audio.ui.BaseFragment;
import app.books.client.core.ui.helpers.KeyboardUtils;

import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;
import net.lorsator.books.app.books_views.views.TypefaceSpan;

import timber.log.Timber;

public final class IntroLinkAccount extends BaseFragment {
    /**
     * Maps Integer view ids to found views. It is created lazily on the first lookup and is null
     * until then.
     */
    private HashMap viewCache;

    // Part 1 of the header is set in extra bold, part 2 in regular weight.
    private final void setupHeader() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String header_part_1 = getString(R.string.tv_intro_link_account_header_part_1_colored_bolded);
        Intrinsics.checkNotNullExpressionValue(header_part_1, "getString(R.string.tv_in…er_part_1_colored_bolded)");
        String header_part_2 = getString(R.string.tv_intro_link_account_header_part_2);
        Intrinsics.checkNotNullExpressionValue(header_part_2, "getString(R.string.tv_in…nk_account_header_part_2)");
        Context context = getContext();
        // Without an attached context the fonts can't be loaded, so the header falls back to plain
        // text with no spans.
        if (context != null) {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.nunito_regular);
            Intrinsics.checkNotNull(typeface);
            Intrinsics.checkNotNullExpressionValue(typeface, "ResourcesCompat.getFont(… R.font.nunito_regular)!!");
            Typeface boldTypeface = ResourcesCompat.getFont(context, R.font.nunito_extra_bold);
            Intrinsics.checkNotNull(boldTypeface);
            Intrinsics.checkNotNullExpressionValue(boldTypeface, "ResourcesCompat.getFont(…font.nunito_extra_bold)!!");
            TypefaceSpan typefaceSpan = new TypefaceSpan(typeface);
            TypefaceSpan boldSpan = new TypefaceSpan(boldTypeface);
            spannableStringBuilder.append(header_part_1);
            spannableStringBuilder.setSpan(boldSpan, spannableStringBuilder.length() - header_part_1.length(), header_part_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(header_part_2);
            spannableStringBuilder.setSpan(typefaceSpan, spannableStringBuilder.length() - header_part_2.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.append(header_part_1);
            spannableStringBuilder.append(header_part_2);
        }
        // checkNotNullExpressionValue throws a NullPointerException if the lookup returns null,
        // for example when the id is missing from the inflated layout.
        AppCompatTextView tv_intro_link_account_header = (AppCompatTextView) findCachedView(R.id.tv_intro_link_account_header);
        Intrinsics.checkNotNullExpressionValue(tv_intro_link_account_header, "tv_intro_link_account_header");
        tv_intro_link_account_header.setText(spannableStringBuilder);
        SqueezeAppCompatButton btn_intro_link_account_continue = (SqueezeAppCompatButton) findCachedView(R.id.btn_intro_link_account_continue);
        Intrinsics.checkNotNullExpressionValue(btn_intro_link_account_continue, "btn_intro_link_account_continue");
        btn_intro_link_account_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // findNavController needs this fragment to sit inside a NavHostFragment, and the
                // action id must be reachable from the current destination of that graph.
                NavHostFragment.findNavController(IntroLinkAccount.this).navigate(R.id.action_intro_link_account_continue);
            }
        });
        // This second lookup of the same id is served from the cache filled just above.
        SqueezeAppCompatButton btn_intro_link_account_continue2 = (SqueezeAppCompatButton) findCachedView(R.id.btn_intro_link_account_continue);
        Intrinsics.checkNotNullExpressionValue(btn_intro_link_account_continue2, "btn_intro_link_account_continue");
        KeyboardUtils.applyTo(btn_intro_link_account_continue2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_intro_link_account, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ccount, container, false)");
        Timber.d("onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the view goes away so that the next view hierarchy is not
        // matched against stale entries.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks views up once per id and caches them until the cache is cleared.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A stored null reads the same as no entry, so ids whose earlier lookup found nothing are
        // searched again on each call.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before onCreateView returns, or after the view is destroyed, there is no root,
                // so null is returned and nothing is cached.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
