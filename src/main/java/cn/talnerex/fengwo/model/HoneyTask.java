/*
 * Records one task's rewards (experience and honey) and progress (total and current). The fields
 * are protected, so subclasses and classes in the same package can access them directly. equals
 * and hashCode use all five fields, so two tasks are equal only when the id, both rewards and both
 * progress values match.
 */
package cn.talnerex.fengwo.model;

import java.io.Serializable;

public class HoneyTask implements Serializable {
    protected int taskId;// 任务ID (可选， 任务ID，没有则使用任务名当key)
    protected int experience;// 经验值
    protected int honey;// 暖心值
    protected int progress;// 任务总进度
    protected int currentProgress;// 当前进度(此进度值一定不会超过progress)

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	// For example, currentProgress 2, experience 10, honey 5, progress 3 and taskId 7 give 33,
	// 1033, 32028, 992871 and finally 30779008. Because currentProgress is part of the hash,
	// changing it while the task is in a HashSet or is a HashMap key leaves the task under its old
	// hash, and lookups then fail.
	result = prime * result + currentProgress;
	result = prime * result + experience;
	result = prime * result + honey;
	result = prime * result + progress;
	result = prime * result + taskId;
	return result;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	// Comparing getClass means a subclass instance never equals a plain HoneyTask with the same
	// values.
	if (getClass() != obj.getClass())
	    return false;
	HoneyTask other = (HoneyTask) obj;
	if (taskId != other.taskId)
	    return false;
	if (currentProgress != other.currentProgress)
	    return false;
	if (experience != other.experience)
	    return false;
	if (honey != other.honey)
	    return false;
	if (progress != other.progress)
	    return false;
	return true;
    }

    public int getTaskId() {
	return taskId;
    }

    public void setTaskId(int taskId) {
	this.taskId = taskId;
    }

    public int getExperience() {
	return experience;
    }
    public void setExperience(int experience) {
	this.experience = experience;
    }

    public int getHoney() {
	return honey;
    }

    public void setHoney(int honey) {
	this.honey = honey;
    }

    public int getProgress() {
	return progress;
    }

    public void setProgress(int progress) {
	this.progress = progress;
    }

    public int getCurrentProgress() {
	return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
	// No check against progress is made here, so the bound in the field comment holds only if
	// callers keep it.
	this.currentProgress = currentProgress;
    }

    @Override
    public String toString() {
	return "HoneyTask [taskId=" + taskId + ", experience=" + experience
		+ ", honey=" + honey + ", progress=" + progress
		+ ", currentProgress=" + currentProgress + "]";
    }
}
