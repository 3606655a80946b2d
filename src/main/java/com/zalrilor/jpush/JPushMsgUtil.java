/*
 * Holds four process-wide static string lists that any code can read or modify; nothing here keeps
 * them the same length.
 */
package com.zalrilor.jpush;

import java.util.ArrayList;
import java.util.List;

public class JPushMsgUtil {
	public static List<String> msgTitle = new ArrayList<String>();
	public static List<String> msgMessage  = new ArrayList<String>();
	public static List<String> msgContent = new ArrayList<String>();
	public static List<String> msgRecTime = new ArrayList<String>();
}
