/*
 * Hilt entry point in the fragment component; HiltFragment casts its generated component to this
 * type to inject the channels fragment on its first attach.
 */
package app.ui.channels;

import com.cyleto.ui.live.channels.ChannelsFragment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ChannelsFragmentInjector {
    void injectFragment(ChannelsFragment fragment);
}
