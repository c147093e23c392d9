/*
 * Holds the views of one channel row as public final fields. The constructor fills them once, and
 * they are never reassigned. getRoot returns the row's ConstraintLayout, which is the view a
 * holder or parent attaches.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * The views of one channel row (layout channel_item), as ChannelsAdapter looks them up.
 */
public final class ChannelItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout channelIconContainer;
    public final TextView channelName;
    public final ConstraintLayout channelNameContainer;
    public final TextView channelNumber;
    public final ImageButton favorite;
    /**
     * This is a ConstraintLayout Group, so setting its visibility applies to every view it
     * references, and one call hides or shows several views of the row.
     */
    public final Group searchListIgnoredItem;
    public final ImageButton timeShift;

    /**
     * Stores the arguments as given, in field order, without any checks; getRoot later returns the
     * first one.
     */
    public ChannelItemBinding(ConstraintLayout root, FrameLayout channelIconContainer, TextView channelName,
                              ConstraintLayout channelNameContainer, TextView channelNumber, ImageButton favorite,
                              Group searchListIgnoredItem, ImageButton timeShift) {
        this.root = root;
        this.channelIconContainer = channelIconContainer;
        this.channelName = channelName;
        this.channelNameContainer = channelNameContainer;
        this.channelNumber = channelNumber;
        this.favorite = favorite;
        this.searchListIgnoredItem = searchListIgnoredItem;
        this.timeShift = timeShift;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
