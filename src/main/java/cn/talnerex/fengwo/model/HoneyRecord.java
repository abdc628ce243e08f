package cn.talnerex.fengwo.model;

import java.io.Serializable;

/**
 * One line of the honey timeline: the date text, the event, its result, and whether the row opens
 * a new day and so shows the date.
 */
public class HoneyRecord implements Serializable {
	private String time;
	private String event;
	private String eventResult;
	private boolean showDate;

	public HoneyRecord(String time, String event, String eventResult, boolean showDate) {
		this.time = time;
		this.event = event;
		this.eventResult = eventResult;
		this.showDate = showDate;
	}

	public String getTime() {
		return time;
	}

	public String getEvent() {
		return event;
	}

	public String getEventResult() {
		return eventResult;
	}

	public boolean isShowDate() {
		return showDate;
	}
}
