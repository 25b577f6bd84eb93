package app.banner.listener;

import java.util.ArrayList;

import app.banner.model.LabeledItem;

/** Told when the banner has its pages. */
public interface OnListLoadedListener {
    void onListLoaded(int position, ArrayList<LabeledItem> items);
}
