package com.zalrilor.adapter;

import android.widget.TextView;

/**
 * Holder for a plain message row, without buttons.
 */
class ViewHolder
{
	TextView mTvTitle;//标题
	TextView mTvTime;//收到消息时间
	TextView mTvContent;//消息内容
}
