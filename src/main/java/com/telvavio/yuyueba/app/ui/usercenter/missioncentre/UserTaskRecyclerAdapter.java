/*
 * Turns a list of UserTask into rows that show a title, a reward, optional progress and a
 * status-styled button. onBindViewHolder picks the button background from taskFinishStatus and
 * wires the button's click. Status 1 dispatches on templateId to a TaskActionListener method,
 * status 3 calls onCheckVideoAds with the row position, and other statuses do nothing. The host
 * supplies the listener, which does all navigation and network work.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserTask;

import java.util.List;

public class UserTaskRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to load the button drawables.
     */
    public Context context;
    /**
     * Held as given; getItemCount treats null as empty.
     */
    public List<UserTask> tasks;
    public TaskActionListener listener;

    /**
     * Each method is a request coming from a row. The int passed to the open methods is the task's
     * taskSign, while onCheckVideoAds receives the adapter position.
     */
    public interface TaskActionListener {
        void openUserHome(int userId);

        void openPublishFeed(int publishId);

        void openPublishPreview(int publishId);

        void openPublishDetail(int publishId);

        void openPublishReview(int publishId);

        void openDrawCash();

        void onEmptyAction();

        void postGoHomeToShare();

        void postGoHomeToShareNow();

        void openRecharge();

        void openEditUserInfo();

        void openEditUserInfoFromTask();

        void openEditUserInfoProfile();

        void openRealNameCertification();

        void onCheckVideoAds(int position);
    }


    public UserTaskRecyclerAdapter(Context context, List<UserTask> tasks, TaskActionListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never indexes a null list.
        if (tasks != null && !tasks.isEmpty()) {
            return tasks.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载Item的布局
        View view = LayoutInflater.from(context).inflate(R.layout.my_task_item, parent, false);
        //创建ViewHolder
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserTask task = tasks.get(position);
        // The cast holds because onCreateViewHolder only creates TaskViewHolder instances.
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        viewHolder.titleText.setText(task.getTaskName());
        // For example, an award of 20 shows "+20".
        viewHolder.coinCountText.setText("+" + task.getTaskAward());

        // Progress shows only for tasks that need more than one completion. A condition of 5 with
        // 3 done sets the bar to 3 of 5 and the texts to "3" and "/5". A condition of 1 or less
        // hides the progress layout.
        if (task.getTaskCondition() > 1) {//展示进度
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setMax(task.getTaskCondition());
            viewHolder.progressBar.setProgress(task.getTaskCompletedCount());
            viewHolder.progressText.setText("" + task.getTaskCompletedCount());
            viewHolder.progressMaxText.setText("/" + task.getTaskCondition());
        } else {
            viewHolder.progressLayout.setVisibility(View.GONE);
        }


        // Statuses 1 to 4 each pick their own drawable. Any other value falls back to the status 1
        // drawable.
        switch (task.getTaskFinishStatus()) {
            case 1:
                viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_tofinish));
                break;
            case 2:
                viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_haveinhand));
                break;
            case 3:
                viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_receive));
                break;
            case 4:
                viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_havereceived));
                break;
            default:
                viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_tofinish));
                break;
        }


        // The click listener keeps the task and position from this bind.
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // templateId 12, or any value without a case, does nothing. Template 8 calls
                // onEmptyAction, which the fragment leaves empty.
                if (task.getTaskFinishStatus() == 1) {
                    switch (task.getTemplateId()) {
                        case 1:
                            listener.openEditUserInfoFromTask();
                            break;
                        case 2:
                            listener.openEditUserInfoProfile();
                            break;
                        case 3:
                            listener.openEditUserInfo();
                            break;
                        case 4:
                            listener.openRealNameCertification();
                            break;
                        case 5:
                            listener.postGoHomeToShareNow();
                            break;
                        case 6:
                            listener.postGoHomeToShare();
                            break;
                        case 7:
                            listener.openRecharge();
                            break;
                        case 8:
                            listener.onEmptyAction();
                            break;
                        case 9:
                            // Templates 9, 10, 11, 13 and 14 pass the task's taskSign to the
                            // listener as the publish or user id.
                            listener.openPublishDetail(task.getTaskSign());
                            break;
                        case 10:
                            listener.openPublishPreview(task.getTaskSign());
                            break;
                        case 11:
                            listener.openPublishFeed(task.getTaskSign());
                            break;
                        case 13:
                            listener.openPublishReview(task.getTaskSign());
                            break;
                        case 14:
                            listener.openUserHome(task.getTaskSign());
                            break;
                        case 15:
                            listener.openDrawCash();
                            break;
                    }
                } else if (task.getTaskFinishStatus() == 3) {
                    // Status 3 starts the video ad check for this row position. Statuses 2 and 4,
                    // and any other value, do nothing.
                    listener.onCheckVideoAds(position);
                }
            }
        });
    }


    /**
     * Looks up each row view once per holder, so binding does not search the layout again.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout leftTopLayout;
        public TextView titleText;
        public TextView coinCountText;
        public LinearLayout leftBottomLayout;
        public LinearLayout progressLayout;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView progressMaxText;
        public Button actionButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            leftTopLayout = itemView.findViewById(R.id.llLeftTopLayout);
            titleText = itemView.findViewById(R.id.tvTaskTitle);
            coinCountText = itemView.findViewById(R.id.tvCoinCount);
            leftBottomLayout = itemView.findViewById(R.id.llLeftBottomLayout);
            progressLayout = itemView.findViewById(R.id.llProgressLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressText = itemView.findViewById(R.id.tvProgress);
            progressMaxText = itemView.findViewById(R.id.tvProgressMax);
            actionButton = itemView.findViewById(R.id.btnRightButton);
        }
    }
}
