// Stand-in for the video-list library (com.waynell.videolist): where the rows of a RecyclerView with a
// LinearLayoutManager are on screen.
package com.waynell.videolist.visibility.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemPositionGetter {
    private final LinearLayoutManager layoutManager;

    public RecyclerViewItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
    }

    /** Stand-in plumbing: the first row on screen, -1 for none. */
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    /** Stand-in plumbing: the last row on screen, -1 for none. */
    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    /** Stand-in plumbing: the view of the row at position, null when it is not laid out. */
    public View getView(int position) {
        return layoutManager.findViewByPosition(position);
    }
}
