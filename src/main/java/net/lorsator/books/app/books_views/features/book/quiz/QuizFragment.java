/*
 * Runs a timed quiz for a book. The questions are parsed from JSON in the fragment arguments into
 * a view model. Each question is shown with its answers in a horizontal list while a 40-second
 * countdown fills a seek bar. Choosing an answer, or running out of time, schedules a move to the
 * next question one second later. After the last question, the score goes to the host activity
 * through BookActionListener.
 */
package net.lorsator.books.app.books_views.features.book.quiz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import app.vm.quiz.QuizViewModel;
import net.lorsator.books.app.R;
import app.audio.ui.BaseFragment;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import timber.log.Timber;

import net.lorsator.books.app.books_m_vm.data.models.data.Question;
import net.lorsator.books.app.books_m_vm.data.models.data.QuizAnswer;
import net.lorsator.books.app.books_m_vm.data.models.exceptions.QuestionsNullException;
import net.lorsator.books.app.books_views.features.book.BookActionListener;
import net.lorsator.books.app.books_views.utils.SlideItemAnimator;
import net.lorsator.books.app.books_views.utils.SpanningLinearLayoutManager;

public final class QuizFragment extends BaseFragment {
    /**
     * Maps view ids to views. findCachedView fills it lazily and clearViewCache empties it when
     * the view hierarchy is destroyed.
     */
    private HashMap viewCache;



    /**
     * Loaded in onCreateView and played on the question text each time a question is shown.
     */
    private Animation enterAnimation;
    /**
     * Set in onAttach and cleared in onDetach, so calls made after detaching are skipped.
     */
    private BookActionListener activityCallback;

    /**
     * The view model is created on the first getValue. Its store comes from this fragment through
     * FragmentOwnerProvider, and its factory comes from getViewModelFactory.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(QuizViewModel.class),
            new ViewModelStoreProvider(new FragmentOwnerProvider(this)),
            new ViewModelFactoryProvider());

    private final QuizViewModel getViewModel() {
        return (QuizViewModel) this.viewModel.getValue();
    }

    private final Handler handler = new Handler();

    /**
     * The single pending "advance" action, used by both the answer path and QuizTimer.onFinish.
     * removeCallbacks cancels it wherever it was posted from.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            goToNextQuestion();
        }
    };

    private final QuizAnswerAdapter.OnAnswerSelectedListener answerListener = new QuizAnswerAdapter.OnAnswerSelectedListener() {
        @Override
        public void onAnswerSelected(QuizAnswer selectedAnswer) {
            // A pending advance is removed first, so that only one is left queued. A correct
            // answer raises the score by one, for example from 2 to 3. The timer is then stopped,
            // and the next question comes after 1000 ms.
            handler.removeCallbacks(timeoutRunnable);
            if (selectedAnswer.isCorrect()) {
                getViewModel().setScore(getViewModel().getScore() + 1);
            }
            timer.cancel();
            handler.postDelayed(timeoutRunnable, 1000);
        }
    };

    private final QuizAnswerAdapter answerAdapter = new QuizAnswerAdapter(answerListener);

    /**
     * The countdown lasts 40000 ms and ticks every 16 ms. onTick assumes the same 40000 ms.
     */
    private final QuizTimer timer = new QuizTimer(40000, 16);

    /**
     * Only the entering animation's end calls showCurrentQuestion. The first question therefore
     * appears after the fragment has slid in, not in onViewCreated.
     */
    private final Animation createSlideAnimation(final boolean forward) {
        Animation slideAnimation = AnimationUtils.loadAnimation(getContext(), forward ? R.anim.quiz_enter : R.anim.quiz_exit);
        if (slideAnimation != null) {
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    Timber.d("onCreateAnimation onAnimationStart");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Timber.d("onCreateAnimation onAnimationRepeat");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (forward) {
                        Timber.d("onCreateAnimation onAnimationEnd");
                        showCurrentQuestion();
                    }
                }
            });
        }
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideAnimation);
        return animationSet;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Timber.d("onCreateAnimation " +transit+ ", " +enter+ ", " +nextAnim);

        // Every fragment transition gets the slide animation chosen by the enter flag; transit and
        // nextAnim are only logged.
        return createSlideAnimation(enter);
    }

    /**
     * Creation fails with an exception if the bundle is missing, if it lacks KEY_QUESTIONS, if the
     * string is null (QuestionsNullException), or if the parsed list is null or empty. A valid
     * list is handed to the view model.
     */
    private final void readQuestionsArgument() {

        final Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("Arguments cant be null");
        }

        if (!arguments.containsKey("KEY_QUESTIONS")) {
            throw new IllegalArgumentException("Arguments must contain KEY_QUESTIONS");
        } else {
            Gson gson = new Gson();
            String questionsStr = arguments.getString("KEY_QUESTIONS");
            List questions;
            if (questionsStr != null) {
                questions = (List) gson.fromJson(questionsStr, (new QuestionListTypeToken()).getType());
            } else {
                throw new QuestionsNullException();
            }

            if (questions == null || questions.isEmpty()) {
                throw new IllegalArgumentException("Questions can't be empty");
            } else {
                getViewModel().setQuestions(questions);
            }
        }
    }

    private final void setupRecyclerView(View view) {
        LinearLayoutManager layoutManager = new SpanningLinearLayoutManager(getContext());
        // The answers are laid out horizontally by the spanning layout manager.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ((RecyclerView) findCachedView(R.id.rv_quiz_questions)).setLayoutManager(layoutManager);
        ((RecyclerView) findCachedView(R.id.rv_quiz_questions)).setItemAnimator(new SlideItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) findCachedView(R.id.rv_quiz_questions)).getItemAnimator();
        if (itemAnimator != null) {
            // Only added items animate, over 500 ms. Removes, moves and changes take 0 ms, so
            // clearing the old answers shows no animation.
            itemAnimator.setAddDuration(500);
            itemAnimator.setRemoveDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setChangeDuration(0);
        }
        ((RecyclerView) findCachedView(R.id.rv_quiz_questions)).setAdapter(answerAdapter);

        findCachedView(R.id.btn_quiz_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        final Activity activity = getActivity();
                        if (activity != null) {
                            // Close finishes the whole activity, not just this fragment.
                            activity.finish();
                        }
                    }
                });
        // The seek bar only displays the countdown; it swallows all touches.
        findCachedView(R.id.sb_quiz_timer).setOnTouchListener(ConsumeTouchListener.INSTANCE);
    }

    private final void showCurrentQuestion() {
        // The old answers are cleared and the bar is reset to 0 before the new question is read.
        answerAdapter.clear();
        SeekBar seekBar = (SeekBar) findCachedView(R.id.sb_quiz_timer);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }

        int index = getViewModel().getCurrentIndex();
        Timber.d("showCurrentQuestion currentQuestionIndex " +index);

        // An index outside the list shows nothing and starts no timer.
        if (index > -1 && index < getViewModel().getQuestions().size()) {
            Question currentQuestion = getViewModel().getQuestions().get(getViewModel().getCurrentIndex());
            List answers = currentQuestion.getAnswers();

            if (answers != null) {
                answerAdapter.setAnswers(answers);
                // cancel before start makes a countdown that is still running begin again at the
                // full 40 s. If a question has no answers, the timer is not started, but its text
                // is still shown.
                timer.cancel();
                timer.start();
            }

            ((TextView) findCachedView(R.id.tv_quiz)).setText(currentQuestion.getText());
            if (enterAnimation != null) {
                findCachedView(R.id.tv_quiz).startAnimation(enterAnimation);
            }
        }
    }

    /**
     * The index is raised first and then checked. With 5 questions, index 4 becomes 5, which
     * equals the size, so onQuizFinished gets the score. A further call gives 6, which goes to
     * onNextBook.
     */
    private final void goToNextQuestion() {
        getViewModel().setCurrentIndex(getViewModel().getCurrentIndex() + 1);
        int index = getViewModel().getCurrentIndex();
        if (index > -1 && index < getViewModel().getQuestions().size()) {
            showCurrentQuestion();
        } else if (index == getViewModel().getQuestions().size()) {
            Timber.d("showQuizResult correctAnswers " + getViewModel().getScore());
            BookActionListener activityCallback = this.activityCallback;
            if (activityCallback != null) {
                activityCallback.onQuizFinished(getViewModel().getScore());
            }
        } else {
            BookActionListener activityCallback = this.activityCallback;
            if (activityCallback != null) {
                activityCallback.onNextBook();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Pausing stops both the countdown and any pending advance, so neither fires while the
        // fragment is in the background.
        timer.cancel();
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // start always begins the countdown again from the full 40 s, so time already used before
        // a pause is not carried over.
        timer.start();
    }

    /**
     * Returns null when the fragment has no view yet. A null lookup is stored too, but it is
     * looked up again on the next call, because a null entry counts as a miss.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BookActionListener, or attaching throws. Injection runs only
        // after the callback is set.
        if (!(context instanceof BookActionListener)) {
            throw new RuntimeException("Activity must implement BookActionListener");
        } else {
            this.activityCallback = (BookActionListener)context;
            getAppComponent().inject(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Questions are parsed here, so bad arguments fail when the fragment is created, before
        // any view exists.
        readQuestionsArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.quiz_question_enter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped; a later lookup
        // finds views in the new one.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer and pending advance are also stopped here, so no callback reaches a detached
        // fragment.
        this.activityCallback = null;
        timer.cancel();
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Supplies the view model factory to the lazy; it runs when the view model is first created.
     */
    private final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory>
            implements Function0<ViewModelProvider.Factory> {
        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return getViewModelFactory();
        }
    }

    private final class QuizTimer extends CountDownTimer {
        public QuizTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onFinish() {
            SeekBar seekBar = (SeekBar) QuizFragment.this.findCachedView(R.id.sb_quiz_timer);
            if (seekBar != null) {
                // 1000 is the bar's full value, the same scale onTick uses. When time runs out,
                // the fragment advances after a one-second pause.
                seekBar.setProgress(1000);
            }
            handler.postDelayed(timeoutRunnable, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            final int COUNT_DOWN_PROGRESS_MAX = 100;
            final int multiplier = 10;

            int leftTimeInMilliseconds = 40000;
            // The elapsed fraction is scaled to 0–1000. For example, with 30000 ms left: (40000 −
            // 30000) / 40000 × 100 × 10 = 250.
            float progress = ((float) (leftTimeInMilliseconds - millisUntilFinished) / leftTimeInMilliseconds) * COUNT_DOWN_PROGRESS_MAX * multiplier;

            SeekBar seekBar = (SeekBar) QuizFragment.this.findCachedView(R.id.sb_quiz_timer);
            if (seekBar != null) {
                seekBar.setProgress((int) progress);
            }
            Timber.d("milli seconds remaining: %s", millisUntilFinished);
            Timber.d("seconds progress:"  + progress);
        }
    }
}
