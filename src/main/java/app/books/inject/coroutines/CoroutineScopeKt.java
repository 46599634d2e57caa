package app.books.inject.coroutines;

import j.b0.g_2;
import j.e0.c.h_2;

import kotlinx.coroutines.b2;
import kotlinx.coroutines.k1;
import kotlinx.coroutines.t0;

public final class CoroutineScopeKt {
    public static final CoroutineScopeHolder createCoroutineScope(k1 job) {
        h_2.e(job, "job");
        return new CoroutineScopeHolder() {
            private final g_2 coroutineContext = job.plus(t0.b());

            @Override
            public g_2 e() {
                return coroutineContext;
            }
        };
    }

    // Creates a new job when bit 0 of the mask is set
    public static CoroutineScopeHolder createCoroutineScope$default(
            k1 job, final int mask, final Object marker
    ) {
        if ((mask & 0x1) != 0) {
            job = b2.b(null, 1, null);
        }
        return createCoroutineScope(job);
    }
}
