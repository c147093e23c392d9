package app.ui.channels;

import com.cyleto.ui.live.channels.ChannelsFragment;

/**
 * Component entry point that HiltFragment casts to. The generated component must implement it, and
 * the fragment must be a ChannelsFragment, or the cast fails.
 */
public interface ChannelsFragmentInjector {
    void injectFragment(ChannelsFragment fragment);
}
