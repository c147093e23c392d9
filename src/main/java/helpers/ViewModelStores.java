package helpers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelStores {
    /**
     * The host activity's store; message names the expression for the null check.
     */
    public static ViewModelStore fromActivity(Fragment fragment, String message) {
        ViewModelStore store = fragment.requireActivity().getViewModelStore();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(store, message);
        return store;
    }
}
