/*
 * Shows a dialog that offers an app update and reports the user's choice to a listener. The
 * factory stores a force flag in the arguments. When the flag is set, onCreateDialog makes the
 * dialog non-cancelable and setupViews hides the skip button, leaving only the update action.
 * onAttach takes the listener from the parent fragment or the host context, and onDetach clears
 * it. Skip and cancel both report onSkip; update reports onUpdate and leaves the dialog open.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.lorsator.books.app.R;

public final class UpdateAppDialog extends BaseDialogFragment {

    private static final String KEY_FORCE_UPDATE = "KEY_FORCE_UPDATE";

    public static final UpdateAppFactory FACTORY = new UpdateAppFactory();

    public static final class UpdateAppFactory {

        private UpdateAppFactory() {
        }

        public final UpdateAppDialog newInstance(boolean forceUpdate) {
            UpdateAppDialog dialog = new UpdateAppDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_FORCE_UPDATE, forceUpdate);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    private UpdateAppListener listener;

    private HashMap<Integer, View> viewCache;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments are treated as an optional update.
        boolean forceUpdate = arguments != null ? arguments.getBoolean(KEY_FORCE_UPDATE) : false;

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets both the dialog's flag and the fragment's, so back press and outside touches cannot
        // close a forced update.
        dialog.setCancelable(!forceUpdate);
        setCancelable(!forceUpdate);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the layout, so getView() inside findCachedViewById
        // is non-null here.
        setupViews();
    }

    private void setupViews() {
        Bundle arguments = getArguments();
        boolean forceUpdate = arguments != null ? arguments.getBoolean(KEY_FORCE_UPDATE) : false;

        TextView skipButton = (TextView) findCachedViewById(R.id.btn_skip_update_app);
        // A forced update hides the skip link completely rather than disabling it.
        skipButton.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);

        // ORs the underline into the existing paint flags instead of replacing them.
        skipButton.setPaintFlags(skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSkip();
            }
            // Skip reports and then dismisses; the update button below does not dismiss, so the
            // dialog stays open until the host closes it.
            dismiss();
        });

        findCachedViewById(R.id.btn_update_app).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdate();
            }
        });
    }

    @Override
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up a view of the fragment's layout once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before onCreateView or after the view is destroyed there is no root, and nothing
                // is cached.
                return null;
            }
            view = root.findViewById(id);
            // A null result is stored too, but get returns null for it, so the next call looks it
            // up again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parent = getParentFragment();

        // When both implement the listener, the parent fragment takes precedence over the host
        // context.
        if (parent != null && parent instanceof UpdateAppListener) {
            listener = (UpdateAppListener) parent;
        } else if (context instanceof UpdateAppListener) {
            listener = (UpdateAppListener) context;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.dialog_update_app, container, false);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            // Cancel happens only when the update is not forced, and it is reported the same way
            // as skip.
            listener.onSkip();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so a recreated view hierarchy is looked up fresh and no references to
        // old views are kept.
        clearFindViewByIdCache();
    }

    @Override
    public void onDetach() {
        // Cleared so that later clicks or cancels do not reach the detached host.
        listener = null;
        super.onDetach();
    }

    public interface UpdateAppListener {

        void onUpdate();

        void onSkip();
    }

}
