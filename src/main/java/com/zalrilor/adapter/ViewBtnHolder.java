package com.zalrilor.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holder for a message row with accept and reject buttons.
 */
class ViewBtnHolder
{

	Button mCancelBtn;//拒绝按钮
	Button mOkBtn;//接受按钮
	TextView mTvTitle;//标题
	TextView mTvTime;//收到消息时间
	TextView mTvContent;//消息内容
}
