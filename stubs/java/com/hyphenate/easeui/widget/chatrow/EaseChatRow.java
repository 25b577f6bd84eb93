// Stand-in for the EaseUI library (Hyphenate chat UI kit): the base of one row of the chat list.
// A subclass inflates its content; the row adds a progress bar and a failure mark below it.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        onInflateView();
        progressBar = new ProgressBar(context);
        statusView = new ImageView(context);
        // a plain red mark for a message that failed
        statusView.setImageDrawable(new ColorDrawable(Color.RED));
        int mark = (int) (16 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(mark, mark));
        addView(statusView, new LayoutParams(mark, mark));
        onFindViewById();
        onSetUpView();
        onViewUpdate(message);
    }

    public EMMessage getMessage() {
        return message;
    }

    public abstract void onInflateView();

    public abstract void onFindViewById();

    public abstract void onSetUpView();

    public abstract void onViewUpdate(EMMessage msg);
}
