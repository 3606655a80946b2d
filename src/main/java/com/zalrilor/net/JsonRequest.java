/*
 * Thin JSON layer over BaseRequest's static helpers: each method runs the matching request and
 * parses the body with org.json, returning null when the body is null or empty. A body that is not
 * valid JSON makes the constructor throw JSONException.
 */
package com.zalrilor.net;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest
{
	/**
	 * 获取请求字符串
	 */
	public static String getString(String url)
			throws ConnectTimeoutException, Exception
	{
		try
		{
			// Catching and rethrowing the timeout changes nothing; this behaves the same as
			// calling getRequest directly.
			return getRequest(url);
		} catch (ConnectTimeoutException e)
		{
			throw e;
		}
	}

	/**
	 * 获取JSONObject对象
	 */
	public static JSONObject getObject(String url) throws JSONException,
			Exception
	{
		JSONObject result = null;
		String resultstr = getRequest(url);
		// getRequest returns an empty string for a non-200 status, so an error status becomes null
		// here.
		if (resultstr != null && !resultstr.equals(""))
		{
			result = new JSONObject(resultstr);
		}
		return result;
	}

	/**
	 * 发送patch请求
	 */
	public static JSONObject patchObject(String url) throws JSONException,
			Exception
	{
		JSONObject result = null;
		// patchRequest returns null after a connect timeout, so that case also comes back as null.
		String resultstr = patchRequest(url);
		if (resultstr != null && !resultstr.equals(""))
		{
			result = new JSONObject(resultstr);
		}
		return result;
	}

	/**
	 * 发送delete请求
	 */
	public static JSONObject deleteObject(String url) throws JSONException,
			Exception
	{
		JSONObject result = null;
		// deleteRequest reads the body for any status, so a JSON error body is parsed and returned
		// as an object.
		String resultstr = deleteRequest(url);
		if (resultstr != null && !resultstr.equals(""))
		{
			result = new JSONObject(resultstr);
		}
		return result;
	}

	/**
	 * 获取JSONArray对象
	 */
	public static JSONArray getArray(String url) throws JSONException, Exception
	{
		JSONArray result = null;
		String resultstr = getRequest(url);
		if (resultstr != null && !resultstr.equals(""))
		{
			// The body must start with a JSON array; an object body throws JSONException.
			result = new JSONArray(resultstr);
		}
		return result;
	}

	/**
	 * 发送post请求并获取Json对象
	 */
	public static JSONObject postData(String url, String data) throws Exception
	{
		JSONObject result = null;
		// postRequest returns the body for any status, so a JSON error body from the server comes
		// back as a parsed object; a connect timeout gives null.
		String resultstr = postRequest(url, data);
		if (resultstr != null && !resultstr.equals(""))
		{
			result = new JSONObject(resultstr);
		}
		return result;
	}
}
