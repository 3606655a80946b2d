package com.zalrilor.models;

/**
 * The bound watch: Code is its IMEI, WatchNum the phone number of its SIM.
 */
public class WatchBindDataModel
{
	/**
	 * Unlike BaseEntity.Code, this Code is text: the watch's IMEI.
	 */
	public String Code;
	public String BindTime;
	public String LastConnectTime;
	public String WatchNum;
}
