/*
 * Feeds a list of ClassItem to a list view, inflating a new a_classes row on every getView call.
 * Each row shows the class name and a title image chosen by position, and stores its position as
 * view id and classClassId as tag for the shared click listener.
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
import com.client.android.football.item.ClassItem;

import java.util.ArrayList;

/**
 *
 * function: 子级列表二级适配器
 */
public class ClassAdapter extends BaseAdapter {
    View.OnClickListener classListener;

    ArrayList<ClassItem> al = new ArrayList<ClassItem>();

    Context context;

    public ClassAdapter(Context context, View.OnClickListener classListener) {
        this.context = context;
        this.classListener = classListener;
    }

    public void setList(ArrayList<ClassItem> list) {
        // Stores the caller's list by reference; a null list gives zero rows.
        al = list;
    }

    public int getCount() {
        return al != null ? al.size() : 0;
    }

    public Object getItem(int position) {
        return al != null ? al.get(position) : null;
    }

    public long getItemId(int position) {
        // Uses the item's classId, or 0 when no list is set.
        return al != null ? al.get(position).classId : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View mMainView = ((Activity) context).getLayoutInflater().inflate(R.layout.a_classes, null);
        mMainView.setTag(al.get(position).classClassId);
        mMainView.setId(position);
        TextView classView = (TextView) mMainView.findViewById(R.id.tvClassDetailTitle);
        classView.setText(al.get(position).className);
        ImageView imageView = (ImageView) mMainView.findViewById(R.id.ivClassDetail);
        // Only positions 0 to 4 have their own picture; position 5 or higher shows channel_title0,
        // the same as position 0.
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
        // Stretches the picture to fill the image view regardless of its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mMainView.setOnClickListener(classListener);
        return mMainView;
    }
}
