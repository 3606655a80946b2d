/*
 * Sends POST, GET and PUT requests over HttpURLConnection. Each request runs inside a FutureTask
 * on a newly started thread, while the caller waits on future.get() until the body is back. The
 * network I/O therefore runs off the calling thread, as Android requires for its main thread, but
 * the call still behaves synchronously. A 200 response returns its body joined into one string,
 * any other status returns an empty string, and an exception on the worker reaches the caller
 * wrapped in an ExecutionException.
 */
package com.zalrilor.net;

import android.util.Log;

import com.zalrilor.utils.MyLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class HttpURLUtil
{

	/**
	 * 发送post请求
	 */
	public static String postRequest(final String baseUrl, final String params)
			throws Exception
	{
		FutureTask<String> future = new FutureTask<String>(
				new Callable<String>()
				{
					@Override
					public String call() throws Exception
					{
						// params is appended to the URL as a query string and also written as the
						// request body below, so the server receives it both ways.
						URL url = new URL(baseUrl + "?" + params);
						MyLog.i("lpj", url + "");
						HttpURLConnection httpConn;
						httpConn = (HttpURLConnection) url.openConnection();
						httpConn.setRequestMethod("POST");
						httpConn.setRequestProperty("Accept", "*/*");
						httpConn.setRequestProperty("Connection", "Keep-Alive");
						httpConn.setRequestProperty(
								"User-Agent",
								"Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
						httpConn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						// The length is counted from params.getBytes() in the default charset, the
						// same encoding used by the write below.
						httpConn.setRequestProperty("Content-Length",
								String.valueOf(params.getBytes().length));
						// 输入输出流打开
						httpConn.setDoInput(true);
						// Output must be enabled before getOutputStream, which otherwise throws a
						// ProtocolException.
						httpConn.setDoOutput(true);
						// 输出
						OutputStream ous = httpConn.getOutputStream();
						ous.write(params.getBytes());
						ous.flush();
						// The body is fully written and closed before getResponseCode sends the
						// request and waits for the status.
						ous.close();

						StringBuilder builder = new StringBuilder();
						// Only status 200 reads the body; any other status is logged and an empty
						// string is returned.
						if (httpConn.getResponseCode() == 200)
						{
							// 返回输入流
							BufferedReader buff = new BufferedReader(
									new InputStreamReader(
											httpConn.getInputStream()));
							String str;
							// readLine strips line breaks, so a multi-line response is
							// concatenated into one line.
							while ((str = buff.readLine()) != null)
							{
								builder.append(str);
							}
							buff.close();
						} else
						{
							Log.d("com.dortatra.zalrilor",
									"httpConn返回数据失败，返回码是："
											+ httpConn.getResponseCode());
						}
						return builder.toString();
					}
				});
		// A new thread is created for every call; there is no pool or reuse.
		new Thread(future).start();

		// get blocks with no timeout, so a request that hangs keeps the caller waiting as well.
		return future.get();
	}

	/**
	 * 发送get请求
	 */
	public static String getRequest(final String mUrl) throws Exception
	{
		FutureTask<String> future = new FutureTask<String>(
				new Callable<String>()
				{
					@Override
					public String call() throws Exception
					{
						HttpURLConnection httpConn;
						URL url = new URL(mUrl);

						httpConn = (HttpURLConnection) url.openConnection();
						// No timeouts or headers are set; only the method is chosen before
						// getResponseCode sends the request.
						httpConn.setRequestMethod("GET");

						StringBuilder builder = new StringBuilder();
						// A non-200 status is logged and yields an empty string rather than an
						// exception.
						if (httpConn.getResponseCode() == 200)
						{
							// 返回输入流
							BufferedReader buff = new BufferedReader(
									new InputStreamReader(
											httpConn.getInputStream()));
							String str;
							while ((str = buff.readLine()) != null)
							{
								builder.append(str);
							}
							buff.close();
						} else
						{
							Log.d("com.dortatra.zalrilor", "返回数据失败，返回码是：---->"
									+ httpConn.getResponseCode());
						}
						return builder.toString();
					}
				});
		// As with POST, the request runs on its own thread while this thread waits in get.
		new Thread(future).start();
		return future.get();
	}

	/**
	 * 发送put请求
	 */
	public static String putRequest(final String baseUrl, final String params)
			throws Exception
	{
		FutureTask<String> future = new FutureTask<String>(
				new Callable<String>()
				{
					@Override
					public String call() throws Exception
					{
						HttpURLConnection httpConn;
						// Like POST, params goes both into the query string and into the body
						// written below.
						URL url = new URL(baseUrl + "?" + params);
						httpConn = (HttpURLConnection) url.openConnection();

						httpConn.setRequestMethod("PUT");
						httpConn.setRequestProperty("Accept", "*/*");
						httpConn.setRequestProperty("Connect", "Keep-Alive");
						httpConn.setRequestProperty(
								"User-Agent",
								"Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
						httpConn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						httpConn.setRequestProperty("Content-Length",
								String.valueOf(params.getBytes().length));
						// 输入输出流打开
						httpConn.setDoInput(true);
						httpConn.setDoOutput(true);
						// 输出
						OutputStream ous = httpConn.getOutputStream();
						// The body is encoded explicitly as UTF-8.
						ous.write(params.getBytes("utf-8"));
						ous.flush();
						ous.close();

						StringBuilder builder = new StringBuilder();
						// Only status 200 reads the body; otherwise the status is logged and an
						// empty string is returned.
						if (httpConn.getResponseCode() == 200)
						{
							// 返回输入流
							BufferedReader buff = new BufferedReader(
									new InputStreamReader(
											httpConn.getInputStream()));
							String str;
							while ((str = buff.readLine()) != null)
							{
								builder.append(str);
							}
							buff.close();
						} else
						{
							Log.d("com.dortatra.zalrilor",
									"HttpURLUtil返回数据失败，返回码是："
											+ httpConn.getResponseCode());
						}
						return builder.toString();
					}
				});
		new Thread(future).start();

		// An exception thrown inside call reaches the caller wrapped in an ExecutionException.
		return future.get();
	}

}
