/*
 * Opens a navigation host straight at the manage-category destination, passing the category id
 * from the launching intent as its argument. onCreate turns off immersive mode before the base
 * class runs, then fixes orientation (landscape on tablets, portrait otherwise), sets the layout
 * and starts navigation. The layout must be set first, since navigation looks up the host fragment
 * in its container. Companion.createIntent builds the intent carrying the id under the key that
 * navigation reads.
 */
package net.lorsator.books.app.books_views.features.categories;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import net.lorsator.books.app.R;
import app.audio.ui.BaseActivity;

public final class ManageCategoryActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private void lockOrientation() {
        setRequestedOrientation(getResources().getBoolean(R.bool.isTablet)
                ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    private void navigateToCategory() {
        NavController navController = null;
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (navHostFragment != null) {
            navController = androidx.navigation.fragment.NavHostFragment.findNavController(navHostFragment);
        }

        Bundle bundle = new Bundle();

        String categoryId = null;
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("KEY_CATEGORY_ID");
        }

        // Without a category there is nothing to manage.
        if (categoryId == null || categoryId.length() == 0) {
            // The activity closes without touching the graph when no id or an empty id was
            // supplied.
            finish();
            return;
        } else {
            bundle.putString("KEY_CATEGORY_ID", categoryId);
        }

        NavDestination manageCategoryDestination = null;

        NavGraph graph = (navController != null) ? navController.getGraph() : null;
        if (graph != null) {
            manageCategoryDestination = graph.findNode(R.id.manageCategory);
        }

        // The graph is only replaced when the manage-category node exists; otherwise the host
        // keeps its default start destination and the bundle is not passed.
        if (manageCategoryDestination != null) {
            graph.setStartDestination(R.id.manageCategory);
            // Setting the start destination first and then calling setGraph with the bundle makes
            // the bundle the arguments of that start destination.
            navController.setGraph(graph, bundle);
        }
    }

    @Override
    public boolean shouldPauseOnStop() {
        return super.shouldPauseOnStop() || isTaskRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveEnabled(false);

        super.onCreate(savedInstanceState);
        lockOrientation();

        setContentView(R.layout.activityManageCategory);

        navigateToCategory();
    }

    public static final class Companion {
        private Companion() {
        }

        public static Intent createIntent(Context context, String categoryId) {
            Intent intent = new Intent(context, ManageCategoryActivity.class);
            // With this flag an instance already in the task is brought forward instead of a
            // second one being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("KEY_CATEGORY_ID", categoryId);
            return intent;
        }
    }
}
