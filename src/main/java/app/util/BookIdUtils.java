/*
 * Reads the book id string from a WorkManager job, taking it from the progress data while the job
 * is running and from the output data in every other state.
 */
package app.util;

import androidx.work.WorkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BookIdUtils {
    public static final String getBookId(WorkInfo workInfo) {
        Intrinsics.checkNotNullParameter(workInfo, "$this$getBookId");
        WorkInfo.State state = workInfo.getState();
        return (state == WorkInfo.State.RUNNING ? workInfo.getProgress() : workInfo.getOutputData()).getString("KEY_BOOK_ID");
    }
}
