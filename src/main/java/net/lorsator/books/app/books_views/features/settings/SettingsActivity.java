/*
 * Shows the settings navigation graph on a screen that is locked to landscape on tablets and to
 * portrait otherwise. onCreate turns immersive mode off, runs the base setup and inflates the
 * layout. It then sets the orientation and installs the graph, passing on whether the launch
 * intent carried the create-kid flag. Companion builds the launch intents, which bring an existing
 * instance to the front; createIntentWithCreateKid also sets that flag to true.
 */
package net.lorsator.books.app.books_views.features.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.audio.ui.BaseActivity;

import net.lorsator.books.app.R;

public final class SettingsActivity extends BaseActivity {

    public static final Companion companion = new Companion();

    private final void configureOrientation() {
        // The USER_ variants still let the device rotate between the two orientations of the
        // chosen axis, following the user's rotation setting.
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet) ?
                                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE :
                                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    private final void navigateToSettingsDestination() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController navController = navHostFragment != null ? androidx.navigation.fragment.NavHostFragment.findNavController(navHostFragment) : null;
        Bundle args = new Bundle();
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // A missing intent, missing extras or an absent key all give false, so the create-kid
        // screen is requested only when the flag was explicitly set to true.
        args.putBoolean("KEY_SETTINGS_SHOW_CREATE_KID",
                extras != null ? extras.getBoolean("KEY_SETTINGS_SHOW_CREATE_KID") : false);

        // If the layout has no fragment with this id, the graph is skipped silently instead of
        // throwing.
        if (navController != null)
            navController.setGraph(R.navigation.settings, args);
    }

    @Override
    public boolean shouldPauseOnStop() {
        // Also pauses when this activity is the root of its task, even if the base rule alone
        // would not.
        return super.shouldPauseOnStop() || isTaskRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveEnabled(false);
        super.onCreate(savedInstanceState);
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
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            return intent;
        }

        public final Intent createIntentWithCreateKid(Context context) {
            Intent intent = createIntent(context);
            intent.putExtra("KEY_SETTINGS_SHOW_CREATE_KID", true);

            return intent;
        }
    }
}
