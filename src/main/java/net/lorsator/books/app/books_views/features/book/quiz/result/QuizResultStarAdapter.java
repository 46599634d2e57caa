/*
 * Shows a row of five stars for a quiz result, with one star filled for each correct answer.
 * setCorrectCount stores the count and replaces all items with five placeholder strings. It sends
 * a removal and then an insertion notice, so the stars animate in again on each call. Binding uses
 * only the row position, not the strings.
 */
package net.lorsator.books.app.books_views.features.book.quiz.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lorsator.books.app.R;

public final class QuizResultStarAdapter
extends RecyclerView.Adapter<QuizResultStarAdapter.StarViewHolder> {
    private final List<String> items = new ArrayList<String>();
    private int correctCount;

    @Override
    public void onBindViewHolder(StarViewHolder starViewHolder, int position) {
        starViewHolder.bind();
    }

    @Override
    public StarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quiz_result_star, viewGroup, false);
        return new StarViewHolder(view);
    }

    public final void setCorrectCount(int count) {
        // Counts outside -1..5 become 0, so 7 shows no filled stars while 3 fills three. -1 fills
        // none, the same as 0.
        this.correctCount = -1 <= count && 5 >= count ? count : 0;
        int shown = this.items.size();
        this.items.clear();
        // On the first call the list is empty and this removes nothing.
        super.notifyItemRangeRemoved(0, shown);
        for (int i = 0; i < 5; ++i) {
            this.items.add(String.valueOf(i));
        }
        super.notifyItemRangeInserted(0, 5);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class StarViewHolder
    extends RecyclerView.ViewHolder {
        private final ImageView starImage;

        public StarViewHolder(View view) {
            super(view);
            this.starImage = view.findViewById(R.id.iv_item_quiz_result_star);
        }

        public final void bind() {
            Context context = this.itemView.getContext();
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.quiz_item_spacing);
            if (this.getLayoutPosition() == 0) {
                this.itemView.setPadding(spacing, spacing * 2, spacing / 2, spacing * 2);
            } else if (this.getLayoutPosition() > 0 && this.getLayoutPosition() == 4) {
                this.itemView.setPadding(spacing / 2, spacing * 2, spacing, spacing * 2);
            } else {
                this.itemView.setPadding(spacing / 2, spacing * 2, spacing / 2, spacing * 2);
            }
            // One filled star per correct answer
            if (this.getLayoutPosition() < correctCount) {
                this.starImage.setImageResource(R.drawable.star_filled);
            } else {
                this.starImage.setImageResource(R.drawable.star_empty);
            }
        }
    }

}
