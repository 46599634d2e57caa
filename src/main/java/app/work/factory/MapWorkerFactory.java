/*
 * WorkManager factory that creates a worker through an injected map of worker classes to creator
 * providers.
 */
package app.work.factory;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

// Creates a worker through the first creator whose worker class matches the requested class name
public final class MapWorkerFactory extends WorkerFactory {

    private final Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactories;

    public MapWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        try {
            for (Map.Entry<Class<? extends ListenableWorker>, Provider<WorkerCreator>> entry : workerFactories.entrySet()) {
                // A key matches when it is the requested class or a subclass of it, so a request
                // for a base class takes whichever subclass entry the map's iteration reaches
                // first. An unknown class name throws only when the map is non-empty, since
                // forName runs inside the loop.
                if (Class.forName(workerClassName).isAssignableFrom(entry.getKey())) {
                    Provider<WorkerCreator> provider = entry.getValue();
                    if (provider == null) {
                        return null;
                    }
                    WorkerCreator creator = provider.get();
                    return creator != null ? creator.create(appContext, workerParameters) : null;
                }
            }
            // Returning null lets WorkManager fall back to its default reflective worker creation.
            return null;
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException escapes unchecked, because createWorker cannot declare
            // it.
            throw MapWorkerFactory.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
