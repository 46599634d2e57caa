/*
 * Shows the quiz result screen. The buttons are hidden when the view is created. When the enter
 * transition ends, the star row is filled from the correct-answer count in the arguments, and the
 * replay and next buttons fade in, becoming visible as the fade starts. Close finishes the
 * activity; replay and next go to the host activity, which onAttach requires to implement
 * BookActionListener. Views are found through a lazily filled cache that is emptied in
 * onDestroyView.
 */
package net.lorsator.books.app.books_views.features.book.quiz.result;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.lorsator.books.app.R;
import app.audio.ui.BaseFragment;

import net.lorsator.books.app.books_views.features.book.BookActionListener;
import net.lorsator.books.app.books_views.utils.ScaleItemAnimator;
import net.lorsator.books.app.books_views.utils.SpanningLinearLayoutManager;

import timber.log.Timber;

public final class QuizResultFragment
extends BaseFragment {
    /**
     * Raw map from view id to View, created on first lookup.
     */
    private HashMap viewCache;
    /**
     * Set in onAttach and cleared in onDetach, which is why the click handlers check it for null.
     */
    private BookActionListener host;
    /**
     * Loaded in onCreateView and given its listener in onViewCreated, then started on both buttons
     * in showResults.
     */
    private Animation fadeAnimation;
    private final QuizResultStarAdapter starAdapter = new QuizResultStarAdapter();

    private final int getCorrectAnswers() {
        Bundle bundle = this.getArguments();
        // Missing arguments or a missing key give 0, which leaves all five stars empty.
        return bundle != null ? bundle.getInt("KEY_QUIZ_CORRECT_ANSWERS_COUNT", 0) : 0;
    }

    /**
     * Used for every fragment transition; only the end of an enter animation starts showResults.
     */
    private final Animation createAnimation(final boolean isEnter) {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), isEnter ? R.anim.quiz_result_enter : R.anim.quiz_result_exit);
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Timber.d("onCreateAnimation onAnimationRepeat");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isEnter) {
                        Timber.d("onCreateAnimation onAnimationEnd");
                        QuizResultFragment.this.showResults();
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    Timber.d("onCreateAnimation onAnimationStart");
                }
            });
        }
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        return animationSet;
    }

    private final void hideButtons() {
        // INVISIBLE rather than GONE, so the buttons keep their space and the layout does not
        // shift when they fade in.
        this.findCachedView(R.id.btn_quiz_result_replay).setVisibility(View.INVISIBLE);
        this.findCachedView(R.id.btn_quiz_result_next).setVisibility(View.INVISIBLE);
        this.findCachedView(R.id.tv_quiz_result_replay).setVisibility(View.INVISIBLE);
        this.findCachedView(R.id.tv_quiz_result_next).setVisibility(View.INVISIBLE);
    }

    /**
     * Relies on findCachedView, which needs getView() to be set; that holds from onViewCreated on.
     */
    private final void setupViews(View view) {
        this.findCachedView(R.id.btn_quiz_result_close).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                Activity activity = QuizResultFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        this.findCachedView(R.id.btn_quiz_result_replay).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                BookActionListener bookActionListener = QuizResultFragment.this.host;
                if (bookActionListener != null) {
                    bookActionListener.onRefresh();
                }
            }
        });
        this.findCachedView(R.id.btn_quiz_result_next).setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                BookActionListener bookActionListener = QuizResultFragment.this.host;
                if (bookActionListener != null) {
                    bookActionListener.onNextBook();
                }
            }
        });
        SpanningLinearLayoutManager layoutManager = new SpanningLinearLayoutManager(this.getContext());
        // Five spans match the five stars that QuizResultStarAdapter always creates.
        layoutManager.spanCount = 5;
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ((RecyclerView)this.findCachedView(R.id.rv_quiz_result)).setLayoutManager(layoutManager);
        ((RecyclerView)this.findCachedView(R.id.rv_quiz_result)).setItemAnimator(new ScaleItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = ((RecyclerView)this.findCachedView(R.id.rv_quiz_result)).getItemAnimator();
        if (itemAnimator != null) {
            // Only additions animate, for 400 ms, so the stars appear on screen while
            // setCorrectCount's removal of the old stars happens at once.
            itemAnimator.setAddDuration(400L);
            itemAnimator.setRemoveDuration(0L);
            itemAnimator.setMoveDuration(0L);
            itemAnimator.setChangeDuration(0L);
        }
        ((RecyclerView)this.findCachedView(R.id.rv_quiz_result)).setAdapter(this.starAdapter);
    }

    private final void showResults() {
        // Runs after the enter animation, so the stars' add animation plays on a screen that is
        // already in place.
        this.starAdapter.setCorrectCount(this.getCorrectAnswers());
        Animation animation = this.fadeAnimation;
        if (animation != null) {
            // The same Animation object drives both buttons, and its start listener makes all four
            // button views visible.
            this.findCachedView(R.id.btn_quiz_result_next).startAnimation(animation);
            this.findCachedView(R.id.btn_quiz_result_replay).startAnimation(animation);
        }
    }

    /**
     * Returns null when there is no fragment view yet. A null result from findViewById is stored
     * too, but it is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The buttons must be hidden before the fade's start listener is set, since that listener
        // is what shows them again.
        this.hideButtons();
        Animation animation = this.fadeAnimation;
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener(){

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    QuizResultFragment.this.findCachedView(R.id.btn_quiz_result_replay).setVisibility(View.VISIBLE);
                    QuizResultFragment.this.findCachedView(R.id.btn_quiz_result_next).setVisibility(View.VISIBLE);
                    QuizResultFragment.this.findCachedView(R.id.tv_quiz_result_replay).setVisibility(View.VISIBLE);
                    QuizResultFragment.this.findCachedView(R.id.tv_quiz_result_next).setVisibility(View.VISIBLE);
                }
            });
        }
        this.setupViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach if the host does not implement BookActionListener, so the replay
        // and next handlers can rely on host being set while attached.
        if (!(context instanceof BookActionListener)) {
            throw new RuntimeException("Activity must implement BookActionListener");
        }
        this.host = (BookActionListener)context;
        this.getAppComponent().inject(this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Timber.d("onCreateAnimation " + transit + ", " + enter + ", " + nextAnim);
        return this.createAnimation(enter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_quiz_result, viewGroup, false);
        // Loaded here so it exists when onViewCreated attaches its listener right after.
        this.fadeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.quiz_result_buttons_in);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the view being destroyed; without clearing, a recreated view
        // would be served the old instances.
        this.clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
