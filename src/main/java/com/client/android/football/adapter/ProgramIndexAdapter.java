/*
 * Binds ProgramItem entries to a_indexs rows for the home list, reusing convertView when given.
 * Each row shows title, short info and a thumbnail, and has a play button tagged with the row
 * position; the row itself has the position as view id and programProgramId as tag. Tapping the
 * row goes to programListener and the button to playListener, both supplied by the caller.
 */
package com.client.android.football.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.android.football.GlobeConfig;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.item.ProgramItem;

import java.util.ArrayList;

/**
 *
 * function: 首页节目列表适配器
 */
public class ProgramIndexAdapter extends BaseAdapter {
    View.OnClickListener programListener;

    View.OnClickListener playListener;

    ArrayList<ProgramItem> al = new ArrayList<ProgramItem>();

    Context context;

    /**
     * Refers to the thumbnail view of the most recently bound row.
     */
    ImageView ivIndexProgramImage;

    public ProgramIndexAdapter(Context context, View.OnClickListener programListener, View.OnClickListener playListener) {
        this.context = context;
        this.programListener = programListener;
        this.playListener = playListener;
    }

    public void setList(ArrayList<ProgramItem> list) {
        // Stores the caller's list by reference; null means zero rows.
        al = list;
    }

    public int getCount() {
        return al != null ? al.size() : 0;
    }

    public Object getItem(int position) {
        return al != null ? al.get(position) : null;
    }

    public long getItemId(int position) {
        // Returns programId, or 0 without a list.
        return al != null ? al.get(position).programId : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View mMainView = convertView;
        if (mMainView == null) {
            mMainView = ((Activity) context).getLayoutInflater().inflate(R.layout.a_indexs, null);
        }
        mMainView.setTag(al.get(position).programProgramId);
        // Id and tag are reapplied on every bind because reused rows keep the values of their last
        // item.
        mMainView.setId(position);
        TextView txProgramTitle = (TextView) mMainView.findViewById(R.id.txProgramTitle);
        txProgramTitle.setText(al.get(position).programTitle);
        TextView txProgramDescribe = (TextView) mMainView.findViewById(R.id.txProgramDescribe);
        // Short info is set on each bind, so a reused row never keeps the previous item's text.
        txProgramDescribe.setText(al.get(position).programShortinfo);
        ivIndexProgramImage = (ImageView) mMainView.findViewById(R.id.ivIndexProgramImage);
        Button ivIndexProgramPlay = (Button) mMainView.findViewById(R.id.ivIndexProgramPlay);
        // The tag is the position as an Integer, which the play listener can use to look up the
        // item.
        ivIndexProgramPlay.setTag(position);
        ivIndexProgramPlay.setOnClickListener(playListener);
        mMainView.setOnClickListener(programListener);
        // Uses the cached thumbnail when a local path comes back and decodes, and otherwise the
        // detail logo.
        String filePathName = DataServerOperation.getFilePath(al.get(position).programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
        if (filePathName != null && !filePathName.equals("")) {
            Drawable drawable = Drawable.createFromPath(filePathName);
            if (drawable != null) {
                ivIndexProgramImage.setBackgroundDrawable(drawable);
            } else {
                ivIndexProgramImage.setBackgroundResource(R.drawable.detail_logo);
            }
        } else {
            ivIndexProgramImage.setBackgroundResource(R.drawable.detail_logo);
        }
        return mMainView;
    }
}
