package app.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's full-screen dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
    public void clearFindViewByIdCache() {
    }
}
