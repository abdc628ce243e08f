package cn.talnerex.fengwo.service.http;

/**
 * Lifecycle of an HTTP task: waiting, running, cancelled or complete.
 */
public enum EHttpTaskState {
	/** 任务运行 */
	RUNNING,
	/** 任务等待 */
	WAIT,
	/** 任务取消 */
	CANCEL,
	/** 任务完成 */
	COMPLETE
	
}
