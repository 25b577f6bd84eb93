// Stand-in for TopRightMenu (com.zaaach.toprightmenu): the app only holds a reference to the menu and builds none, so the
// stand-in is the menu's type over its activity and nothing more.
package com.zaaach.toprightmenu;

import android.app.Activity;

public class TopRightMenu {
    private final Activity activity;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }
}
