/*
 * Static HTTP helpers that return a response body as a string: GET uses HttpURLConnection, while
 * POST, PATCH and DELETE build a new Apache DefaultHttpClient per call and read the entity through
 * retrieveInputStream. Every method blocks the calling thread until the body is read. In POST,
 * PATCH and DELETE a connect timeout is logged and yields null, while any other exception is
 * rethrown; GET returns an empty string for any status other than 200.
 */
package com.zalrilor.net;

import android.util.Log;

import com.zalrilor.utils.HttpPatch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class BaseRequest
{
	protected static final String USER_AGENT = "Mozilla/4.5";
	/**
	 * Log tags used by the Apache-based methods below.
	 */
	protected static final String DEBUG = "BaseRequest_Debug";
	protected static final String ERROR = "BaseRequest_Error";

	public BaseRequest()
	{
	}

	/**
	 * 发送get请求
	 */
	public static String getRequest(String mUrl) throws Exception
	{

		HttpURLConnection httpConn;
		URL url = new URL(mUrl);
		httpConn = (HttpURLConnection) url.openConnection();
		httpConn.setRequestMethod("GET");
		StringBuilder builder = new StringBuilder();
		// Only status 200 reads the body; any other status is logged and the empty builder is
		// returned, so a failure looks the same as an empty body.
		if (httpConn.getResponseCode() == 200)
		{

			BufferedReader buff = new BufferedReader(new InputStreamReader(
					httpConn.getInputStream()));
			String str;
			// readLine drops line breaks, so a multi-line body comes back joined into one line.
			while ((str = buff.readLine()) != null)
			{
				builder.append(str);
			}
			buff.close();
		} else
		{
			Log.d("lpj", "返回数据失败，返回码是：---->" + httpConn.getResponseCode());
		}
		return builder.toString();
	}

	/**
	 * 发送post请求
	 */
	public static String postRequest(String url, String data) throws Exception
	{
		HttpClient httpClient = null;
		HttpResponse response = null;
		StringEntity se = null;
		HttpPost httpPost = null;
		int statusCode = -1;
		String resultString = null;

		HttpParams params = new BasicHttpParams();

		httpClient = new DefaultHttpClient(params);
		// A newline inside the string would make the request URI invalid, so all of them are
		// removed first.
		String temp = url.replace("\n", "");
		httpPost = new HttpPost(temp);

		Log.d(DEBUG, "post request url = " + temp);

		try
		{
			// The body is sent as UTF-8 with a JSON content type.
			se = new StringEntity(data, "UTF-8");
			httpPost.setHeader("content-type", "application/json");
			httpPost.setEntity(se);
			response = httpClient.execute(httpPost);
			if (response != null)
			{
				statusCode = response.getStatusLine().getStatusCode();
				Log.d(DEBUG, "response status code = " + statusCode);

				// The body is read whatever the status code, so error responses also return their
				// body; statusCode is only logged.
				resultString = retrieveInputStream(response.getEntity());
			} else
			{
				Log.d(DEBUG, "response is null");
			}
		} catch (ConnectTimeoutException e)
		{
			// A connect timeout is logged and swallowed, leaving resultString null; every other
			// exception reaches the caller.
			Log.e(ERROR, "connect time out exception", e);
			e.printStackTrace();
		} catch (Exception e)
		{
			throw e;
		}

		return resultString;
	}

	/**
	 * 发送Patch请求
	 */
	public static String patchRequest(String url) throws Exception
	{
		HttpClient httpClient = null;
		HttpResponse response = null;
		HttpPatch httpPatch = null;
		int statusCode = -1;
		String resultString = null;

		HttpParams params = new BasicHttpParams();

		httpClient = new DefaultHttpClient(params);
		String temp = url.replace("\n", "");
		// HttpPatch is executed like any other Apache request; no body is attached.
		httpPatch = new HttpPatch(temp);

		Log.d(DEBUG, "patch request url = " + temp);

		try
		{
			response = httpClient.execute(httpPatch);
			if (response != null)
			{
				statusCode = response.getStatusLine().getStatusCode();
				Log.d(DEBUG, "response status code = " + statusCode);

				// As in postRequest, the body is returned for any status code.
				resultString = retrieveInputStream(response.getEntity());
			} else
			{
				Log.d(DEBUG, "response is null");
			}
		} catch (ConnectTimeoutException e)
		{
			Log.e(ERROR, "connect time out exception", e);
			e.printStackTrace();
		} catch (Exception e)
		{
			throw e;
		}

		return resultString;
	}

	/**
	 * 发送delete请求
	 */
	public static String deleteRequest(String url) throws Exception
	{
		HttpClient httpClient = null;
		HttpResponse response = null;
		HttpDelete httpDelete = null;
		int statusCode = -1;
		String resultString = null;

		HttpParams params = new BasicHttpParams();

		httpClient = new DefaultHttpClient(params);
		String temp = url.replace("\n", "");
		httpDelete = new HttpDelete(temp);

		// Unlike post and patch, neither the URL nor the status code is logged here.
		try
		{
			response = httpClient.execute(httpDelete);
			if (response != null)
			{
				statusCode = response.getStatusLine().getStatusCode();
				resultString = retrieveInputStream(response.getEntity());
			} else
			{
				Log.d(DEBUG, "response is null");
			}
		} catch (ConnectTimeoutException e)
		{
			// A timeout again leaves the result null instead of throwing.
			Log.e(ERROR, "connect time out exception", e);
			e.printStackTrace();
		} catch (Exception e)
		{
			throw e;
		}

		return resultString;
	}

	/**
	 * 处理HttpClient发回的HttpEntity流数据,获取其中字符串
	 */
	protected static String retrieveInputStream(HttpEntity httpEntity)
			throws Exception
	{
		// getContentLength is negative when the server sends no length, for example with chunked
		// responses, and then a 1000-char buffer is used instead.
		int length = (int) httpEntity.getContentLength();
		if (length < 0)
		{
			length = 1000;
		}
		StringBuffer stringBuffer = new StringBuffer(length);
		try
		{
			// The stream is decoded as UTF-8 whatever charset the response declares.
			InputStreamReader inputStreamReader = new InputStreamReader(
					httpEntity.getContent(), HTTP.UTF_8);
			char buffer[] = new char[length];
			int count;
			// Reading stops on the first read returning 0 or -1. A body of unknown length holding
			// 2500 chars is read as 1000, 1000 and 500 chars, then -1. With a declared length of 0
			// the first read asks for 0 chars and returns 0, giving an empty string.
			while ((count = inputStreamReader.read(buffer, 0, length)) > 0)
			{
				stringBuffer.append(buffer, 0, count);
			}
		} catch (ConnectTimeoutException e)
		{
			Log.e(ERROR, "connect time out exception", e);
			e.printStackTrace();
		} catch (Exception e)
		{
			throw e;
		}
		return stringBuffer.toString();
	}

}
