package cn.talnerex.fengwo.model;

/**
 * What a task screen shows: the task's honey reward, the task type (0 daily, 1 goal) and the
 * description text.
 */
public class HoneyTaskDetail {
	private HoneyTask info;
	private int taskType;
	private String taskDetail;

	/**
	 * A null task gives a reward of 0.
	 */
	public void setInfo(HoneyTask info) {
		this.info = info;
	}

	public int getHoney() {
		return info != null ? info.getHoney() : 0;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public String getTaskDetail() {
		return taskDetail;
	}

	public void setTaskDetail(String taskDetail) {
		this.taskDetail = taskDetail;
	}
}
