package fragmentfix;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ContextFix {
    /**
     * True when Hilt's fix of Fragment.getContext() is disabled, so a fragment without a host
     * context still hands out its wrapped context.
     */
    public static boolean isDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
