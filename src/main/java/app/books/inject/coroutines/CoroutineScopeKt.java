/*
 * Builds coroutine scopes whose context is a Job combined with the IO dispatcher.
 * createCoroutineScope takes the job to use; the $default variant swaps in a new SupervisorJob
 * when mask bit 0 is set and otherwise forwards the given job unchanged, where a null job fails
 * the not-null check.
 */
package app.books.inject.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineScopeKt {
    public static final CoroutineScopeHolder createCoroutineScope(Job job) {
        Intrinsics.checkNotNullParameter(job, "job");
        return new CoroutineScopeHolder() {
            // Computed once per scope; cancelling the job cancels every coroutine launched in this
            // scope.
            private final CoroutineContext coroutineContext = job.plus(Dispatchers.getIO());

            @Override
            public CoroutineContext getCoroutineContext() {
                return coroutineContext;
            }
        };
    }

    // Creates a new job when bit 0 of the mask is set
    public static CoroutineScopeHolder createCoroutineScope$default(
            Job job, final int mask, final Object marker
    ) {
        if ((mask & 0x1) != 0) {
            // With a SupervisorJob, a failing child coroutine does not cancel its siblings. The
            // marker argument is never read.
            job = SupervisorKt.SupervisorJob(null);
        }
        return createCoroutineScope(job);
    }
}
