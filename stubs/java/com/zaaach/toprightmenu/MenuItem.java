// Stand-in for TopRightMenu (com.zaaach.toprightmenu): one entry of the menu, its text.
package com.zaaach.toprightmenu;

public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
