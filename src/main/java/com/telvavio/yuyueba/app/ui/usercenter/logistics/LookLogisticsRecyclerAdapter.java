/*
 * Renders logistics events as a vertical timeline, one row per event, from a list the caller
 * supplies. Each bound row chooses its dot and connector lines from its position, and shows a date
 * and a time derived from the event's ftime. It styles the event text by status: red for "签收",
 * clickable phone numbers for "派件", and grey otherwise. extractPhoneNumbers applies the same phone
 * pattern to a plain string and joins the matches with commas.
 */
package com.telvavio.yuyueba.app.ui.usercenter.logistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LogisticsData;

import com.telvavio.yuyueba.app.util.DateFormatUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LookLogisticsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<LogisticsData.DataEntity> data;

    public LookLogisticsRecyclerAdapter(Context context, List<LogisticsData.DataEntity> data) {
        this.context = context;
        this.data = data;
    }


    //提取电话号码，以逗号分隔
    public final String extractPhoneNumbers(String phoneNumStr) {
        // phoneNumStr must be non-null, since length() is called on it; an empty input returns an
        // empty result at once.
        String resultStr = "";
        if (phoneNumStr.length() <= 0) {
            return resultStr;
        }
        // Matches 1 or 861, then 3, 5 or 8, then nine digits. For example, "call 13812345678 or
        // 15900001111" yields "13812345678,15900001111".
        String rgxStr = "(1|861)(3|5|8)\\d{9}$*";
        Pattern p = Pattern.compile(rgxStr);
        Matcher m = p.matcher(phoneNumStr);
        StringBuffer buf = new StringBuffer();
        while (m.find()) {
            buf.append(m.group());
            buf.append(",");
        }
        int len = buf.length();
        if (len > 0) {
            // Every match appended a comma, so only the final one is removed; with no matches the
            // buffer stays empty and so does the result.
            buf = buf.deleteCharAt(len - 1);
        }
        resultStr = buf.toString();
        return resultStr;
    }

    @Override
    public LogisticsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.look_logistics_item, parent, false);
        return new LogisticsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder, which reads data.size(), is
        // never reached in that case.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //顶部为红色外圈
        if (position == 0) {
            // The newest event, at position 0, hides its top line and gets the red dot. Every
            // other row restores both, because a recycled holder keeps whatever an earlier row
            // set.
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.topLine.setVisibility(View.INVISIBLE);
            logisticsViewHolder.pointView.setImageDrawable(context.getResources().getDrawable(R.drawable.look_logistics_red_circle));
        } else {
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.topLine.setVisibility(View.VISIBLE);
            logisticsViewHolder.pointView.setImageDrawable(context.getResources().getDrawable(R.drawable.look_logcistics_grey_circle));
        }

        // With three events, row 0 hides only its top line, row 1 shows both lines, and row 2
        // hides only its bottom line; a single event hides both.
        if (position == data.size() - 1) {
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.bottomLine.setVisibility(View.INVISIBLE);

        } else {
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        //日期
        LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
        // The date and the time both come from the same ftime value, through formatDate and
        // formatTime.
        logisticsViewHolder.dateView.setText(DateFormatUtil.getInstance().formatDate(data.get(position).getFtime()));
        //时分
        logisticsViewHolder.timeView.setText(DateFormatUtil.getInstance().formatTime(data.get(position).getFtime()));

        // The status must be non-null, since equals is called on it, and the match is exact.
        if (data.get(position).getStatus().equals("签收")) {
            logisticsViewHolder.infoView.setText(data.get(position).getContext());
            logisticsViewHolder.infoView.setTextColor(Color.parseColor("#FF4F54"));
        } else if (data.get(position).getStatus().equals("派件")) {
            // Resetting to the layout's original colors undoes any red or grey that the other
            // branches left on a recycled holder.
            logisticsViewHolder.infoView.setTextColor(logisticsViewHolder.defaultInfoColors);
            //创建一个 SpannableString对象
            SpannableString sp = new SpannableString(data.get(position).getContext());

            // This is the same phone pattern as in extractPhoneNumbers; each match in the event
            // text gets its own span.
            String rgxStr = "(1|861)(3|5|8)\\d{9}$*";

            Pattern patten = Pattern.compile(rgxStr);
            Matcher matcher = patten.matcher(data.get(position).getContext());
            while (matcher.find()) {
                // Captured for each match, so each span dials the number it covers.
                final String phoneNumber = matcher.group();
                //设置部分文字点击事件
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The span draws as red text with no underline, instead of the default
                        // link style.
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#FF4F54"));
                    }

                    @Override
                    public void onClick(View widget) {
                        // Tapping dials the number under the tap.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        context.startActivity(intent);
                    }
                };
                // The span bounds are the match offsets, so only the number itself can be tapped.
                sp.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The spans receive taps only because LinkMovementMethod is set on the view just
                // below.
                logisticsViewHolder.infoView.setText(sp);
                //设置TextView可点击
                logisticsViewHolder.infoView.setMovementMethod(LinkMovementMethod.getInstance());

                //去除高亮颜色
                logisticsViewHolder.infoView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
            // Setting the spanned text once more also covers text with no match, where the loop
            // never ran.
            logisticsViewHolder.infoView.setText(sp);

        } else {
            logisticsViewHolder.infoView.setText(data.get(position).getContext());
            logisticsViewHolder.infoView.setTextColor(Color.parseColor("#9A9A9A"));
        }


    }


    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView timeView;
        public View topLine;
        public ImageView pointView;
        public View bottomLine;
        public TextView infoView;
        public ColorStateList defaultInfoColors;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            timeView = itemView.findViewById(R.id.tvTime);
            topLine = itemView.findViewById(R.id.viewTopLine);
            pointView = itemView.findViewById(R.id.ivPoint);
            bottomLine = itemView.findViewById(R.id.viewBottomLine);
            infoView = itemView.findViewById(R.id.tvInfo);
            // Captured before any row changes the color, so it holds the layout's own color list,
            // which the "派件" branch restores.
            defaultInfoColors = infoView.getTextColors();
        }

    }
}
