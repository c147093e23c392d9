/*
 * One click listener class shared by four click actions. kind picks the action, and p1 and p2
 * carry its two objects, cast to types that depend on kind. Kind 0 plays a channel through
 * ChannelsAdapter, 1 hands a VOD item to VodAdapter's click listener and 2 reports an option
 * choice then refreshes OptionsAdapter. Any other kind clears a cache directory for the splash
 * dialog. A kind paired with the wrong objects fails with a ClassCastException at click time, not
 * at construction.
 */
package app.ui.channels;

import android.view.View;

import com.cyleto.zinatv.splash.SplashFragment;

import java.io.File;

import cache.CacheManager;
import checks.Checks;
import model.Channel;
import optionmodel.OptionItem;
import options.OptionsAdapter;
import splashdialog.SplashDialog;
import vod.VodAdapter;
import com.cyleto.domain.model.vod.VodItem;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The objects are stored without any type check; onClick casts them according to kind.
     */
    public ClickDispatcher(Object p1, Object p2, int kind) {
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
    }

    // kind selects which of the shared click actions runs
    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                ChannelsAdapter adapter = (ChannelsAdapter) p1;
                Channel channel = (Channel) p2;
                Checks.checkParameter(adapter, "this$0");
                Checks.checkParameter(channel, "$channel");
                // Same effect as a click on a channel row: the channel plays with the flag false.
                adapter.listener.onChannelPlay(channel, false);
                break;
            case 1:
                VodAdapter vodAdapter = (VodAdapter) p1;
                VodItem item = (VodItem) p2;
                Checks.checkParameter(vodAdapter, "this$0");
                Checks.checkParameter(item, "$item");
                vodAdapter.itemClickListener.onItemClicked(item);
                break;
            case 2:
                OptionsAdapter optionsAdapter = (OptionsAdapter) p1;
                OptionItem option = (OptionItem) p2;
                Checks.checkParameter(optionsAdapter, "this$0");
                Checks.checkParameter(option, "$item");
                optionsAdapter.selectListener.onSelected(option);
                // Every option row rebinds after the choice, so the selection shown follows it.
                optionsAdapter.notifyDataSetChanged();
                break;
            default:
                SplashDialog dialog = (SplashDialog) p1;
                SplashFragment fragment = (SplashFragment) p2;
                // The cache is cleared only when the dialog's settings carry a cacheKey. The cache
                // manager gives the directory, and its cleaner deletes it.
                if (dialog.settings.cacheKey != null) {
                    CacheManager cacheManager = (CacheManager) fragment.cacheManager.getValue();
                    File cacheDir = cacheManager.getCacheDir(CacheManager.CACHE_DIR);
                    CacheManager clearManager = (CacheManager) fragment.cacheManager.getValue();
                    clearManager.cleaner.delete(cacheDir);
                }
        }
    }
    public final int kind;
    public final Object p1;
    public final Object p2;
}
