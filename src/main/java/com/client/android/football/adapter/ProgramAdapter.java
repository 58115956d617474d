/*
 * Binds ProgramItem entries to a_programs rows, reusing convertView when the list offers one. A
 * row works in one of two modes: with both a row listener and a play listener it shows a play
 * button, otherwise it shows a delete checkbox wired to deleteCheckListener. Each row's view id is
 * its position, and its play button or checkbox is tagged with that position too, which is how the
 * listeners find the item in the caller's list. Thumbnails come from a local file path looked up
 * through DataServerOperation, with a default picture when none can be loaded.
 */
package com.client.android.football.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.android.football.GlobeConfig;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.item.ProgramItem;

import java.util.ArrayList;

/**
 *
 * function: 节目列表二级适配器
 */
public class ProgramAdapter extends BaseAdapter {
    View.OnClickListener programListener;

    View.OnClickListener playListener;

    CompoundButton.OnCheckedChangeListener deleteCheckListener;

    ArrayList<ProgramItem> al = new ArrayList<ProgramItem>();

    Context context;

    /**
     * Points at the image view of the row bound most recently; it is overwritten on each getView
     * call.
     */
    ImageView imgProgramContent;

    public ProgramAdapter(Context context, View.OnClickListener programListener, View.OnClickListener playListener, CompoundButton.OnCheckedChangeListener deleteCheckListener) {
        this.context = context;
        this.programListener = programListener;
        this.playListener = playListener;
        this.deleteCheckListener = deleteCheckListener;
    }

    public void setList(ArrayList<ProgramItem> list) {
        // Shares the caller's list; later changes to it show after notifyDataSetChanged.
        al = list;
    }

    public int getCount() {
        return al != null ? al.size() : 0;
    }

    public Object getItem(int position) {
        return al != null ? al.get(position) : null;
    }

    public long getItemId(int position) {
        return al != null ? al.get(position).programId : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still carries the previous item's values, so every field below is set on
        // each call, including blanks for missing data.
        View mMainView = convertView;
        if (mMainView == null) {
            mMainView = ((Activity) context).getLayoutInflater().inflate(R.layout.a_programs, null);
        }
        mMainView.setTag(al.get(position).programProgramId);
        mMainView.setId(position);
        TextView txProgramTitle = (TextView) mMainView.findViewById(R.id.txProgramTitle);
        txProgramTitle.setText(al.get(position).programTitle);
        TextView txProgramSource = (TextView) mMainView.findViewById(R.id.txProgramSource);
        if (al.get(position).programSource != null) {
            txProgramSource.setText(context.getResources().getString(R.string.source) + al.get(position).programSource);
        } else {
            txProgramSource.setText("");
        }
        TextView tvProgramDuration = (TextView) mMainView.findViewById(R.id.tvProgramDuration);
        TextView tvProgramPubdate = (TextView) mMainView.findViewById(R.id.tvProgramPubdate);
        // A duration that is null, empty or exactly "00:00" hides the field instead of showing a
        // zero length.
        if (al.get(position).programDuration != null && !al.get(position).programDuration.equals("") && !al.get(position).programDuration.equals("00:00")) {
            tvProgramDuration.setText(al.get(position).programDuration);
            tvProgramDuration.setVisibility(View.VISIBLE);
        } else {
            tvProgramDuration.setVisibility(View.GONE);
        }
        // A missing publish date is shown as empty text so a reused row drops the old date.
        if (al.get(position).programPubdate != null && !al.get(position).programPubdate.equals("")) {
            tvProgramPubdate.setText(al.get(position).programPubdate);
        } else {
            tvProgramPubdate.setText("");
        }
        imgProgramContent = (ImageView) mMainView.findViewById(R.id.imgProgramContent);
        Button btPlayDetail = (Button) mMainView.findViewById(R.id.btPlayDetail);
        CheckBox cbDeleteCheck = (CheckBox) mMainView.findViewById(R.id.cbDeleteCheck);
        // Both listeners set means play mode; passing null for either one, e.g. from a delete
        // screen, gives checkbox mode.
        if (playListener != null && programListener != null) {
            btPlayDetail.setTag(position);
            btPlayDetail.setOnClickListener(playListener);
            mMainView.setOnClickListener(programListener);
            cbDeleteCheck.setVisibility(View.GONE);
        } else {
            // The checkbox state is restored from programDeletetag because a reused view would
            // otherwise keep the last row's check.
            cbDeleteCheck.setTag(position);
            cbDeleteCheck.setOnCheckedChangeListener(deleteCheckListener);
            btPlayDetail.setVisibility(View.GONE);
            cbDeleteCheck.setChecked(al.get(position).programDeletetag);
        }
        // An empty or null local thumbnail path, or a file that cannot be decoded, shows the
        // default picture.
        String filePathName = DataServerOperation.getFilePath(al.get(position).programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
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
        return mMainView;
    }
}
