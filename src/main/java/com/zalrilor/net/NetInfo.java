package com.zalrilor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. isConnect is static, so both NetInfo.isConnect(ctx) and
 * NetInfo.getInstance().isConnect(ctx) work.
 */
public class NetInfo
{
	private static final NetInfo instance = new NetInfo();

	private NetInfo()
	{
	}

	public static NetInfo getInstance()
	{
		return instance;
	}

	/** True when the active network is connected (or connecting). */
	public static boolean isConnect(Context context)
	{
		// A null context, such as getActivity() after a fragment detaches, reads as offline.
		if (context == null)
		{
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
		{
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts, so a request started right after can
		// still fail.
		return info != null && info.isConnectedOrConnecting();
	}
}
