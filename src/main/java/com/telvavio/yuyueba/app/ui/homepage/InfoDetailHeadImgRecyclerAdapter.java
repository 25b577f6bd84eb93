package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;

import com.telvavio.yuyueba.app.model.ShareUser;

import java.util.List;

/**
 * The row of sharer avatars on a post's detail: the share-user adapter, given its context, its
 * users and a click listener.
 */
public class InfoDetailHeadImgRecyclerAdapter extends InfoDetailShareUserRecyclerViewAdapter {

    public InfoDetailHeadImgRecyclerAdapter(Context context, List<ShareUser> shareUsers) {
        this.context = context;
        this.shareUsers = shareUsers;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener extends OnItemClickListener {
    }
}
