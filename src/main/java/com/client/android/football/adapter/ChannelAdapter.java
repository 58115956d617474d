/*
 * Feeds a list of ChannelItem to a list view, inflating a fresh a_channels row for every call to
 * getView. Each row shows the channel title and one of five title images picked by position, and
 * carries its position as view id and channelChannelId as tag, so the single shared click listener
 * can tell which row was tapped.
 */
package com.client.android.football.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.android.football.activity.R;
import com.client.android.football.item.ChannelItem;

import java.util.ArrayList;

/**
 *
 * function: 频道列表一级适配器
 */
public class ChannelAdapter extends BaseAdapter {
    View.OnClickListener channelListener;

    ArrayList<ChannelItem> al = new ArrayList<ChannelItem>();

    Context context;

    public ChannelAdapter(Context context, View.OnClickListener channelListener) {
        this.context = context;
        this.channelListener = channelListener;
    }
	/**
	 * 将传入的list设置到本地list中
	 * @param list
	 */
    public void setList(ArrayList<ChannelItem> list) {
        // Keeps the caller's list itself, not a copy; null is allowed and makes the adapter report
        // zero rows.
        al = list;
    }
    
    @Override
    public int getCount() {
        return al != null ? al.size() : 0;
    }

	@Override
    public Object getItem(int position) {
        return al != null ? al.get(position) : null;
    }
	
	@Override
    public long getItemId(int position) {
        // Returns the item's channelId, or 0 when there is no list.
        return al != null ? al.get(position).channelId : 0;
    }
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated anew each time; convertView is not reused.
        View mMainView = ((Activity) context).getLayoutInflater().inflate(R.layout.a_channels, null);
        mMainView.setTag(al.get(position).channelChannelId);
        mMainView.setId(position);
        TextView chennelView = (TextView) mMainView.findViewById(R.id.tvChannelDetailTitle);
        chennelView.setText(al.get(position).channelTitle);
        ImageView imageView = (ImageView) mMainView.findViewById(R.id.ivChannelDetail);
        // Positions 0 to 4 get their own image; any later row, e.g. position 7, falls back to
        // channel_title0.
        switch (position) {
            case 0:
                imageView.setBackgroundResource(R.drawable.channel_title0);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.channel_title1);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.channel_title2);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.channel_title3);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.channel_title4);
                break;
            default:
                imageView.setBackgroundResource(R.drawable.channel_title0);
                break;
        }
        mMainView.setOnClickListener(channelListener);
        return mMainView;
    }
}
