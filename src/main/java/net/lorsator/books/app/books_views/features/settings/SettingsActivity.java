package net.lorsator.books.app.books_views.features.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.audio.ui.AudioPlayerActivity;

import app.di.ColorIds;
import net.lorsator.books.app.R;

public final class SettingsActivity extends AudioPlayerActivity {

    public static final Companion companion = new Companion();

    private final void configureOrientation() {
        setRequestedOrientation(getResources().getBoolean(ColorIds.colorFirst) ?
                                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE :
                                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    private final void navigateToSettingsDestination() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController navController = navHostFragment != null ? androidx.navigation.fragment.NavHostFragment.findNavController(navHostFragment) : null;
        Bundle args = new Bundle();
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        args.putBoolean("KEY_SETTINGS_SHOW_CREATE_KID",
                extras != null ? extras.getBoolean("KEY_SETTINGS_SHOW_CREATE_KID") : false);

        if (navController != null)
            navController.setGraph(R.navigation.settings, args);
    }

    @Override
    public boolean shouldPauseOnStop() {
        return super.shouldPauseOnStop() || isTaskRoot();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setImmersiveEnabled(false);
        super.onCreate(bundle);
        setContentView(R.layout.activitySettings);
        configureOrientation();
        navigateToSettingsDestination();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            Intent intent = new Intent(context, SettingsActivity.class);
            // Brings an existing instance to the front instead of starting a new one
            intent.setFlags(131072);

            return intent;
        }

        public final Intent createIntentWithCreateKid(Context context) {
            Intent _intent = createIntent(context);
            _intent.putExtra("KEY_SETTINGS_SHOW_CREATE_KID", true);

            return _intent;
        }
    }
}
