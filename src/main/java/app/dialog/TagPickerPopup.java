/*
 * Shows a full-screen popup where the user picks up to five tags from four sources: tags passed in
 * as already selected, a history list, recommendations fetched from the server, and free text
 * typed into an input. The constructor inflates the layout, builds flow-layout adapters over one
 * shared selectedTags list and wires the click handlers. Each handler changes that list and then
 * calls notifyDataChanged on whichever adapters exist, so history and recommendation chips are
 * recoloured to match the selection. Recommendations arrive asynchronously:
 * RecommendRequestCallback fills recommendTags and recommendAdapter, and the nested helper types
 * reach the views through that callback. The sure button hands the list to OnTagsChangedListener,
 * and any dismissal resets the activity window alpha to 1.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishInfoTag;
import com.telvavio.yuyueba.app.model.Result;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.KeyboardUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagPickerPopup extends PopupWindow implements View.OnClickListener {

    // 选择的标签
    public List<PublishInfoTag> selectedTags = new ArrayList<>();
    /**
     * Replaced in the constructor by the caller's list rather than a copy, so the history delete
     * icon also empties the caller's list.
     */
    public List<PublishInfoTag> historyTags = new ArrayList<>();
    /**
     * Overwritten with the list parsed from a successful recommendation response;
     * RecommendTagClickListener indexes into this field by chip position.
     */
    public List<PublishInfoTag> recommendTags = new ArrayList<>();
    public List<PublishInfoTag> pendingTags = new ArrayList<>();
    public Context context;
    public OnTagsChangedListener tagsChangedListener;
    /**
     * Created in the constructor only when the initial selection is non-empty; otherwise the first
     * history, recommendation or create action that adds a tag creates it.
     */
    public TagAdapter<PublishInfoTag> selectedAdapter;
    /**
     * Stays null when no history was passed in, which is why the other handlers check it before
     * refreshing.
     */
    public TagAdapter<PublishInfoTag> historyAdapter;
    /**
     * Null until the recommendation request succeeds with a non-empty list.
     */
    public TagAdapter<PublishInfoTag> recommendAdapter;
    /**
     * Kept as a field so updateLineVisibility can look the section views up again after the
     * asynchronous response.
     */
    public View contentView;

    /**
     * publishCategoryId and publishDetails are sent only as the classifyId and publishDetails
     * request parameters; listener is called on confirm without a null check, so it must not be
     * null.
     */
    public TagPickerPopup(final Activity activity, final List<PublishInfoTag> selectedTags, final List<PublishInfoTag> historyTags, int publishCategoryId, String publishDetails, OnTagsChangedListener listener) {
        super(activity);
        this.context = activity;
        // The list is stored by reference, so every add and remove below changes the caller's list
        // at once, even if the popup is later cancelled.
        this.selectedTags = selectedTags;
        this.historyTags = historyTags;
        this.tagsChangedListener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件的视图
        contentView = inflater.inflate(R.layout.popup_create_publish_tag, null);

        final EditText tagInput = contentView.findViewById(R.id.etTag);
        TextView cancelBtn = contentView.findViewById(R.id.tvCancel);
        TextView sureBtn = contentView.findViewById(R.id.tvSure);
        TextView createBtn = contentView.findViewById(R.id.tvCreateTag);
        final LinearLayout selectLayout = contentView.findViewById(R.id.llSelectLayout);
        final LinearLayout historyLayout = contentView.findViewById(R.id.llHistoryLayout);
        final LinearLayout recommendLayout = contentView.findViewById(R.id.llRecommendLayout);
        final LinearLayout createLayout = contentView.findViewById(R.id.llCreateLayout);
        final TagFlowLayout selectFlow = contentView.findViewById(R.id.flowSelectLayout);
        final TagFlowLayout historyFlow = contentView.findViewById(R.id.flowHistoryLayout);
        final TagFlowLayout recommendFlow = contentView.findViewById(R.id.flowRecommendLayout);
        final TagFlowLayout createFlow = contentView.findViewById(R.id.flowCreateLayout);
        ImageView historyDeleteIcon = contentView.findViewById(R.id.ivHistoryDeleteIcon);
        ImageView closeIcon = contentView.findViewById(R.id.ivClose);
        final View lineView = contentView.findViewById(R.id.viewLine);

        // Close, cancel and sure all go through the onClick switch at the end of the class.
        closeIcon.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        // The selected section is shown only when the caller supplied at least one tag; otherwise
        // its adapter is built later, on the first addition.
        if (selectedTags != null && !selectedTags.isEmpty()) {
            selectLayout.setVisibility(View.VISIBLE);
            selectedAdapter = new TagAdapter<PublishInfoTag>(selectedTags) {

                @Override
                public View getView(FlowLayout parent, int position, PublishInfoTag publishInfoTag) {
                    View convertView = LayoutInflater.from(activity).inflate(R.layout.tag_select_item, selectFlow, false);
                    ImageView mLeftIcon = convertView.findViewById(R.id.ivTagLeftIcon);
                    TextView mTagName = convertView.findViewById(R.id.tvTagName);
                    ImageView mRightIcon = convertView.findViewById(R.id.ivTagRightIcon);

                    mTagName.setText(publishInfoTag.getTag());

                    return convertView;
                }
            };
            selectFlow.setAdapter(selectedAdapter);
            selectFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    // The position is also the list index, because the adapter wraps this same
                    // list. History and recommendation chips are refreshed afterwards so the
                    // removed tag loses its red highlight there.
                    selectedTags.remove(position);
                    selectedAdapter.notifyDataChanged();
                    if (selectedTags.isEmpty()) {
                        selectLayout.setVisibility(View.GONE);
                    }
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataChanged();
                    }
                    if (recommendAdapter != null) {
                        recommendAdapter.notifyDataChanged();
                    }
                    return false;
                }
            });
        } else {
            selectLayout.setVisibility(View.GONE);
        }

        if (historyTags != null && !historyTags.isEmpty()) {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter = new TagAdapter<PublishInfoTag>(historyTags) {
                @Override
                public View getView(FlowLayout parent, int position, PublishInfoTag publishInfoTag) {
                    View convertView = LayoutInflater.from(activity).inflate(R.layout.tag_history_item, historyFlow, false);
                    final ImageView ivTagLeftIcon = convertView.findViewById(R.id.ivTagLeftIcon);
                    final TextView tvTagName = convertView.findViewById(R.id.tvTagName);

                    tvTagName.setText(publishInfoTag.getTag());

                    // Selection is compared by tag text, not by object, through a map of index to
                    // text. For example, selected ["a","b"] gives {0:"a",1:"b"}, so a history chip
                    // "b" is drawn with icon_label and red text, while "c" is drawn grey.
                    Map<Integer, String> chooseTags = new HashMap<Integer, String>();
                    for (int i = 0; i < selectedTags.size(); i++) {
                        chooseTags.put(i, selectedTags.get(i).getTag());
                    }
                    //判断chooseTags里有无publishInfoTag，有选中状态，无未选中状态
                    if (chooseTags.containsValue(publishInfoTag.getTag())) {
                        ivTagLeftIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_label));
                        tvTagName.setTextColor(Color.parseColor("#ff4f54"));
                    } else {
                        ivTagLeftIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_gray));
                        tvTagName.setTextColor(Color.parseColor("#333333"));
                    }

                    return convertView;
                }
            };
            historyFlow.setAdapter(historyAdapter);
            historyFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    //判断选择标签列表中是否已存在
                    Map<Integer, String> chooseTags = new HashMap<Integer, String>();
                    for (int i = 0; i < selectedTags.size(); i++) {
                        chooseTags.put(i, selectedTags.get(i).getTag());
                    }
                    if (chooseTags.containsValue(historyTags.get(position).getTag())) {
                        int index = -1;
                        // The loop keeps overwriting index, so it ends on the last match; if the
                        // text occurs twice in the selection, only the later entry is removed.
                        for (int i = 0; i < selectedTags.size(); i++) {
                            if (selectedTags.get(i).getTag().equals(historyTags.get(position).getTag())) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            selectedTags.remove(index);
                            // Not null-checked because selectedAdapter exists whenever
                            // selectedTags holds something: every path that adds a tag creates the
                            // adapter if it is missing.
                            selectedAdapter.notifyDataChanged();
                            if (selectedTags.isEmpty()) {
                                selectLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Limit of five: with five selected, a sixth addition only shows the "at
                        // most 5 tags" toast and changes nothing.
                        if (selectedTags.size() < 5) {
                            // The history object itself is added, so the selection and the history
                            // list then share that instance.
                            selectedTags.add(historyTags.get(position));
                            selectLayout.setVisibility(View.VISIBLE);
                            if (selectedAdapter != null) {
                                selectedAdapter.notifyDataChanged();
                            } else {
                                selectLayout.setVisibility(View.VISIBLE);
                                // Built here because the constructor skipped the selected section
                                // when the list started empty; the remove listener must be
                                // attached now for the same reason.
                                selectedAdapter = new TagAdapter<PublishInfoTag>(selectedTags) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, PublishInfoTag publishInfoTag) {
                                        View convertView = LayoutInflater.from(activity).inflate(R.layout.tag_select_item, selectFlow, false);
                                        ImageView mLeftIcon = convertView.findViewById(R.id.ivTagLeftIcon);
                                        TextView mTagName = convertView.findViewById(R.id.tvTagName);
                                        ImageView mRightIcon = convertView.findViewById(R.id.ivTagRightIcon);

                                        mTagName.setText(publishInfoTag.getTag());

                                        return convertView;
                                    }
                                };
                                selectFlow.setAdapter(selectedAdapter);
                                selectFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        selectedTags.remove(position);
                                        selectedAdapter.notifyDataChanged();
                                        if (selectedTags.isEmpty()) {
                                            selectLayout.setVisibility(View.GONE);
                                        }
                                        if (historyAdapter != null) {
                                            historyAdapter.notifyDataChanged();
                                        }
                                        if (recommendAdapter != null) {
                                            recommendAdapter.notifyDataChanged();
                                        }
                                        return false;
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showShortToast(activity, "最多选择5个标签");
                        }
                    }
                    //改变历史标签选择状态
                    historyAdapter.notifyDataChanged();
                    //改变推荐标签选择状态
                    if (recommendAdapter != null) {
                        recommendAdapter.notifyDataChanged();
                    }
                    return false;
                }
            });
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        //获取推荐标签
        ApiClient client = new ApiClient(activity);
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", String.valueOf(publishCategoryId));
        map.put("publishDetails", publishDetails);
        client.post2(map, ApiUrls.RECOMMEND_TAGS_URL, new RecommendRequestCallback(recommendLayout, activity, recommendFlow, selectedTags, selectLayout, selectFlow));

        // This reads recommendLayout's visibility right after the request is issued. The callback
        // shows or hides recommendLayout later and then updates lineView again.
        if (historyLayout.getVisibility() == View.VISIBLE && recommendLayout.getVisibility() == View.VISIBLE) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input is ignored, and the trimmed text is used for the
                // duplicate check, the new tag and the saved record.
                if (!TextUtils.isEmpty(tagInput.getText().toString().trim())) {
                    // The limit is checked before the duplicate check, so with five tags selected
                    // even a duplicate entry shows the limit toast.
                    if (selectedTags.size() < 5) {
                        //判断选择标签列表中是否已存在
                        Map<Integer, String> chooseTags = new HashMap<Integer, String>();
                        for (int i = 0; i < selectedTags.size(); i++) {
                            chooseTags.put(i, selectedTags.get(i).getTag());
                        }
                        // The match is exact and case-sensitive through String.equals, so "Run" is
                        // accepted when "run" is already selected.
                        if (chooseTags.containsValue(tagInput.getText().toString().trim())) {
                            ToastUtil.showShortToast(activity, "已经存在，请换一个");
                        } else {
                            // The first constructor argument is 0.0, and the same 0.0 is passed
                            // when the tag is saved below.
                            PublishInfoTag publishInfoTag = new PublishInfoTag(0.0, tagInput.getText().toString().trim());
                            selectedTags.add(publishInfoTag);
                            selectLayout.setVisibility(View.VISIBLE);
                            if (selectedAdapter != null) {
                                selectedAdapter.notifyDataChanged();
                            } else {
                                selectedAdapter = new TagAdapter<PublishInfoTag>(selectedTags) {
                                    @Override
                                    public View getView(FlowLayout parent, int position, PublishInfoTag publishInfoTag) {
                                        View convertView = LayoutInflater.from(activity).inflate(R.layout.tag_select_item, selectFlow, false);
                                        ImageView mLeftIcon = convertView.findViewById(R.id.ivTagLeftIcon);
                                        TextView mTagName = convertView.findViewById(R.id.tvTagName);
                                        ImageView mRightIcon = convertView.findViewById(R.id.ivTagRightIcon);

                                        mTagName.setText(publishInfoTag.getTag());

                                        return convertView;
                                    }
                                };
                                selectFlow.setAdapter(selectedAdapter);
                                selectFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                    @Override
                                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                                        selectedTags.remove(position);
                                        selectedAdapter.notifyDataChanged();
                                        if (selectedTags.isEmpty()) {
                                            selectLayout.setVisibility(View.GONE);
                                        }
                                        if (historyAdapter != null) {
                                            historyAdapter.notifyDataChanged();
                                        }
                                        if (recommendAdapter != null) {
                                            recommendAdapter.notifyDataChanged();
                                        }
                                        return false;
                                    }
                                });
                            }
                            // Refreshed so that a history or recommended chip with the same text
                            // as the new tag turns red.
                            if (historyAdapter != null) {
                                historyAdapter.notifyDataChanged();
                            }
                            if (recommendAdapter != null) {
                                recommendAdapter.notifyDataChanged();
                            }
                            //保存自定义标签
                            AppDatabase.savePublishTag(activity, tagInput.getText().toString().trim(), 0.0);
                            tagInput.setText("");
                            KeyboardUtils.hideKeyboard(tagInput, activity);
                        }
                    } else {
                        ToastUtil.showShortToast(activity, "最多选择5个标签");
                    }
                }
            }
        });

        // Clears history in three places: the shared list and its chips, the stored tags in
        // AppDatabase, and the section itself, together with the divider that needs both sections.
        historyDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyTags.clear();
                historyAdapter.notifyDataChanged();
                AppDatabase.clearPublishTags(activity);
                historyLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        });

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        // Focusable so the EditText can take keyboard input; outside touches do not dismiss;
        // clipping is off so the full-screen window may extend past the normal screen bounds.
        this.setClippingEnabled(false);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from close, cancel, sure or otherwise, and
                // makes the activity window fully opaque again.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Handles the recommendation response. Its fields are read by RecommendTagAdapter,
     * SelectedTagAdapter and the click listeners, which reach the views and the shared
     * selectedTags through it.
     */
    class RecommendRequestCallback extends MainThreadCallback {
        private LinearLayout recommendLayout;
        private Activity activity;
        private TagFlowLayout recommendFlowLayout;
        private List<PublishInfoTag> selectedTags;
        private TagFlowLayout selectFlowLayout;
        private LinearLayout selectLayout;

        public RecommendRequestCallback(LinearLayout recommendLayout, Activity activity, TagFlowLayout recommendFlowLayout, List<PublishInfoTag> selectedTags, LinearLayout selectLayout, TagFlowLayout selectFlowLayout) {
            super();
            this.recommendLayout = recommendLayout;
            this.activity = activity;
            this.recommendFlowLayout = recommendFlowLayout;
            // This is the same list object as the popup's selectedTags field, so changes made
            // through the callback and through the constructor's handlers are seen by both.
            this.selectedTags = selectedTags;
            this.selectLayout = selectLayout;
            this.selectFlowLayout = selectFlowLayout;
        }

        @Override
        public void onError(String error) {
            // On a failed request the recommendation section is hidden and the divider is worked
            // out again.
            recommendLayout.setVisibility(View.GONE);
            updateLineVisibility();
        }

        @Override
        public void onSuccess(String json) {
            // Any status other than 200 is treated as "no recommendations" and hides the section.
            Result tags = new Gson().fromJson(json, Result.class);
            if (tags.getStatus() == 200) {
                // Converts tags.getData() into a List<PublishInfoTag> by turning it into JSON and
                // parsing that again with the captured list type, and stores the result in the
                // outer recommendTags field.
                recommendTags = new Gson().fromJson(new Gson().toJson(tags.getData()), new TagListTypeToken(this).getType());
                if (recommendTags != null && !recommendTags.isEmpty()) {
                    recommendLayout.setVisibility(View.VISIBLE);
                    // Assigned to the outer field so the history, selected and create handlers can
                    // refresh recommendation highlights too.
                    recommendAdapter = new RecommendTagAdapter(this, recommendTags);
                    recommendFlowLayout.setAdapter(recommendAdapter);
                    recommendFlowLayout.setOnTagClickListener(new RecommendTagClickListener(this));
                } else {
                    //没有推荐标签
                    recommendLayout.setVisibility(View.GONE);
                }
            } else {
                //没有推荐标签
                recommendLayout.setVisibility(View.GONE);
            }
            // Needed because the constructor worked out the divider before this response existed;
            // only now is the final state of the recommendation section known.
            updateLineVisibility();
        }
    }

    /**
     * Shows the divider only while both the history and recommendation sections are visible; the
     * views are looked up through contentView because this runs outside the constructor.
     */
    private void updateLineVisibility() {
        View historyLayout = contentView.findViewById(R.id.llHistoryLayout);
        View recommendLayout = contentView.findViewById(R.id.llRecommendLayout);
        View lineView = contentView.findViewById(R.id.viewLine);
        lineView.setVisibility(historyLayout.getVisibility() == View.VISIBLE && recommendLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * A concrete subclass so that Gson can read the List<PublishInfoTag> type argument at runtime;
     * the stored callback is not used by the type lookup.
     */
    class TagListTypeToken extends TypeToken<List<PublishInfoTag>> {
        private RecommendRequestCallback callback;

        public TagListTypeToken(RecommendRequestCallback callback) {
            super();
            this.callback = callback;
        }
    }

    /**
     * Draws recommendation chips with the same rule as history: red icon_label when a selected tag
     * has the same text, grey otherwise.
     */
    class RecommendTagAdapter extends TagAdapter<PublishInfoTag> {
        private RecommendRequestCallback callback;

        public RecommendTagAdapter(RecommendRequestCallback callback, List tags) {
            super(tags);
            this.callback = callback;
        }

        @Override
        public View getView(FlowLayout parent, int position, PublishInfoTag publishInfoTag) {
            // The activity and the parent flow layout come from the callback, since this adapter
            // is created inside onSuccess.
            View convertView = LayoutInflater.from(callback.activity).inflate(R.layout.tag_recommend_item, callback.recommendFlowLayout, false);
            ImageView mLeftIcon = convertView.findViewById(R.id.ivTagLeftIcon);
            TextView mTagName = convertView.findViewById(R.id.tvTagName);

            mTagName.setText(publishInfoTag.getTag());

            // The map is rebuilt on every getView, so each refresh shows the current selection.
            Map<Integer, String> chooseTags = new HashMap<Integer, String>();
            for (int i = 0; i < callback.selectedTags.size(); i++) {
                chooseTags.put(i, callback.selectedTags.get(i).getTag());
            }
            //判断chooseTags里有无publishInfoTag，有选中状态，无未选中状态
            if (chooseTags.containsValue(publishInfoTag.getTag())) {
                mLeftIcon.setImageDrawable(callback.activity.getResources().getDrawable(R.drawable.icon_label));
                mTagName.setTextColor(Color.parseColor("#ff4f54"));
            } else {
                mLeftIcon.setImageDrawable(callback.activity.getResources().getDrawable(R.drawable.icon_gray));
                mTagName.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }
    }

    /**
     * Used for the selected section only when its first tag comes from a recommendation. It
     * reaches the activity and the selected flow layout through listener then callback.
     */
    static class SelectedTagAdapter extends TagAdapter<PublishInfoTag> {
        private RecommendTagClickListener clickListener;

        public SelectedTagAdapter(RecommendTagClickListener clickListener, List tags) {
            super(tags);
            this.clickListener = clickListener;
        }

        @Override
        public View getView(FlowLayout parent, int position, PublishInfoTag publishInfoTag) {
            View convertView = LayoutInflater.from(clickListener.callback.activity).inflate(R.layout.tag_select_item, clickListener.callback.selectFlowLayout, false);
            ImageView mLeftIcon = convertView.findViewById(R.id.ivTagLeftIcon);
            TextView mTagName = convertView.findViewById(R.id.tvTagName);
            ImageView mRightIcon = convertView.findViewById(R.id.ivTagRightIcon);

            mTagName.setText(publishInfoTag.getTag());

            return convertView;
        }
    }

    /**
     * Remove handler for a selected section created from a recommendation click. It matches the
     * constructor's remove handler, but reaches the list and layout through the callback chain.
     */
    class SelectedTagClickListener implements TagFlowLayout.OnTagClickListener {
        private RecommendTagClickListener clickListener;

        public SelectedTagClickListener(RecommendTagClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            clickListener.callback.selectedTags.remove(position);
            // Uses the outer selectedAdapter, which at this point is the SelectedTagAdapter
            // wrapping the same list.
            selectedAdapter.notifyDataChanged();
            if (clickListener.callback.selectedTags.isEmpty()) {
                clickListener.callback.selectLayout.setVisibility(View.GONE);
            }
            if (historyAdapter != null) {
                historyAdapter.notifyDataChanged();
            }
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataChanged();
            }
            return false;
        }
    }

    /**
     * Toggles a recommended tag in or out of the selection, using the same text match, last-match
     * removal and five-tag limit as the history handler.
     */
    class RecommendTagClickListener implements TagFlowLayout.OnTagClickListener {
        final private RecommendRequestCallback callback;

        public RecommendTagClickListener(RecommendRequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            //判断选择标签列表中是否已存在
            Map<Integer, String> chooseTags = new HashMap<Integer, String>();
            for (int i = 0; i < callback.selectedTags.size(); i++) {
                chooseTags.put(i, callback.selectedTags.get(i).getTag());
            }
            // Indexes the outer recommendTags by position, which works because recommendAdapter
            // wraps that same list.
            if (chooseTags.containsValue(recommendTags.get(position).getTag())) {
                int index = -1;
                for (int i = 0; i < callback.selectedTags.size(); i++) {
                    if (callback.selectedTags.get(i).getTag().equals(recommendTags.get(position).getTag())) {
                        index = i;
                    }
                }
                if (index != -1) {
                    callback.selectedTags.remove(index);
                    selectedAdapter.notifyDataChanged();
                    if (callback.selectedTags.isEmpty()) {
                        callback.selectLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (callback.selectedTags.size() < 5) {
                    // Adds the recommended object itself; a later history click with the same text
                    // will still find it by text.
                    callback.selectedTags.add(recommendTags.get(position));
                    callback.selectLayout.setVisibility(View.VISIBLE);
                    if (selectedAdapter != null) {
                        selectedAdapter.notifyDataChanged();
                    } else {
                        callback.selectLayout.setVisibility(View.VISIBLE);
                        // When the selection starts empty, the first recommended tag creates the
                        // selected adapter and its remove listener here.
                        selectedAdapter = new SelectedTagAdapter(this, callback.selectedTags);
                        callback.selectFlowLayout.setAdapter(selectedAdapter);
                        callback.selectFlowLayout.setOnTagClickListener(new SelectedTagClickListener(this));
                    }
                } else {
                    ToastUtil.showShortToast(callback.activity, "最多选择5个标签");
                }
            }
            //改变推荐标签选择状态
            recommendAdapter.notifyDataChanged();
            //改变历史标签选择状态
            if (historyAdapter != null) {
                historyAdapter.notifyDataChanged();
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        // Cancel and close only dismiss. Because selectedTags is the caller's list, changes made
        // in the popup stay in that list either way.
        switch (v.getId()) {
            case R.id.tvCancel:
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvSure:
                // Passes the same live list instance, not a snapshot, to the listener, and then
                // dismisses.
                tagsChangedListener.onTagsChanged(selectedTags);
                dismiss();
                break;
        }
    }

    /**
     * Receives the selection when the user confirms with the sure button; the list passed in is
     * the one the caller originally gave to the constructor.
     */
    public interface OnTagsChangedListener {
        void onTagsChanged(List<PublishInfoTag> tags);
    }
}
