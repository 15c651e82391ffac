package com.zalbetia.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One saved measurement: the angles read on the measuring screen, a title, a note and the time
 * it was taken in epoch milliseconds.
 */
public class Measure
{
	private long id;
	private String title;
	private double anglePhoto;
	private double angleAzimuth;
	private double anglePitch;
	private double angleRoll;
	private String bearing;
	private String note;
	private long date;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public double getAnglePhoto() { return anglePhoto; }
	public void setAnglePhoto(double anglePhoto) { this.anglePhoto = anglePhoto; }

	public double getAngleAzimuth() { return angleAzimuth; }
	public void setAngleAzimuth(double angleAzimuth) { this.angleAzimuth = angleAzimuth; }

	public double getAnglePitch() { return anglePitch; }
	public void setAnglePitch(double anglePitch) { this.anglePitch = anglePitch; }

	public double getAngleRoll() { return angleRoll; }
	public void setAngleRoll(double angleRoll) { this.angleRoll = angleRoll; }

	public String getBearing() { return bearing; }
	public void setBearing(String bearing) { this.bearing = bearing; }

	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }

	public long getDate() { return date; }
	public void setDate(long date) { this.date = date; }

	/**
	 * The date as day, month, year and time of day in the device's time zone.
	 */
	public String getFormattedDate()
	{
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ROOT).format(new Date(date));
	}
}
