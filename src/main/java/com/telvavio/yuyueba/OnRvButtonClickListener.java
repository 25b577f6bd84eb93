package com.telvavio.yuyueba;

/**
 * Callback for a button clicked in a list item. It receives that item's position.
 */
public interface OnRvButtonClickListener {
    void OnButtonClick(int position);
}
