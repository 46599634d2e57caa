/*
 * Lists books in a RecyclerView, one row per book, showing its cover loaded through Glide, its
 * title and a switch that is on unless the kid's disabled set holds the book's id. Flipping a
 * switch reports the book id to BookToggleListener as enabled or disabled. The adapter and its
 * holders share one books list: holders find their book by layout position and ignore positions
 * outside it. setBooks refills that list in place and redraws every row, so the list given to the
 * constructor must be mutable.
 */
package net.lorsator.books.app.books_views.features.categories;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.lorsator.books.app.R;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;
import net.lorsator.books.app.books_m_vm.data.models.data.Kid;

import timber.log.Timber;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * May be null, in which case no book counts as disabled and every switch starts on.
     */
    private final Kid kid;
    private final List<Card> books;
    private final BookToggleListener listener;
    private final RequestManager glide;

    public interface BookToggleListener {
        void onBookDisabled(String bookId);

        void onBookEnabled(String bookId);
    }

    public CategoryAdapter(RequestManager glide, List<Card> books, Kid kid, BookToggleListener listener) {
        this.glide = glide;
        this.books = books;
        this.kid = kid;
        this.listener = listener;
    }

    // Default-arguments constructor: bit 2 of the mask replaces books with an empty list.
    public CategoryAdapter(RequestManager glide, List<Card> books, Kid kid, BookToggleListener listener, int mask, DefaultConstructorMarker marker) {
        this(glide, (mask & 2) != 0 ? new ArrayList<Card>() : books, kid, listener);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemManageCategory, parent, false);
        return new CategoryViewHolder(layout);
    }

    /**
     * Clears and refills the same list object, so a list passed to the constructor changes as
     * well; notifyDataSetChanged then rebinds every visible row.
     */
    public final void setBooks(Card[] books) {
        this.books.clear();
        CollectionsKt.addAll(this.books, books);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * One listener per holder, attached only at the end of bind so that the checked state it
         * sets is not reported as a user toggle.
         */
        private final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateBookState(isChecked);
            }
        };

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }

        private final void updateBookState(boolean isChecked) {
            String bookId = null;

            // Reports nothing for a position outside 0..size-1 (for example -1 when the holder has
            // no position) or for a book whose id is null or empty, so the listener never receives
            // an empty id.
            if (getLayoutPosition() >= 0 && getLayoutPosition() <= (books.size() - 1)
                    && (bookId = books.get(getLayoutPosition()).getId()) != null && bookId.length() != 0) {
                if (isChecked) {
                    listener.onBookEnabled(bookId);
                } else {
                    listener.onBookDisabled(bookId);
                }
            }
        }

        public final void bind() {
            // Detach the listener so restoring the state below does not report a toggle.
            ((SwitchCompat) itemView.findViewById(R.id.switchManageCategory)).setOnCheckedChangeListener(null);

            // For an out-of-range position the row keeps its old content and its switch stays
            // without a listener.
            if (getLayoutPosition() >= 0 && getLayoutPosition() <= (books.size() - 1)) {
                boolean isBookDisabled = false;
                Card book = books.get(getLayoutPosition());

                ((AppCompatImageView) itemView.findViewById(R.id.coverImage)).setImageDrawable(null);

                // The cover was cleared just before, so a recycled row does not show the previous
                // book's cover while this one loads; the load gives up after 10000 ms.
                RequestBuilder<Drawable> requestBuilder = glide.load(book.getCoverImageUrl()).timeout(10000);
                requestBuilder.into((AppCompatImageView) itemView.findViewById(R.id.coverImage));

                AppCompatTextView tvManageCategory = (AppCompatTextView) itemView.findViewById(R.id.tvManageCategory);
                tvManageCategory.setText(book.getTitle());

                if (kid != null) {
                    HashSet<String> disabledBooksIds = kid.getDisabledBooksIds();
                    // With disabled ids {"a", "b"} and a book whose id is "b", this yields true,
                    // so the switch below is set off; a null set leaves it false.
                    isBookDisabled = disabledBooksIds != null && CollectionsKt.contains(disabledBooksIds, book.getId());
                }

                SwitchCompat switchManageCategory = (SwitchCompat) itemView.findViewById(R.id.switchManageCategory);
                switchManageCategory.setChecked(!isBookDisabled);
                Timber.d("isBookDisabled " + isBookDisabled);
                ((SwitchCompat) itemView.findViewById(R.id.switchManageCategory)).setOnCheckedChangeListener(checkListener);
            }
        }
    }
}
