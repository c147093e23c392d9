/*
 * RecyclerView adapter for the channel list, with two modes fixed at construction. With useDiffer,
 * rows come from an AsyncListDiffer and show only a name that plays on click. Without it, rows
 * come from channelList and show a number, name, time-shift mark and favorite star, with
 * selection, focus and click listeners on each row. selectedPosition, playingPosition and the two
 * focus flags are read in onBindViewHolder and changed by the setters and row listeners, which
 * call notifyItemChanged to rebind. context is captured in onCreateViewHolder, so name and number
 * formatting work only after a row has been created.
 */
package app.ui.channels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.RequestManager;

import com.onlinetv.publictv.R;

import java.util.List;

import checks.Checks;
import databinding.ChannelItemBinding;
import logging.Logger;
import model.Channel;

public final class ChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Picks the source of rows for the adapter's whole life; every read of the list branches on
     * it.
     */
    public final boolean useDiffer;
    /**
     * Built in every mode; its AdapterListUpdateCallback pushes computed changes into this
     * adapter's notify calls.
     */
    public final AsyncListDiffer<Channel> differ;
    /**
     * Read only when useDiffer is false, and null until submitChannels runs.
     */
    public List<Channel> channelList;
    /**
     * The highlighted row; as an int field it starts at 0, so the first row counts as selected
     * until changed.
     */
    public int selectedPosition;
    /**
     * The row that takes focus on its next bind while focusPlayingItem is set; FocusChangeListener
     * also overwrites it whenever a row gains focus.
     */
    public int playingPosition;
    /**
     * One-shot flag set by setPlayingPosition and cleared once the playing row requests focus
     * during bind.
     */
    public boolean focusPlayingItem;
    /**
     * One-shot flag set by setSelectedPosition with focus true and cleared once the selected row
     * requests focus.
     */
    public boolean focusPending;
    public Context context;
    /**
     * Receives play, selection and favorite events from the row listeners; it must be set before
     * any row is clicked or long-pressed.
     */
    public ChannelListener listener;
    public ChannelsAdapter(RequestManager glide, boolean useDiffer) {
        this.useDiffer = useDiffer;
        differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<Channel>(new ChannelDiffCallback()).build());
    }



    public interface ChannelListener {
        /**
         * Row clicks pass false and selectChannel passes true.
         */
        void onChannelPlay(Channel channel, boolean z);

        void onChannelSelected(Channel channel);

        void onFavoriteChanged(Channel channel);
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final ChannelItemBinding binding;

        public ChannelViewHolder(ChannelItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    @Override
    public final int getItemCount() {
        // Counts from the same source that getCurrentList returns, so the count and the bound
        // items agree.
        if (useDiffer) return differ.getCurrentList().size();
        List<Channel> channelList = this.channelList;
        if (channelList == null) {
            Checks.throwUninitialized("channelList");
            throw null;
        }
        return channelList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) holder0;
        List currentList = getCurrentList();

        // Differ rows hide the icon, time-shift mark and ignored-item group, and get only a
        // play-on-click listener.
        if (useDiffer) {
            Channel channel = (Channel) currentList.get(position);
            ChannelsAdapter ctx = this;
            Checks.checkValue(channel, "currentItem");
            ChannelItemBinding binding = holder.binding;
            TextView channelName = binding.channelName;
            Checks.checkValue(channelName, "channelName");
            bindChannelName(ctx, channelName, channel.name);

             binding.searchListIgnoredItem.setVisibility(View.GONE);
            binding.channelIconContainer.setVisibility(View.GONE);
             binding.timeShift.setVisibility(View.GONE);
               // ClickDispatcher kind 0 calls onChannelPlay with this channel and false.
               binding.channelNameContainer.setOnClickListener(new ClickDispatcher(ctx, channel, 0));
        } else {
            Channel channel = (Channel) currentList.get(position);

            Checks.checkParameter(channel, "channel");
            ChannelsAdapter ctx = this;
            ChannelItemBinding binding = holder.binding;
            // Uses the holder's bound adapter position rather than the position argument. State is
            // therefore compared against where the row sits now.
            boolean selected = (ctx.selectedPosition == holder.getBindingAdapterPosition());
            boolean playing = (ctx.playingPosition == holder.getBindingAdapterPosition() && ctx.focusPlayingItem);
            binding.channelNameContainer.setSelected(selected);
            // Only the first bind of the selected row after setSelectedPosition with focus true
            // takes focus; the flag is then cleared.
            if (selected && ctx.focusPending) {
                binding.channelNameContainer.requestFocus();
                ctx.focusPending = false;
            }
            if (playing) {
                binding.channelNameContainer.requestFocus();
                ctx.focusPlayingItem = false;
                Logger.log("Current " + ctx.playingPosition);
            }
            // The shown number is one more than the position, so the row at position 0 shows
            // channel 1 through channelNumberFormat.
            int channelNumber = holder.getBindingAdapterPosition() + 1;
            binding.channelNumber.setText(ctx.getContext().getString(R.string.channelNumberFormat, channelNumber));
            TextView channelName = binding.channelName;
            Checks.checkValue(channelName, "channelName");
            bindChannelName(ctx, channelName, channel.name);
            View timeShift = binding.timeShift;
            Checks.checkValue(timeShift, "timeShift");
            String url = channel.timeShiftUrl;
            // A null or empty timeShiftUrl hides the time-shift mark; any other value shows it.
            boolean hasTimeShift = !(url == null || url.length() == 0);
            if (hasTimeShift) {
                timeShift.setVisibility(View.VISIBLE);
            } else {
                timeShift.setVisibility(View.GONE);
            }

            ImageButton favorite = binding.favorite;
            Checks.checkValue(favorite, "binding.favorite");
            boolean favoriteChannel = channel.isFavorite;
            favorite.setImageResource(favoriteChannel ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_unfilled);
            binding.channelNameContainer.setOnLongClickListener(new FavoriteLongClickListener(channel, ctx, binding.favorite));
            // The click listener keeps the position from this bind, so a row that moves keeps its
            // old position until it is rebound.
            binding.channelNameContainer.setOnClickListener(new ChannelClickListener(ctx, holder.getBindingAdapterPosition()));
            binding.channelNameContainer.setOnFocusChangeListener(new FocusChangeListener(ctx, holder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each inflated row is checked for every required child id before a binding is built.
        Checks.checkParameter(parent, "parent");
        Context context = parent.getContext();
        Checks.checkValue(context, "parent.context");
        // Stored for getContext, which bindChannelName and number formatting need.
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.channel_item, parent, false);


        // i holds the id being looked up, so the exception names the first missing child, such as
        // channelName if that view is absent.
        int i = R.id.channelIcon;
        // channelIcon must exist, but it is not kept in the binding.
        if (ViewBindings.<ImageView>findChildViewById(view, R.id.channelIcon) != null) {
            i = R.id.channelIconContainer;
            FrameLayout channelIconContainer = ViewBindings.findChildViewById(view, R.id.channelIconContainer);
            if (channelIconContainer != null) {
                i = R.id.channelName;
                TextView channelName = ViewBindings.findChildViewById(view, R.id.channelName);
                if (channelName != null) {
                    i = R.id.channelNameContainer;
                    ConstraintLayout channelNameContainer = ViewBindings.findChildViewById(view, R.id.channelNameContainer);
                    if (channelNameContainer != null) {
                        i = R.id.channelNumber;
                        TextView channelNumber = ViewBindings.findChildViewById(view, R.id.channelNumber);
                        if (channelNumber != null) {
                            i = R.id.divider;
                            View divider = ViewBindings.findChildViewById(view, R.id.divider);
                            if (divider != null) {
                                i = R.id.favorite;
                                ImageButton favorite = ViewBindings.findChildViewById(view, R.id.favorite);
                                if (favorite != null) {
                                    i = R.id.searchListIgnoredItem;
                                   Group searchListIgnoredItem = ViewBindings.findChildViewById(view, R.id.searchListIgnoredItem);
                                    if (searchListIgnoredItem != null) {
                                        i = R.id.timeShift;
                                        ImageButton timeShift = ViewBindings.findChildViewById(view, R.id.timeShift);
                                        if (timeShift != null) {
                                            ChannelItemBinding binding = new ChannelItemBinding((ConstraintLayout) view, channelIconContainer,
                                                    channelName, channelNameContainer, channelNumber, favorite, searchListIgnoredItem, timeShift);
                                              View itemView = binding.root;
                                            Checks.checkValue(itemView, "itemView.root");
                                            // Each row is a tenth of the parent's height: a
                                            // 1080-pixel list gives 108-pixel rows. A parent not
                                            // yet measured reports 0, giving rows 0 pixels tall.
                                            int height = parent.getHeight() / 10;
                                            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                                            Checks.checkValue(layoutParams, "itemView.layoutParams");
                                            layoutParams.height = height;
                                            itemView.setLayoutParams(layoutParams);
                                            return new ChannelViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public final List<Channel> getCurrentList() {
        if (useDiffer) {
            List<Channel> currentList = differ.getCurrentList();
            Checks.checkValue(currentList, "differ.currentList");
            return currentList;
        } else {
            List<Channel> channelList = this.channelList;
            if (channelList == null) {
                Checks.throwUninitialized("channelList");
                throw null;
            }
            return channelList;
        }
    }

    /**
     * Needs the adapter's context, so it fails before onCreateViewHolder has run.
     */
    public static final void bindChannelName(ChannelsAdapter ctx, TextView view, String channelName) {
        String text = ctx.getContext().getString(R.string.channelNameFormat, channelName);
        Checks.checkValue(text, "context.getString(R.stri\u2026lNameFormat, channelName)");
        view.setText(text);
    }

    public final Context getContext() {
        Context context = this.context;
        if (context == null) {
            Checks.throwUninitialized("context");
            throw null;
        }
        return context;
    }

    /**
     * Plays without a row click and passes true, which row clicks never do.
     */
    public final void selectChannel(Channel channel) {
        listener.onChannelPlay(channel, true);
    }

    /** selectChannel, under the name the number entry calls. */
    public final void select(Channel channel) {
        selectChannel(channel);
    }

    /** getCurrentList, under the name the number entry calls. */
    public final List<Channel> currentList() {
        return getCurrentList();
    }

    /** submitChannels, under the name the channels screen calls. */
    public final void setChannels(List<Channel> channelList) {
        submitChannels(channelList);
    }

    /**
     * Both the old and the new row rebind, so the highlight moves. For example, moving from 2 to 7
     * rebinds row 2 without the highlight and row 7 with it.
     */
    public final void setSelectedPosition(int i, boolean focus) {
        notifyItemChanged(selectedPosition);
        selectedPosition = i;
        if(focus)focusPending = true;
        notifyItemChanged(selectedPosition);
    }

    /**
     * Only the new row rebinds; the flag stays set until that row binds and takes focus.
     */
    public final void setPlayingPosition(int i) {
        focusPlayingItem = true;
        playingPosition = i;
        notifyItemChanged(playingPosition);
    }

    public final void submitChannels(List<Channel> channelList) {
        Checks.checkParameter(channelList, "channelList");
        // Without the differ only the list reference changes and no notify call is made. With it,
        // submitList diffs against the current list and dispatches the changes itself.
        if (!useDiffer)this.channelList = channelList;
        else differ.submitList(channelList);
    }
}
