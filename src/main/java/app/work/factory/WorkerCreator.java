/*
 * Callback that builds one worker from a context and WorkManager parameters, as looked up by
 * MapWorkerFactory.
 */
package app.work.factory;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerCreator {

    ListenableWorker create(Context context, WorkerParameters workerParameters);
}
