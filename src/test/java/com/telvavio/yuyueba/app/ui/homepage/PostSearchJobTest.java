/*
 * Two tests drive the search screens against the stub backend. The first publishes two posts and
 * searches a keyword that matches only one of them. It opens that result, then checks on a fresh
 * search screen that the keyword was kept in the history and that the delete icon empties it. The
 * second opens the results screen straight from a keyword extra, searches again, and types more to
 * check that the suggestion popup appears.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Search posts by keyword; the keyword joins the history, which can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class PostSearchJobTest {
    /**
     * Fetched once in the class setup and shared by both tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void searchThenClearHistory() {
        Member.publish(server.addUser("13400000001", "pw"), "周末亲子农场一日游", "北京市朝阳区");
        Member.publish(server.addUser("13400000002", "pw"), "老北京火锅", "北京市东城区");
        Member.signIn(server);
        SearchSelectActivity select = Robolectric.setupActivity(SearchSelectActivity.class);
        // The hot list and the history are read only after the tags answer has arrived.
        Backend.await(() -> select.hotAndAllTags != null);
        assertEquals(Arrays.asList("美食", "亲子", "周末"), select.hotSearchList);
        // A newly signed-in user starts with no search history.
        assertEquals(Collections.emptyList(), select.searchHistory);

        select.etSearch.setText("亲子");
        // The search is submitted through the keyboard's search action, as a person would send it.
        select.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = Member.next(select, SearchResultActivity.class);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        Backend.await(() -> result.resultList != null);
        // 亲子 occurs only in the farm post's text, so exactly one result is expected.
        assertEquals(1, result.resultList.size());
        assertEquals("周末亲子农场一日游", result.resultList.get(0).getPublishDetails());
        // a person opens the found post by touching its card
        Touch.tap(Touch.row(result.recyclerView, 0).findViewById(R.id.llItemLayout));
        // Member.next confirms that the card tap started the detail screen.
        Member.next(result, InfoDetailActivity.class);

        SearchSelectActivity again = Robolectric.setupActivity(SearchSelectActivity.class);
        Backend.await(() -> again.hotAndAllTags != null);
        // The history holds exactly the one keyword searched above.
        assertEquals(Arrays.asList("亲子"), again.searchHistory);
        Touch.tap(again.ivDelete);
        // The history is polled until empty after the delete tap instead of being checked at once.
        Backend.await(() -> again.searchHistory.isEmpty());
    }

    @Test
    public void typingAfterSearchStillSuggests() {
        // This test signs no one in; it needs only a post whose text starts with the typed prefix.
        Member.publish(server.addUser("13400000003", "pw"), "温泉度假村", "北京市朝阳区");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("keyword", "温泉")).setup().get();
        Backend.await(() -> result.resultList != null);
        // A search is run with the intent's keyword before anything more is typed.
        result.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the first letter typed after searching fetches suggestions
        result.etSearch.setText("温泉度");
        // The suggestion adapter is created only once suggestions come back.
        Backend.await(() -> result.completeAdapter != null);
        assertEquals(View.VISIBLE, result.llPopupLayout.getVisibility());
        // The published post's text is the first suggestion for the prefix 温泉度.
        assertEquals("温泉度假村", result.lvCompleteListView.getAdapter().getItem(0));
    }
}
