package com.zalrilor.utils;

import java.net.URI;

/**
 * PATCH request for BaseRequest.patchRequest; hands on to httpclient's own HttpPatch.
 */
public class HttpPatch extends org.apache.http.client.methods.HttpPatch
{
	/**
	 * Both constructors pass straight to the httpclient base class.
	 */
	public HttpPatch(URI uri)
	{
		super(uri);
	}

	public HttpPatch(String uri)
	{
		super(uri);
	}
}
