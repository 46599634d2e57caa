package app.data.cache;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;

// Orders kids by name
public final class KidComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // Casts both arguments to Kid, so a non-Kid element throws ClassCastException; Kotlin
        // compareValues sorts a null name before any non-null name.
        return ComparisonsKt.compareValues(((Kid) a).getName(), ((Kid) b).getName());
    }
}
