/*
 * Checks the notices list and the read mark. A new user loads the list, taps the first unread
 * notice's card, which opens the web screen, and then polls the stub until it reports that notice
 * read. A fresh list screen must then show only the first notice read.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import app.api.ApiUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The notices list; opening an unread notice marks it read for this user. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {
    /**
     * Fetched once in the class setup.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void openingANoticeMarksItRead() {
        StubServer.User user = Member.signIn(server);
        NoticeActivity notices = Robolectric.setupActivity(NoticeActivity.class);
        // The adapter is set only after the list answer arrives, so waiting on it makes the
        // notices list safe to read.
        Backend.await(() -> notices.adapter != null);
        assertEquals(2, notices.notices.size());
        assertEquals("平台公告：春节服务安排", notices.notices.get(0).getNoticeTitle());
        assertEquals(0, notices.notices.get(0).getIsRead());

        Touch.tap(Touch.row(notices.recyclerView, 0).findViewById(R.id.llItemCardLayout));
        Member.next(notices, CommonWebActivity.class);
        // The app shows nothing of the read mark's answer, so the test polls the stub's list for
        // this user until isRead is 1.
        Backend.await(() -> Member.get(ApiUrls.noticeListUrl + "?userId=" + user.userId).contains("\"isRead\":1"));

        NoticeActivity again = Robolectric.setupActivity(NoticeActivity.class);
        Backend.await(() -> again.adapter != null);
        assertEquals(1, again.notices.get(0).getIsRead());
        // The second notice, never opened, stays unread.
        assertEquals(0, again.notices.get(1).getIsRead());
    }
}
