/*
 * A plain holder of three strings, each empty until set; getName returns the value given to
 * setCaller.
 */
package com.zalbetor.callandsmsscheduler;

//one blocked SMS
public class CallRecord {

	private String caller = "";
	private String date = "";
	private String duration = "";

	public void setCaller(String caller) {
		this.caller = caller;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getName() {
		return caller;
	}

	public String getDate() {
		return date;
	}

	public String getDuration() {
		return duration;
	}
}
