/*
 * Hosts the subscribe screen by inflating activity_subscribe, and the Companion builds the intent
 * that opens it. shouldPauseOnStop also answers true when this activity is the root of its task.
 */
package net.lorsator.books.app.books_views.features.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import net.lorsator.books.app.R;
import app.audio.ui.BaseActivity;

public final class SubscribeActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The context only names the target component, and it must be non-null or
         * checkNotNullParameter throws.
         */
        public static Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SubscribeActivity.class);
            // Brings an existing instance to the front instead of stacking a new one
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        }
    }

    @Override
    public boolean shouldPauseOnStop() {
        return super.shouldPauseOnStop() || isTaskRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
    }
}
