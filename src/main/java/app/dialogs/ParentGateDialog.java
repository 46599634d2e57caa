/*
 * Shows a full-screen keypad dialog that asks for a four-digit birth year and tells a listener
 * whether the implied age is between 18 and 120. The factory puts a request code in the arguments,
 * and onCreate reads it back. onAttach takes the listener from the parent fragment or, failing
 * that, the host context. Keypad clicks pass through onClick into addDigit or removeDigit, which
 * fill or empty four digit slots from left to right and then call updateDisplay. updateDisplay
 * redraws the spaced digits; once all four slots are filled it computes the age, reports the
 * result with the request code and dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.HashMap;

import net.lorsator.books.app.R;

import timber.log.Timber;

/**
 * Implements OnClickListener itself, so one onClick serves all twelve buttons and tells them apart
 * by reference.
 */
public final class ParentGateDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_PARENT_GATE_REQUEST_CODE = "KEY_PARENT_GATE_REQUEST_CODE";

    /**
     * Shared stateless factory; newInstance is the way to build the dialog with the argument that
     * readArguments requires.
     */
    public static final ParentGateFactory FACTORY = new ParentGateFactory();

    public static final class ParentGateFactory {

        private ParentGateFactory() {
        }

        /**
         * Puts the request code in the arguments bundle, so it is restored when the fragment is
         * recreated and readArguments finds it in onCreate.
         */
        public final ParentGateDialog newInstance(int requestCode) {
            ParentGateDialog dialog = new ParentGateDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_PARENT_GATE_REQUEST_CODE, requestCode);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    private ParentGateListener listener;

    /**
     * Passed back unchanged in ParentGateListener.onResult, so a host can tell several gates
     * apart.
     */
    private int requestCode;

    /**
     * Each slot holds 0..9, or -1 when empty; slots fill in order, so a filled slot never follows
     * an empty one.
     */
    private int digit1 = -1;

    private int digit2 = -1;

    private int digit3 = -1;

    private int digit4 = -1;

    /**
     * Placeholder drawn in empty slots; the span offsets in updateDisplay assume it is exactly one
     * character.
     */
    private String emptyText = "Y";

    /**
     * Records which background is showing: 0 for empty, 1 after a failed check, 2 while partly
     * entered, so a background is only set again when the state changes.
     */
    private int ageState;

    private HashMap<Integer, View> viewCache;

    /**
     * Puts the digit in the first empty slot; digits outside 0..9 are ignored without a redraw,
     * and when all four slots are full the digit is dropped.
     */
    private void addDigit(int digit) {
        if (digit >= 0 && digit <= 9) {
            if (digit1 == -1) {
                digit1 = digit;
            } else if (digit2 == -1) {
                digit2 = digit;
            } else if (digit3 == -1) {
                digit3 = digit;
            } else if (digit4 == -1) {
                digit4 = digit;
            }

            updateDisplay();
        }
    }

    /**
     * Clears the last filled slot, undoing addDigit in reverse order; with nothing entered it only
     * redraws.
     */
    private void removeDigit() {
        if (digit4 != -1) {
            digit4 = -1;
        } else if (digit3 != -1) {
            digit3 = -1;
        } else if (digit2 != -1) {
            digit2 = -1;
        } else if (digit1 != -1) {
            digit1 = -1;
        }

        updateDisplay();
    }

    /**
     * Runs from onCreate and throws if the factory was bypassed, so a dialog without a request
     * code never reaches the screen.
     */
    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle == null) {
            throw new IllegalArgumentException("Args cant be null");
        }
        if (!bundle.containsKey(KEY_PARENT_GATE_REQUEST_CODE)) {
            throw new IllegalArgumentException("Args must containt " + KEY_PARENT_GATE_REQUEST_CODE);
        }
        requestCode = bundle.getInt(KEY_PARENT_GATE_REQUEST_CODE, 0);
    }

    /**
     * Views
     */
    private TextView ageTextEnter;

    /**
     * Colors the entered prefix in updateDisplay; its color comes from a resource.
     */
    private ForegroundColorSpan whiteTextColor;

    private Button number0;

    private Button number1;

    private Button number2;

    private Button number3;

    private Button number4;

    private Button number5;

    private Button number6;

    private Button number7;

    private Button number8;

    private Button number9;

    private ImageButton closeButton;

    private ImageButton deleteButton;

    /**
     * Must run before the first updateDisplay (triggered from onResume), because that writes into
     * ageTextEnter.
     */
    private void bindViews(View view) {

        ImageView background = view.findViewById(R.id.iv_parent_gate_dialog_bg);
        // Clips the image's drawing to its view outline.
        background.setClipToOutline(true);

        ageTextEnter = view.findViewById(R.id.ageTextField);

        whiteTextColor = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.dimen_second));

        new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.dimen_third));

        number0 = view.findViewById(R.id.numberButton0);
        number0.setOnClickListener(this);

        number1 = view.findViewById(R.id.numberButton1);
        number1.setOnClickListener(this);

        number2 = view.findViewById(R.id.numberButton2);
        number2.setOnClickListener(this);

        number3 = view.findViewById(R.id.numberButton3);
        number3.setOnClickListener(this);

        number4 = view.findViewById(R.id.numberButton4);
        number4.setOnClickListener(this);

        number5 = view.findViewById(R.id.numberButton5);
        number5.setOnClickListener(this);

        number6 = view.findViewById(R.id.numberButton6);
        number6.setOnClickListener(this);

        number7 = view.findViewById(R.id.numberButton7);
        number7.setOnClickListener(this);

        number8 = view.findViewById(R.id.numberButton8);
        number8.setOnClickListener(this);

        number9 = view.findViewById(R.id.numberButton9);
        number9.setOnClickListener(this);

        closeButton = view.findViewById(R.id.btn_parent_gate_close);
        closeButton.setOnClickListener(this);

        deleteButton = view.findViewById(R.id.deleteKey);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Runs after every key press and on resume, and also decides the outcome once the fourth digit
     * arrives.
     */
    private void updateDisplay() {
        String s1 = digit1 != -1 ? String.valueOf(digit1) : emptyText;
        String s2 = digit2 != -1 ? String.valueOf(digit2) : emptyText;
        String s3 = digit3 != -1 ? String.valueOf(digit3) : emptyText;
        String s4 = digit4 != -1 ? String.valueOf(digit4) : emptyText;

        // With one-character slots the text is always seven characters, "d d d d", with digits at
        // offsets 0, 2, 4 and 6.
        SpannableStringBuilder spannable = new SpannableStringBuilder(s1 + " " + s2 + " " + s3 + " " + s4);

        // Highlight the part of the text that has already been entered
        if (digit4 != -1) {
            // The end offsets 7, 5, 3 and 1 cover every entered digit and the spaces between them;
            // for example, digits 1 and 9 give "1 9 Y Y", and span 0..3 colors "1 9".
            spannable.setSpan(whiteTextColor, 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (digit3 != -1) {
            spannable.setSpan(whiteTextColor, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (digit2 != -1) {
            spannable.setSpan(whiteTextColor, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (digit1 != -1) {
            spannable.setSpan(whiteTextColor, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        ageTextEnter.setText(spannable);

        if (digit1 != -1 && digit2 != -1 && digit3 != -1 && digit4 != -1) {
            // The four digits form a birth year; the gate passes for ages 18 to 120
            int age = Calendar.getInstance().get(Calendar.YEAR)
                    - (digit1 * 1000 + digit2 * 100 + digit3 * 10 + digit4);
            // Digits 1, 2, 3, 4 give 1234, so the age is the current year minus 1234, which is
            // above 120, and the gate fails; a year later than the current one gives a negative
            // age and also fails.
            boolean mature = 18 <= age && age <= 120;

            if (mature) {
                if (listener != null) {
                    listener.onResult(requestCode, true);
                }
            } else {
                // On failure, state 1 and the incorrect-answer background are set before the
                // dialog closes.
                ageState = 1;
                ageTextEnter.setBackgroundResource(R.drawable.bg_incorrect_answer);
                if (listener != null) {
                    listener.onResult(requestCode, false);
                }
            }

            // Dismisses after either outcome, so each gate reports exactly one result.
            dismiss();
        } else if (digit1 == -1) {
            // No digits entered: the empty background is applied only if another state was
            // showing.
            if (ageState == 0) {
                return;
            }

            ageState = 0;
            ageTextEnter.setBackgroundResource(R.drawable.bg_empty_answer);
        } else {
            // Some but not all digits entered: the partial background is applied, again only when
            // the state changes.
            if (ageState == 2) {
                return;
            }

            ageState = 2;
            ageTextEnter.setBackgroundResource(R.drawable.bg_single_answer);
        }
    }

    /**
     * Implemented by the parent fragment or the host; success is true only for an age from 18 to
     * 120 inclusive.
     */
    public interface ParentGateListener {

        void onResult(int requestCode, boolean success);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws so the slots, span and background match the digit fields whenever the dialog
        // becomes visible.
        updateDisplay();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // showNow commits the transaction immediately, so getDialog() already returns the dialog
        // below and its window can be stretched to full screen.
        super.showNow(manager, tag);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parent = getParentFragment();

        // When both implement the listener, the parent fragment wins over the host context; if
        // neither does, listener stays null and results are dropped.
        if (parent != null && parent instanceof ParentGateListener) {
            listener = (ParentGateListener) parent;
        } else if (context instanceof ParentGateListener) {
            listener = (ParentGateListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so requestCode is set before any key can be pressed.
        readArguments();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dialog_parent_gate, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Matches buttons by reference against the fields that bindViews assigned.
        if (v == number0) {
            addDigit(0);
        } else if (v == number1) {
            addDigit(1);
        } else if (v == number2) {
            addDigit(2);
        } else if (v == number3) {
            addDigit(3);
        } else if (v == number4) {
            addDigit(4);
        } else if (v == number5) {
            addDigit(5);
        } else if (v == number6) {
            addDigit(6);
        } else if (v == number7) {
            addDigit(7);
        } else if (v == number8) {
            addDigit(8);
        } else if (v == number9) {
            addDigit(9);
        } else if (v == deleteButton) {
            removeDigit();
        } else if (v == closeButton) {
            // Close dismisses without calling the listener, so the host gets no result on this
            // path.
            dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("onConfigurationChanged");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so that a later updateDisplay cannot call into a host that is
        // gone.
        listener = null;
        super.onDetach();
    }

}
