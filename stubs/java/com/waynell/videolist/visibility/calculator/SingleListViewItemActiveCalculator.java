// Stand-in for the video-list library (com.waynell.videolist): keeps one row active, the one of the rows on
// screen whose view shows the largest share of its height. A change deactivates the old row and activates the
// new one; with no row on screen, or on onStateLost, the active row is deactivated.
package com.waynell.videolist.visibility.calculator;

import android.graphics.Rect;
import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

public class SingleListViewItemActiveCalculator {
    private final ItemsProvider provider;
    private final RecyclerViewItemPositionGetter positions;
    private int activePosition = -1;

    public SingleListViewItemActiveCalculator(ItemsProvider provider, RecyclerViewItemPositionGetter positions) {
        this.provider = provider;
        this.positions = positions;
    }

    public void onScrolled(int scrollState) {
        calculate();
    }

    public void onScrollStateIdle() {
        calculate();
    }

    public void onStateLost() {
        deactivate();
    }

    private void calculate() {
        int best = -1;
        float bestShare = 0;
        int last = Math.min(positions.getLastVisiblePosition(), provider.listItemSize() - 1);
        for (int p = Math.max(0, positions.getFirstVisiblePosition()); p <= last; p++) {
            View view = positions.getView(p);
            float share = visibleShare(view);
            if (share > bestShare && provider.getListItem(p) != null) {
                best = p;
                bestShare = share;
            }
        }
        if (best != activePosition) {
            deactivate();
            if (best >= 0) {
                provider.getListItem(best).setActive(positions.getView(best), best);
                activePosition = best;
            }
        }
    }

    private void deactivate() {
        if (activePosition >= 0) {
            ListItem item = provider.getListItem(activePosition);
            if (item != null) item.deactivate(positions.getView(activePosition), activePosition);
            activePosition = -1;
        }
    }

    private static float visibleShare(View view) {
        Rect rect = new Rect();
        if (view == null || view.getHeight() == 0 || !view.getLocalVisibleRect(rect)) return 0;
        return rect.height() / (float) view.getHeight();
    }
}
