/*
 * Sending happens once in onCreate, while every row the list builds passes through createChatRow,
 * which picks the card row by the info_title attribute and wires its button to onPublishInfoClick;
 * the attributes written here are the same ones read there.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.PublishInfoRowListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowPublishInfo;

/**
 * 聊天界面. Opened from an info post (info_title, info_image, info_id), it first sends the post's
 * card to the other user; a card shows in the chat as an EaseChatRowPublishInfo, and its button
 * opens the post.
 */
public class EaseChatFragment extends com.hyphenate.easeui.ui.EaseChatFragment implements PublishInfoRowListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must always be created with
        // an arguments bundle.
        String infoTitle = getArguments().getString("info_title");
        // 发送信息卡片, once per opening
        if (savedInstanceState == null && !TextUtils.isEmpty(infoTitle)) {
            // The text body is a readable form of the title; the attributes carry the title, image
            // and id that createChatRow and onPublishInfoClick look for.
            EMMessage card = EMMessage.createTxtSendMessage("信息：" + infoTitle, toChatUsername);
            card.setAttribute("info_title", infoTitle);
            card.setAttribute("info_image", getArguments().getString("info_image", ""));
            // Missing extras fall back to an empty image and to id 0.
            card.setAttribute("info_id", getArguments().getInt("info_id", 0));
            sendMessage(card);
        }
    }

    @Override
    protected EaseChatRow createChatRow(final EMMessage message, int position, BaseAdapter adapter) {
        // A message is a card exactly when it has an info_title attribute; all others get the
        // library's default row.
        if (message.getStringAttribute("info_title", null) == null) {
            return super.createChatRow(message, position, adapter);
        }
        EaseChatRowPublishInfo row = new EaseChatRowPublishInfo(getActivity(), message, position, adapter);
        row.findViewById(R.id.btnLookPublishInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishInfoClick(message);
            }
        });
        return row;
    }

    /**
     * 查看信息详情
     */
    @Override
    public void onPublishInfoClick(EMMessage message) {
        Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
        intent.putExtra("publishId", message.getIntAttribute("info_id", 0));
        startActivity(intent);
    }
}
