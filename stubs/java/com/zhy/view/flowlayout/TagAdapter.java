// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout): hands a TagFlowLayout one view per item and tells it when the items change.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    void setOwner(TagFlowLayout owner) {
        this.owner = owner;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** Rebuilds the owner's tags from the current items. */
    public void notifyDataChanged() {
        if (owner != null) owner.changeAdapter();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
