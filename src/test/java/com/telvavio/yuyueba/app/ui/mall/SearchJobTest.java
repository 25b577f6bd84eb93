/*
 * Searches the mall from SearchProductActivity and follows the results screen that the search
 * starts. The hot words come from the backend, and the keyword 果 yields two products in the
 * backend's price order. An unmatched keyword hides the list behind the empty layout. A freshly
 * opened search screen then lists both keywords as history, newest first.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.view.View;

import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Search the mall by keyword; results come sorted by price, an empty result shows no old rows, and the keyword joins the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void searchThenHistory() {
        Shopper.signIn(server);
        SearchProductActivity search = Robolectric.setupActivity(SearchProductActivity.class);
        // tagData being set marks the end of the search screen's backend load; the hot words and
        // history are read only after it.
        Backend.await(() -> search.tagData != null);
        assertEquals(Arrays.asList("苹果", "纸巾"), search.hotSearchList);
        assertEquals(0, search.historyList.size());

        search.etSearch.setText("果");
        Touch.tap(search.tvSearch);
        // Shopper.next waits for the intent the search tap started and checks its target, and the
        // results screen is built from that intent.
        SearchProductResultActivity result = Robolectric.buildActivity(SearchProductResultActivity.class,
                Shopper.next(search, SearchProductResultActivity.class)).setup().get();
        Backend.await(() -> result.products != null && !result.products.isEmpty());
        assertEquals(2, result.products.size());
        assertEquals("赣南果冻橙", result.products.get(0).getProductName());
        assertEquals("红富士苹果", result.products.get(1).getProductName());
        // A keyword that finds nothing shows the empty picture in place of the old rows.
        result.etSearch.setText("无此商品");
        // Changing the text alone reruns the search here, with no tap on a search button.
        Backend.await(() -> result.rlEmptyLayout.getVisibility() == View.VISIBLE);
        assertFalse(result.recyclerView.isShown());

        // A new search screen rereads the history, so both keywords show, the later one first.
        SearchProductActivity again = Robolectric.setupActivity(SearchProductActivity.class);
        Backend.await(() -> again.tagData != null);
        assertEquals(Arrays.asList("无此商品", "果"), again.historyList);
    }
}
