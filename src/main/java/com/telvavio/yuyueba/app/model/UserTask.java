/*
 * Describes one task a user can do: its id, template, type, name, marker, reward, required
 * condition, completed count and finish status, all ints except the name. The class only stores
 * and returns these values. It never compares the completed count against the condition and never
 * changes the finish status, so any progress check must be done by the code that reads them.
 */
package com.telvavio.yuyueba.app.model;

public class UserTask {
    private int taskAward;//任务奖励
    /**
     * Completed count and condition are separate ints, so a progress figure such as 2 of 5 has to
     * be worked out by the caller; if the condition is 0, integer division by it throws
     * ArithmeticException.
     */
    private int taskCompletedCount;//任务完成次数
    private int taskCondition;//任务要求
    private int taskFinishStatus;//任务完成状态
    private int taskId;
    private String taskName;//任务名称
    private int taskSign;//任务标记
    private int taskType;//任务类型
    private int templateId;//任务模板编号


    public int getTaskAward() {
        return taskAward;
    }

    public int getTaskCompletedCount() {
        return taskCompletedCount;
    }

    public int getTaskCondition() {
        return taskCondition;
    }

    public int getTaskFinishStatus() {
        return taskFinishStatus;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskSign() {
        return taskSign;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTaskAward(int taskAward) {
        this.taskAward = taskAward;
    }

    public void setTaskCompletedCount(int taskCompletedCount) {
        this.taskCompletedCount = taskCompletedCount;
    }

    public void setTaskCondition(int taskCondition) {
        this.taskCondition = taskCondition;
    }

    public void setTaskFinishStatus(int taskFinishStatus) {
        this.taskFinishStatus = taskFinishStatus;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskSign(int taskSign) {
        this.taskSign = taskSign;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
