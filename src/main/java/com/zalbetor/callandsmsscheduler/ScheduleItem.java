/*
 * Serializable record for one scheduled call or SMS, filled by ScheduleParser from the child tags
 * of a Content element. Every field is a String that starts out empty, so a tag missing from the
 * XML leaves "" instead of null. The setters store whatever they are given, including null,
 * without any checks. Because no serialVersionUID is declared, Java derives one from the class's
 * shape, so adding or removing a field changes it and stops older serialized objects from being
 * read back.
 */
package com.zalbetor.callandsmsscheduler;

import java.io.Serializable;

public class ScheduleItem implements Serializable {

	/**
	 * Profile name, target number and message text, filled from the XML tags "profile", "mobile"
	 * and "smscontent".
	 */
	private String profile = "";
	private String mobile = "";
	private String smsContent = "";
	/**
	 * Filled from the tag "everydattime", not "dailytime", both in parseSchedules and in
	 * saveProfile.
	 */
	private String dailyTime = "";
	private String weeklyDay = "";
	private String weeklyTime = "";
	private String monthlyDay = "";
	private String monthlyTime = "";
	private String customDate = "";
	private String customTime = "";
	/**
	 * These four hold whatever string the file holds for the everyday, weekly, monthly and custom
	 * tags, kept separate from the day and time values above.
	 */
	private String everyday = "";
	private String weekly = "";
	private String monthly = "";
	private String custom = "";
	/**
	 * Holds the same kind of string that ToggleSettingListener writes to the activity's notify
	 * field, "Yes" or "No", when it comes from that screen.
	 */
	private String notify = "";
	/**
	 * call and sms are plain strings as read from the file; nothing here ties them to each other
	 * or checks that one is set.
	 */
	private String call="";
	private String sms="";
	/**
	 * Holds the value made by ScheduleParser.generateUniqueId when created through that path,
	 * stored as text.
	 */
	private String uniqueId="";
	
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSmsContent() {
		return smsContent;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public String getDailyTime() {
		return dailyTime;
	}
	public void setDailyTime(String dailyTime) {
		this.dailyTime = dailyTime;
	}
	public String getWeeklyDay() {
		return weeklyDay;
	}
	public void setWeeklyDay(String weeklyDay) {
		this.weeklyDay = weeklyDay;
	}
	public String getWeeklyTime() {
		return weeklyTime;
	}
	public void setWeeklyTime(String weeklyTime) {
		this.weeklyTime = weeklyTime;
	}
	public String getMonthlyDay() {
		return monthlyDay;
	}
	public void setMonthlyDay(String monthlyDay) {
		this.monthlyDay = monthlyDay;
	}
	public String getMonthlyTime() {
		return monthlyTime;
	}
	public void setMonthlyTime(String monthlyTime) {
		this.monthlyTime = monthlyTime;
	}
	public String getCustomDate() {
		return customDate;
	}
	public void setCustomDate(String customDate) {
		this.customDate = customDate;
	}
	public String getEveryday() {
		return everyday;
	}
	public void setEveryday(String everyday) {
		this.everyday = everyday;
	}
	public String getCustomTime() {
		return customTime;
	}
	public void setCustomTime(String customTime) {
		this.customTime = customTime;
	}
	public String getWeekly() {
		return weekly;
	}
	public void setWeekly(String weekly) {
		this.weekly = weekly;
	}
	public String getMonthly() {
		return monthly;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	public String getCustom() {
		return custom;
	}
	public void setCustom(String custom) {
		this.custom = custom;
	}
	public String getNotify() {
		return notify;
	}
	public void setNotify(String notify) {
		this.notify = notify;
	}
	public String getCall() {
		return call;
	}
	public void setCall(String call) {
		this.call = call;
	}
	public String getSms() {
		return sms;
	}
	public void setSms(String sms) {
		this.sms = sms;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	
}
