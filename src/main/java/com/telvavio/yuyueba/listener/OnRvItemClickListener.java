/*
 * Callback for a RecyclerView row click, passing the clicked view, holder and position.
 */
package com.telvavio.yuyueba.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnRvItemClickListener {
    void OnItemClick(View view, RecyclerView.ViewHolder holder, int position);
}
