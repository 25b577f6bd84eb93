package app.banner.listener;

import app.banner.model.LabeledItem;

/** Told which banner page is shown. */
public interface OnItemSelectedListener {
    void onItemSelected(int position, LabeledItem item);
}
