/*
 * A plain holder for one list row: an icon resource id plus name, date and duration strings, each
 * starting empty.
 */
package com.zalbetor.callandsmsscheduler;

//one call of the call log or the recordings
public class ContactItem {

	/**
	 * Stays 0 until setIcon is called.
	 */
	private int icon;
	private String name = "";
	private String date = "";
	private String duration = "";

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	//the date, shown on the row's second line
	public String getDate() {
		return date;
	}

	//the duration in seconds, shown on the row's third line
	public String getDuration() {
		return duration;
	}
}
