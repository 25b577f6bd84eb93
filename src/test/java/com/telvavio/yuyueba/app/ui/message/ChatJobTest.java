/*
 * Opens ChatRoomActivity with the extras a post's detail screen passes and checks the chat through
 * the chat library's client. The first row is a card for the post, and a typed text goes out as
 * the second message of the conversation. MainActivity's Messages tab then lists the chat under
 * the author's name with that text. Signing in as the author shows both messages counted as
 * unread. SignedIn.as both stores the user on the device and logs in to chat, so whoever it was
 * last called for is the one sending or reading.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowPublishInfo;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat with a post's author from the post, and the chat in the Messages tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void chatFromPostSendsCardThenTextAndListsIt() {
        StubServer.User me = server.addUser("13900004201", "pw4201");
        StubServer.User author = server.addUser("13900004202", "pw4202");
        SignedIn.as(me);
        String authorIm = (String) author.profile.get("imUserId");

        // as InfoDetailActivity opens it
        Intent intent = new Intent().putExtra("user_Id", authorIm).putExtra("user_name", "作者")
                .putExtra("user_heading", "").putExtra("my_Id", (String) me.profile.get("imUserId"))
                .putExtra("my_name", "我").putExtra("my_heading", "")
                .putExtra("info_title", "二手自行车").putExtra("info_image", "").putExtra("info_id", 42);
        // The info_* extras make the chat open with the post card as its first list row, before
        // any text is typed.
        ChatRoomActivity chat = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        ListView list = SignedIn.find(chat.chatFragment.getView(), ListView.class);
        View card = list.getAdapter().getView(0, null, list);
        assertTrue(card instanceof EaseChatRowPublishInfo);
        assertEquals("二手自行车", ((TextView) card.findViewById(R.id.tvPublishTitle)).getText().toString());

        EditText input = SignedIn.find(chat.chatFragment.getView(), EditText.class);
        input.setText("还在吗");
        // The send button is found as the first Button under the input's parent.
        Touch.tap(SignedIn.find((View) input.getParent(), Button.class));
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(authorIm).getAllMessages();
        // Two messages, the post card and the text, so the text sits at index 1.
        assertEquals(2, sent.size());
        assertEquals("还在吗", ((EMTextMessageBody) sent.get(1).getBody()).getMessage());
        assertEquals(2, list.getAdapter().getCount());

        // the Messages tab lists the chat under the author's name, with the last text
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(host.rlMessageTab);
        final MessageFragment tab = (MessageFragment) host.messageFragment;
        Backend.await(() -> tab.llChatLayout != null);
        // The chat section is opened by tapping its header before its rows are read.
        Touch.tap(tab.llChatLayout);
        assertEquals(View.VISIBLE, tab.llChatDataLayout.getVisibility());
        View row = tab.llChatDataLayout.getChildAt(1);
        assertEquals("作者", ((TextView) row.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("还在吗", ((TextView) row.findViewById(R.id.tvInfo)).getText().toString());

        // the author finds both messages unread
        SignedIn.as(author);
        // showChats reloads the list for the now signed-in author, whose badge counts both the
        // card and the text, hence 2.
        tab.showChats();
        assertEquals("2", tab.tvChatCount.getText().toString());
        assertEquals(View.VISIBLE, tab.tvChatCount.getVisibility());
    }
}
