/*
 * Module method that returns the process-wide WorkManager for a given application context.
 */
package app.work.factory;

import android.content.Context;

import androidx.work.WorkManager;

public final class WorkManagerModule {

    public final WorkManager provideWorkManager(Context appContext) {
        return WorkManager.getInstance(appContext);
    }
}
