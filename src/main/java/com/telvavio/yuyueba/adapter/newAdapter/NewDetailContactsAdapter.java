/*
 * Shows four fixed contact rows (mobile, two messaging IDs and a landline), each with a label and
 * a value chosen only by row position. The list passed in only decides the row count through
 * getCount, since its contents are never read. Tapping the value in row 0 opens the dialer, rows 1
 * and 2 copy their value to the clipboard and show a "copied" toast, and row 3 does nothing.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavio.yuyueba.R;

import java.util.ArrayList;
import java.util.List;

public class NewDetailContactsAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private Context mContext;

    public NewDetailContactsAdapter(Context mContext, List<String> topBanner) {
        this.mContext = mContext;
        this.list = topBanner;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.adapter_detail_contacts, null);
            holder.tv_contacts_title = convertView.findViewById(R.id.tv_contacts_title);
            holder.tv_telephone = convertView.findViewById(R.id.tv_telephone);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The label and the value depend only on position, so the same four rows appear whatever
        // strings the list holds.
        if (position == 0) {
            holder.tv_contacts_title.setText("手机号码");
            holder.tv_telephone.setText("13800000000");
        } else if (position == 1) {
            holder.tv_contacts_title.setText("QQ号码");
            holder.tv_telephone.setText("100000001");
        } else if (position == 2) {
            holder.tv_contacts_title.setText("微信号码");
            holder.tv_telephone.setText("100000001");
        } else if (position == 3) {
            holder.tv_contacts_title.setText("座机号码");
            holder.tv_telephone.setText("0000-000000");
        }
        holder.tv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; the
                // user still places the call, so no call permission is needed.
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13800000000"));
                    mContext.startActivity(intent);
                } else if (position != 3) {
                    Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
                    // The clipboard service is looked up on each tap, and the "Label" string is
                    // only the ClipData's description, not the copied text.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", "100000001");
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
        return convertView;
    }

    class Holder {
        TextView tv_contacts_title, tv_telephone;
    }


}
