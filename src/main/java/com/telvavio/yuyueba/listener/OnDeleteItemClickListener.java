/*
 * Callback for a delete action on a RecyclerView row, passing view, holder and scenicMajorId.
 */
package com.telvavio.yuyueba.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnDeleteItemClickListener {
    void OnDeleteItemClick(View view, RecyclerView.ViewHolder holder, String scenicMajorId);
}
