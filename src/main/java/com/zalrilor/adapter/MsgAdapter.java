/*
 * Adapts a list of string maps to the rows of a list view that has a single row type. getView
 * inflates a row from msg_listvie_item2 or takes back a recycled one. It keeps the title, time and
 * message views in a ViewHolder that is stored as the tag and also held in mHolder.
 */
package com.zalrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortatra.zalrilor.R;

import java.util.ArrayList;
import java.util.Map;

public class MsgAdapter extends BaseAdapter
{

	private Context mContext;
	private ArrayList<Map<String, String>> arrList;
	/**
	 * The holder of the row last inflated or recycled; each new plain row gets its own.
	 */
	private ViewHolder mHolder;
	private ViewBtnHolder mBtnHolder;

	public MsgAdapter(Context context, ArrayList<Map<String, String>> list)
	{
		this.arrList = list;
		mContext = context;
		mBtnHolder = new ViewBtnHolder();
		mHolder = new ViewHolder();

	}

	@Override
	public int getCount()
	{
		return arrList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return arrList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount()
	{
		// With a single type, any recycled view can be handed back for any position.
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// getViewTypeCount returns 1, so this test is false and each row takes the else branch.
		if (this.getViewTypeCount() == 0)
		{
			if (convertView == null)
			{
				// Inflating with the parent but with attachToRoot false applies the parent's
				// layout params and leaves the attaching to the ListView.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_listvie_item, parent,false);

				this.mBtnHolder.mTvTitle = (TextView) convertView.findViewById(R.id.msg_show_title);
				this.mBtnHolder.mTvTime = (TextView) convertView.findViewById(R.id.msg_show_time);
				
				this.mBtnHolder.mTvTitle = (TextView) convertView.findViewById(R.id.msg_show_message);

				convertView.setTag(mBtnHolder);

			}
			else
			{
				convertView.getTag();
			}
		}
		else
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_listvie_item2, parent,false);
				mHolder = new ViewHolder();
				
				this.mHolder.mTvTitle = (TextView) convertView.findViewById(R.id.msg_show_title);
				this.mHolder.mTvTime = (TextView) convertView.findViewById(R.id.msg_show_time);
				
				this.mHolder.mTvContent = (TextView) convertView.findViewById(R.id.msg_show_message);

				convertView.setTag(mHolder);

			}
			else
			{
				// A recycled row brings back the holder that was stored when it was inflated.
				mHolder = (ViewHolder) convertView.getTag();
			}
		}

		return convertView;
	}

}
