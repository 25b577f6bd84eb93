/*
 * Creates an ItemTouchHelper whose behaviour comes entirely from a CustomItemTouchHelperCallback
 * wrapping the given listener.
 */
package com.telvavio.yuyueba.app.widget;

import android.support.v7.widget.helper.ItemTouchHelper;

public class CustomItemTouchHelper extends ItemTouchHelper {

    public CustomItemTouchHelper(CustomItemTouchHelperCallback.ItemTouchListener listener) {
        super(new CustomItemTouchHelperCallback(listener));
    }
}
