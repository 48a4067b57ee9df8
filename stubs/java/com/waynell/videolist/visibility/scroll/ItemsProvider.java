// Stand-in for the video-list library (com.waynell.videolist): the rows the active-row calculator looks at.
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.items.ListItem;

public interface ItemsProvider {
    /** null when the row at position is not a ListItem or not on screen. */
    ListItem getListItem(int position);

    int listItemSize();
}
