/*
 * Builds a table once, when the class loads, that turns a Status ordinal into a fixed small int.
 */
package net.lorsator.books.app.books_views.features.categories;

import net.lorsator.books.app.books_m_vm.data.models.data.Status;

// Maps Status ordinals to the case numbers of a switch over Status.
public final class StatusSwitchMap {
    /**
     * Sized by the count of Status constants, so any constant not set below reads 0.
     */
    public static final int[] $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status = new int[Status.values().length];

    static {
        // Indexing by ordinal keeps these values stable if Status is reordered; LOADING still
        // reads 1.
        $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status[Status.LOADING.ordinal()] = 1;
        $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status[Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$net$lorsator$books$app$books_m_vm$data$models$data$Status[Status.ERROR.ordinal()] = 3;
    }
}
