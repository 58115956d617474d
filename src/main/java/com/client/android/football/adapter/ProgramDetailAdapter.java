/*
 * Binds ProgramItem entries to a_details rows showing a title and thumbnail, reusing convertView
 * when given. Each row stores its position as view id and programProgramId as tag, and all rows
 * share one click listener, which can use the id to index the list.
 */
package com.client.android.football.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.android.football.GlobeConfig;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.item.ProgramItem;

import java.util.ArrayList;

/**
 *
 * function: 详情列表适配器
 */
public class ProgramDetailAdapter extends BaseAdapter {
    View.OnClickListener programListener;
    
    /**
     * Replaced by setList with the caller's list, which may be null; getCount then returns 0.
     */
    ArrayList<ProgramItem> al = new ArrayList<ProgramItem>();
    
    Context context;

    /**
     * Refers to the thumbnail view of the last row bound.
     */
    ImageView imgProgramContent;

    public ProgramDetailAdapter(Context context, View.OnClickListener programListener) {
        this.context = context;
        this.programListener = programListener;
    }

    public void setList(ArrayList<ProgramItem> list) {
        al = list;
    }

    public int getCount() {
        return al != null ? al.size() : 0;
    }

    public Object getItem(int position) {
        return al != null ? al.get(position) : null;
    }

    public long getItemId(int position) {
        // Returns programId, or 0 when no list is set.
        return al != null ? al.get(position).programId : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View mMainView = convertView;
        if (mMainView == null) {
            mMainView = ((Activity) context).getLayoutInflater().inflate(R.layout.a_details, null);
        }
        mMainView.setTag(al.get(position).programProgramId);
        // The position as id lets the click listener find the item; it is reset on each bind
        // because rows are reused.
        mMainView.setId(position);
        TextView tvDetailListProgramTitle = (TextView) mMainView.findViewById(R.id.tvDetailListProgramTitle);
        tvDetailListProgramTitle.setText(al.get(position).programTitle);
        imgProgramContent = (ImageView) mMainView.findViewById(R.id.imgDetailListProgramPic);
        // Asks DataServerOperation for a local path, passing the thumbnail URL and the
        // CLIENT_FILEPATH_VIDEOTHUMBS setting.
        String filePathName = DataServerOperation.getFilePath(al.get(position).programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
        // With no local file, or one that cannot be decoded, the default picture is shown.
        if (filePathName != null && !filePathName.equals("")) {
            Drawable drawable = Drawable.createFromPath(filePathName);
            if (drawable != null) {
                imgProgramContent.setBackgroundDrawable(drawable);
            } else {
                imgProgramContent.setBackgroundResource(R.drawable.bg_program);
            }
        } else {
            imgProgramContent.setBackgroundResource(R.drawable.bg_program);
        }
        // Set on every bind, so a reused row keeps the same shared listener.
        mMainView.setOnClickListener(programListener);
        return mMainView;
    }
}
