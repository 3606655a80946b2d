/*
 * Feeds a list view with RelationshipData entries, one row each with name, phone and a picture
 * loaded from the server. The constructor configures the static BitmapUtils that all instances
 * share. getView inflates or recycles a row and reads its cached child views from the tag. It then
 * fills the text fields and asks BitmapUtils to load Constants.BASE_URL plus the entry's picture
 * path into the image.
 */
package com.zalrilor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrilor.models.RelationshipData;
import com.zalrilor.utils.BitmapHelp;
import com.zalrilor.utils.Constants;
import com.dortatra.zalrilor.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.ArrayList;

public class AttentionListAdapter extends BaseAdapter
{
	private ArrayList<RelationshipData> mList = null;
	private Context mContext;
	/**
	 * Static, so every adapter instance shares one loader, and each constructor call reconfigures
	 * it for all of them.
	 */
	public static BitmapUtils bitmapUtils;

	public AttentionListAdapter(Context context, ArrayList<RelationshipData> list)
	{
		this.mContext = context;
		this.mList = list;

		bitmapUtils = BitmapHelp.getBitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.pagebg);// 设置默认图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.portrait_man_100);// 加载失败图片
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片压缩类型
		// scaleDown(3) divides the screen's width and height by three, so a 1080x1920 screen caps
		// decoded pictures at about 360x640.
		bitmapUtils.configDefaultBitmapMaxSize(//设置缩放大小
				BitmapCommonUtils.getScreenSize(context).scaleDown(3));
		bitmapUtils.configDiskCacheEnabled(true);
		// With memory caching off, a picture scrolled back into view is read again from the disk
		// cache.
		bitmapUtils.configMemoryCacheEnabled(false);

	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int item)
	{
		return mList.get(item);
	}

	@Override
	public long getItemId(int id)
	{
		return 0;
	}

	public ArrayList<RelationshipData> getmList()
	{
		return mList;
	}

	public void setmList(ArrayList<RelationshipData> mList)
	{
		// Only swaps the reference; the list view redraws once the caller calls
		// notifyDataSetChanged.
		this.mList = mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_attention_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.fr_attention_item_name);
			holder.img = (ImageView) convertView.findViewById(R.id.fr_attention_item_img1);
			holder.phone = (TextView) convertView.findViewById(R.id.fr_attention_item_phone);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(mList.get(position).AttentionName);
		holder.phone.setText(mList.get(position).AttentionPhone);
		bitmapUtils.display(holder.img, Constants.BASE_URL + mList.get(position).getAttentionPic());
		return convertView;

	}

	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	class ViewHolder
	{
		TextView name;
		TextView phone;
		ImageView img;
	}

}
