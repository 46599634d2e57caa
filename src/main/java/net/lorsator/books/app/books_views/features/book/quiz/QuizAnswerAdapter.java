/*
 * Shows a list of quiz answers as cards and takes exactly one pick per question. setAnswers fills
 * the list; the first tap locks further taps, records the tapped position, rebinds every row so
 * that all other cards dim, and then hands the chosen answer to the listener. clear empties the
 * list and unlocks selection so the next question can be loaded. Item ids come from each answer's
 * string id through StringIdMap, and each row's side padding and image depend only on its
 * position.
 */
package net.lorsator.books.app.books_views.features.book.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lorsator.books.app.R;

import net.lorsator.books.app.books_m_vm.data.models.data.QuizAnswer;
import net.lorsator.books.app.books_views.utils.StringIdMap;

import timber.log.Timber;

public final class QuizAnswerAdapter
extends RecyclerView.Adapter<QuizAnswerAdapter.QuizAnswerViewHolder> {
    // Maps answer ids to stable item ids
    private final StringIdMap idGenerator = new StringIdMap();
    /**
     * Owned by the adapter: setAnswers copies the caller's list into it, so later changes to that
     * list are not seen here.
     */
    private final List<QuizAnswer> answers = new ArrayList<QuizAnswer>();
    private final OnAnswerSelectedListener listener;
    /**
     * -1 means nothing is chosen yet; bind treats any negative value as no selection and leaves
     * every card undimmed.
     */
    private int selectedPosition = -1;
    // Only the first tap is accepted until the adapter is cleared
    private boolean canSelect = true;

    public QuizAnswerAdapter(OnAnswerSelectedListener onAnswerSelectedListener) {
        super();
        this.listener = onAnswerSelectedListener;
        // Stable ids require getItemId to return the same value for the same answer, which is why
        // it goes through idGenerator.
        super.setHasStableIds(true);
    }

    public final void clear() {
        Timber.d("clear");
        // The size is read before clearing because the removal notice needs the old count; with
        // three answers it removes positions 0 to 2.
        int size = this.answers.size();
        this.answers.clear();
        this.canSelect = true;
        this.selectedPosition = -1;
        super.notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onBindViewHolder(QuizAnswerViewHolder quizAnswerViewHolder, int position) {
        quizAnswerViewHolder.bind();
    }

    @Override
    public QuizAnswerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quiz_answer, viewGroup, false);
        return new QuizAnswerViewHolder(view);
    }

    @Override
    public void onViewRecycled(QuizAnswerViewHolder quizAnswerViewHolder) {
        super.onViewRecycled(quizAnswerViewHolder);
        // A recycled view may still be dimmed from an earlier row, so its overlay is reset to
        // transparent before it is bound again.
        quizAnswerViewHolder.getDimOverlay().setAlpha(0.0f);
    }

    /**
     * Selection state is not reset here; only clear() sets canSelect back to true and
     * selectedPosition back to -1.
     */
    public final void setAnswers(List<QuizAnswer> list) {
        this.answers.clear();
        this.answers.addAll(list);
        super.notifyItemRangeInserted(0, this.answers.size());
    }

    @Override
    public int getItemCount() {
        return this.answers.size();
    }

    @Override
    public long getItemId(int position) {
        return this.idGenerator.getId(this.answers.get(position).getId());
    }

    public static interface OnAnswerSelectedListener {
        public void onAnswerSelected(QuizAnswer answer);
    }
    /**
     * Inner rather than static, so it can read the adapter's answers, selectedPosition, canSelect
     * and listener.
     */
    public final class QuizAnswerViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView textView;
        private final ImageView imageView;
        private final View dimOverlay;

        public QuizAnswerViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.tv_question);
            this.imageView = view.findViewById(R.id.iv_quiz);
            this.dimOverlay = view.findViewById(R.id.view_cl_quiz_dim);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public final void onClick(View view) {
                    // After the first accepted tap canSelect stays false, so later taps do nothing
                    // until clear().
                    if (canSelect) {
                        selectItem();
                    }
                }
            });
            Context context = view.getContext();
            // The image height uses the third variant's dimension for every row.
            int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_image_width);
            int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_image_height_third);
            this.imageView.getLayoutParams().width = imageWidth;
            this.imageView.getLayoutParams().height = imageHeight;
        }

        private final void showDim() {
            // Passing null removes any listener left on the view's shared property animator by an
            // earlier animation.
            this.dimOverlay.animate().alpha(1.0f).setDuration(500L).setListener(null);
        }

        private final void selectItem() {
            // getLayoutPosition can be -1 while the layout is updating; such a tap returns early
            // and leaves selection unlocked.
            if (answers.isEmpty() || this.getLayoutPosition() <= -1 || this.getLayoutPosition() >= answers.size()) return;
            canSelect = false;
            selectedPosition = this.getLayoutPosition();
            // Every row is rebound, not just this one, because bind is where the other cards
            // receive their dim overlay.
            QuizAnswerAdapter.this.notifyItemRangeChanged(0, answers.size());
            // The listener runs after the lock and the selected position are set, so it already
            // sees the final state.
            listener.onAnswerSelected(answers.get(this.getLayoutPosition()));

        }

        private final void hideDim() {
            this.dimOverlay.animate().alpha(0.0f).setDuration(500L).setListener(null);
        }


        public final View getDimOverlay() {
            return this.dimOverlay;
        }

        public final void bind() {
            Context context = this.itemView.getContext();
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.quiz_item_spacing);
            // With spacing 16 px, the first row gets 16 left and 8 right, the last row 8 and 16,
            // and middle rows 8 and 8. A single answer takes the first branch.
            if (this.getLayoutPosition() == 0) {
                this.itemView.setPadding(spacing, 0, spacing / 2, 0);
            } else if (this.getLayoutPosition() > 0 && answers.size() > 0 && this.getLayoutPosition() == answers.size() - 1) {
                this.itemView.setPadding(spacing / 2, 0, spacing, 0);
            } else {
                this.itemView.setPadding(spacing / 2, 0, spacing / 2, 0);
            }
            // Skips the text and dim when the position is out of range, for example -1 during
            // layout.
            if (!answers.isEmpty() && this.getLayoutPosition() > -1 && this.getLayoutPosition() < answers.size()) {
                QuizAnswer quizAnswer = answers.get(this.getLayoutPosition());
                Timber.d("onBind ViewHolder " + this + " layoutPosition " + this.getLayoutPosition() + " selectedPosition " + selectedPosition + " ");
                // Once an answer is picked, every other answer gets dimmed
                if (selectedPosition < 0 || this.getLayoutPosition() == selectedPosition) {
                    this.hideDim();
                } else {
                    this.showDim();
                }
                this.textView.setText(quizAnswer.getText());
            }
            // Answer images cycle through three drawables; the text is offset by the image height
            switch (this.getLayoutPosition() % 3) {
                case 0: {
                    this.imageView.setImageResource(R.drawable.quiz_answer_image_first);
                    int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_image_height_first);
                    this.textView.setPadding(0, (int)(imageHeight * 0.6f), 0, 0);
                    break;
                }
                case 1: {
                    this.imageView.setImageResource(R.drawable.quiz_answer_image_second);
                    int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_image_height_second);
                    this.textView.setPadding(0, (int)(imageHeight * 0.6f), 0, 0);
                    break;
                }
                default: {
                    this.imageView.setImageResource(R.drawable.quiz_answer_image_third);
                    int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.quiz_answer_image_height_third);
                    this.textView.setPadding(0, (int)(imageHeight * 0.6f), 0, 0);
                }
            }
        }
    }

}
