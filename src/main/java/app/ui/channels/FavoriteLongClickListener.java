/*
 * Long-press handler for a channel row. It toggles the channel's favorite flag in place, swaps the
 * star icon to match and tells the adapter's listener. Returning true consumes the long press, so
 * no click follows it.
 */
package app.ui.channels;

import android.view.View;
import android.widget.ImageView;

import com.onlinetv.publictv.R;

import checks.Checks;
import model.Channel;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final Channel $channel;
    public final ChannelsAdapter this$0;
    public final ImageView $favoriteImage;

    public FavoriteLongClickListener(Channel $channel, ChannelsAdapter this$0, ImageView $favoriteImage) {
        this.$channel = $channel;
        this.this$0 = this$0;
        this.$favoriteImage = $favoriteImage;
    }

    @Override
    public final boolean onLongClick(View it) {
        Channel channel = this.$channel;
        ChannelsAdapter this$0 = this.this$0;
        ImageView favorite = this.$favoriteImage;
        Checks.checkParameter(channel, "$channel");
        Checks.checkParameter(this$0, "this$0");
        Checks.checkParameter(favorite, "$favoriteImage");
        boolean favoriteNew = !channel.isFavorite;
        // The flag is changed on the Channel object itself, so any list holding that object sees
        // it. For example, false becomes true and the filled star is shown.
        channel.isFavorite = favoriteNew;
        int imageRes = favoriteNew ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_unfilled;
        favorite.setImageResource(imageRes);
        this$0.listener.onFavoriteChanged(channel);
        return true;
    }
}
