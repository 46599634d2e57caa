/*
 * Holds one book's download progress: its id, a download state code and a progress value. It is
 * built either from a WorkManager WorkInfo, whose work state is mapped to the state codes, or
 * directly from given values. All fields are final once it is built.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import androidx.work.WorkInfo;

import net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackState;
import app.util.BookIdUtils;

import static net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt.DOWNLOADED;
import static net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt.DOWNLOADING;
import static net.lorsator.books.app.books_m_vm.data.models.annotations.BackPackStateKt.NOT_DOWNLOADED;

public final class BackPackProgress {

  private final String bookId;
  @BackPackState
  private final int state;
  private final int progress;

  public BackPackProgress(WorkInfo workInfo) {
    this.bookId = BookIdUtils.getBookId(workInfo);
    int state;
    // Only SUCCEEDED and RUNNING have their own codes; ENQUEUED, BLOCKED, FAILED and CANCELLED all
    // count as not downloaded.
    switch (workInfo.getState()) {
      case SUCCEEDED:
        state = DOWNLOADED;
        break;
      case RUNNING:
        state = DOWNLOADING;
        break;
      default:
        state = NOT_DOWNLOADED;
    }
    this.state = state;
    // Progress is 0 when the work's progress data has no KEY_PROGRESS entry.
    this.progress = workInfo.getProgress().getInt("KEY_PROGRESS", 0);
  }

  public BackPackProgress(String bookId, @BackPackState int state, int progress) {
    this.bookId = bookId;
    this.state = state;
    this.progress = progress;
  }

  public static /* synthetic */ void getState$annotations() {}

  public final String getBookId() {
    return this.bookId;
  }

  public final int getProgress() {
    return this.progress;
  }

  @BackPackState
  public final int getState() {
    return this.state;
  }
}
