/*
 * Drives the collection screen from login to its favourite-topic tab and checks the whole round
 * trip: the favourites request and its query, the one row it shows, the details screen that row
 * starts for a result, and the list shrinking when that result says the topic is no longer
 * favourited. The test keeps no state of its own; everything goes through the helpers inherited
 * from StandInTest, and logIn comes before start so the request can carry the session token.
 */
package com.cybenex.carlife.ui.fragment.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.activity.MyCollectionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Favourite topics in 我的收藏, opening one, and the row leaving when it comes back unfavourited. */
public class FavoriteTopicFragmentTest extends StandInTest {

    @Test
    public void favouriteTopicsAreListedOpenedAndDroppedWhenUnfavourited() throws Exception {
        logIn("13800000007", "secret");
        MyCollectionActivity collection = start(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        click(collection.findViewById(R.id.rl_topic));
        // The request goes out asynchronously, so the test waits for it before reading its query,
        // which must hold both the token expected after logIn and type=2.
        waitUntil(() -> !requests("/v2/forum/post/favorite").isEmpty());
        String query = requests("/v2/forum/post/favorite").get(0).query;
        assertTrue(query, query.contains("token=tok-7") && query.contains("type=2"));
        FavoriteTopicFragment fragment = null;
        // The fragment is found by type rather than by tag; the loop never breaks, so if several
        // matched, the last one would be used.
        for (Fragment f : collection.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavoriteTopicFragment) {
                fragment = (FavoriteTopicFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_forum);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView builds no view holders until it is measured and laid out, so without this
        // pass findViewHolderForAdapterPosition(0) would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("刹车异响怎么办", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        click(row);
        Intent details = shadowOf(collection).getNextStartedActivityForResult().intent;
        assertEquals(ForumTopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(52, details.getIntExtra("id", 0));
        // The result carries the same id 52 with favorite=false, and the row count must drop from
        // 1 to 0 at once, with no wait in between.
        shadowOf(collection).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("id", 52).putExtra("favorite", false));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
