/*
 * Turns a Status constant's ordinal into a small case number, so callers can branch on a plain int
 * from this array instead of on the enum.
 */
package net.lorsator.books.app.books_views.features.search;

import net.lorsator.books.app.books_m_vm.data.models.data.Status;

// Maps each Status to the case index used when switching on it.
public final class StatusSwitchMap {
    /**
     * Sized by Status.values(), so every ordinal is a valid index; any constant not assigned below
     * keeps Java's default 0, which matches no case.
     */
    public static final int[] $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status = new int[Status.values().length];

    static {
        // Runs once when the class is initialized, before any lookup can read the array.
        $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status[Status.ERROR.ordinal()] = 3;
    }
}
