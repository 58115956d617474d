/*
 * Decides how the selected program is played or downloaded, and reports each outcome to the
 * caller's Handler as a message code. playProgram and downloadProgram choose between a cached
 * file, a direct media URL, a server lookup on PlayThread or DownloadThread, or a refusal toast,
 * based on GlobeConfig preferences and network type. The chosen address goes into the public
 * playUrlFinally or downloadUrlFinally field before the matching message is sent, and playVideo
 * reads playUrlFinally. setProgram must come first, because the play, download and lookup methods
 * read programItem.
 */
package com.client.android.football.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.R;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.thread.DownloadFileThread;
import com.client.android.football.thread.PlayCdrThread;

import java.io.File;
import java.util.ArrayList;

public class ProgramOperation {
	
	private Context context;
	private ProgramItem programItem;
	private DatabaseOperation dboperater;
	private Handler handler;
	/**
	 * Written on the UI thread or by PlayThread just before MSG_PROGRAM_PLAY is sent. It may hold
	 * several addresses joined by "@@", which playVideo splits.
	 */
	public String playUrlFinally = "";
	/**
	 * Written just before MSG_PROGRAM_DOWNLOAD is sent, either from the dialog's OK button or by
	 * DownloadThread.
	 */
	public String downloadUrlFinally = "";
	
	/**
	 * The handler receives every outcome. The context serves toasts, dialogs, string resources and
	 * the database helper.
	 */
	public ProgramOperation(Context cx,Handler hl)
	{
		this.context = cx;
		this.handler = hl;
		dboperater=new DatabaseOperation(cx);
	}
	
	public void setProgram(ProgramItem programItem)
	{
		this.programItem = programItem;
	}
	
	public ProgramItem getProgram()
	{
		return programItem;
	}
	
	public void playProgram()
	{
		// History is recorded first on its own thread, even when the checks below lead to no
		// playback.
		new HistoryThread().start();
		// A null item, or a URL under 10 characters, does nothing beyond the history entry.
		if(programItem != null && programItem.programPlayurl != null && programItem.programPlayurl.length() >= 10 )
		{
			// The cache preference is checked before any network rule. When the item has a
			// filename (not empty and not the literal text "null"), the path under the download
			// folder is sent for playback.
			if(GlobeConfig.CLIENT_PREFERENCE_USECACHETOPLAY && programItem.programFilename != null && !programItem.programFilename.equals("") && !programItem.programFilename.equals("null"))
			{
				String filePathName = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DOWNLOADDATA + File.separator + programItem.programFilename;
				playUrlFinally = filePathName;
				Message mess = new Message();
				mess.what = MessageConfig.MSG_PROGRAM_PLAY;
				handler.sendMessage(mess);
				
			}
			else if(GlobeConfig.CLIENT_PREFERENCE_USEWIFIONLY && GlobeConfig.CLIENT_NETWORK_TYPE != 0)
			{
				// With the wifi-only preference set, any CLIENT_NETWORK_TYPE other than 0 stops
				// playback, and this toast is the only feedback.
				Toast.makeText(context, context.getResources().getString(R.string.notwifitoplay), Toast.LENGTH_SHORT).show();
			}
			else if(GlobeConfig.CLIENT_PREFERENCE_REMINDFOR2G3G && GlobeConfig.CLIENT_NETWORK_TYPE != 0)
			{
				// The OK button repeats the same direct-URL versus server-lookup choice as the
				// last two branches below. Cancel only closes the dialog.
				new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.hint))
			    .setMessage(context.getResources().getString(R.string.playmessagefor2g3g))
			    .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
			    {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						if(checkPlayUrl(programItem.programPlayurl))
						{
							// PlayCdrThread gets 1 on the play paths and 2 on the download path.
							new PlayCdrThread(1).start();
							playUrlFinally = programItem.programPlayurl;
							Message mess = new Message();
							mess.what = MessageConfig.MSG_PROGRAM_PLAY;
							handler.sendMessage(mess);
						}
						else
						{
							Message mess = new Message();
							mess.what = MessageConfig.MSG_GET_PLAY_URL;
							handler.sendMessage(mess);
						}
					}
			    })
			    .setNegativeButton(context.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener()
			    {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
			    }).show();
			}
			else if(checkPlayUrl(programItem.programPlayurl))
			{
				// The URL looks like a media file, so it is used as is.
				new PlayCdrThread(1).start();
				playUrlFinally = programItem.programPlayurl;
				Message mess = new Message();
				mess.what = MessageConfig.MSG_PROGRAM_PLAY;
				handler.sendMessage(mess);
			}
			else
			{
				// MSG_GET_PLAY_URL asks the handler side to resolve the address.
				// getPlayUrlFromServer runs that lookup on PlayThread.
				Message mess = new Message();
				mess.what = MessageConfig.MSG_GET_PLAY_URL;
				handler.sendMessage(mess);
			}
		}
	}
	
	public void downloadProgram()
	{
		
		// A null or empty URL fails at once with a toast.
		if(programItem.programPlayurl == null || programItem.programPlayurl.equals(""))
		{
			Toast.makeText(context, context.getResources().getString(R.string.downloadfaild), Toast.LENGTH_SHORT).show();
		}
		else if(DownloadFileThread.DOWNLOADTAG == 1)
		{
			// A new download is offered only when DownloadFileThread.DOWNLOADTAG is 1; any other
			// value gives the filedownloading toast at the end. Items already downloaded are
			// turned away before any dialog opens.
			if (DataLocalFileOperation.checkDownload(programItem)) {
				Toast.makeText(context, context.getResources().getString(R.string.filealreadydownload), Toast.LENGTH_SHORT).show();
				return;
			}
			String message = context.getResources().getString(R.string.downloadmessage);
			// The 2G/3G wording replaces the default text only under the reminder preference and a
			// non-zero network type.
			if(GlobeConfig.CLIENT_PREFERENCE_REMINDFOR2G3G && GlobeConfig.CLIENT_NETWORK_TYPE != 0)
			{
				message = context.getResources().getString(R.string.downloadmessagefor2g3g);
			}
			new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.hint))
		    .setMessage(message)
		    .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		    {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					
					if(programItem != null)
					{
						Toast.makeText(context, context.getResources().getString(R.string.startdownload), Toast.LENGTH_SHORT).show();
						// This follows the same split as playback: a recognised media URL
						// downloads directly, anything else asks for a server lookup.
						if(checkPlayUrl(programItem.programPlayurl))
						{
							new PlayCdrThread(2).start();
							downloadUrlFinally = programItem.programPlayurl;
							Message mess = new Message();
							mess.what = MessageConfig.MSG_PROGRAM_DOWNLOAD;
							handler.sendMessage(mess);
						}
						else
						{
							Message mess = new Message();
							mess.what = MessageConfig.MSG_GET_DOWNLOAD_URL;
							handler.sendMessage(mess);
						}
						
					}
				}
		    })
		    .setNegativeButton(context.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener()
		    {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
				}
		    }).show();
		}
		else
		{
			Toast.makeText(context, context.getResources().getString(R.string.filedownloading), Toast.LENGTH_SHORT).show();
		}
	}
	
	private boolean checkPlayUrl(String playUrl) {
		return (programItem.programPlayurl != null) && (programItem.programPlayurl.indexOf("mp4") > 0 || programItem.programPlayurl.indexOf("MP4") > 0|| programItem.programPlayurl.indexOf("3GP") > 0 || programItem.programPlayurl.indexOf("3gp") > 0
		 || programItem.programPlayurl.indexOf("f4v") > 0 || programItem.programPlayurl.indexOf("F4V") > 0|| programItem.programPlayurl.indexOf("flv") > 0 || programItem.programPlayurl.indexOf("FLV") > 0);
	}

	public void getPlayUrlFromServer()
	{
		// The constructor takes url, nid, pid, but run passes pid before nid to GlobeConfig.play.
		new PlayThread(programItem.programPlayurl,programItem.programNid,programItem.programPid).start();
	}
	
	public void getDownloadUrlFromServer()
	{
		new DownloadThread(programItem.programPlayurl,programItem.programNid,programItem.programPid).start();
	}
	
	/**
	 * Exceptions are swallowed, so a history failure never blocks the play request.
	 */
	private class HistoryThread extends Thread
	{
		public HistoryThread()
		{
			
		}
		
		@Override
		public void run() {
			try {
				if(programItem != null && programItem.programTitle != null && !programItem.programTitle.equals(""))
				{
					// The list is updated in memory first, then seliHistoryList persists it.
					DataLocalFileOperation.addToHistory(programItem);
					DataLocalFileOperation.seliHistoryList();
				}
			} catch (Exception e) {
			}
		}
	}
	
	public class PlayThread extends Thread {
		String mUrl;
		String nid;
		String pid;
		
		public PlayThread(String url,String nid,String pid) {
			this.mUrl = url;
			this.nid = nid;
			this.pid = pid;
		}

		public void run() {
			// Runs off the UI thread. A null or empty result sends MSG_PLAYURL_NOTGET instead of a
			// play message.
			playUrlFinally = GlobeConfig.play(mUrl,pid,nid);
			if(playUrlFinally == null || playUrlFinally.equals(""))
			{
				Message mess = new Message();
				mess.what = MessageConfig.MSG_PLAYURL_NOTGET;
				handler.sendMessage(mess);
			}
			else
			{
				Message mess = new Message();
				mess.what = MessageConfig.MSG_PROGRAM_PLAY;
				handler.sendMessage(mess);
			}
		}
	}
	
	public class DownloadThread extends Thread {
		String durl;
		String nid;
		String pid;

		public DownloadThread(String url,String nid,String pid) {
			this.durl = url;
			this.nid = nid;
			this.pid = pid;
		}

		public void run() {
			// This mirrors PlayThread: an empty or null result sends MSG_DOWNLOADURL_NOTGET.
			downloadUrlFinally = GlobeConfig.download(durl,pid,nid);
			if(downloadUrlFinally == null || downloadUrlFinally.equals(""))
			{
				Message mess = new Message();
				mess.what = MessageConfig.MSG_DOWNLOADURL_NOTGET;
				handler.sendMessage(mess);
			}
			else
			{
				Message mess = new Message();
				mess.what = MessageConfig.MSG_PROGRAM_DOWNLOAD;
				handler.sendMessage(mess);
			}
		}
	}
	
	public void playVideo(Context c) {
		if (playUrlFinally != null) {
				String[] tempurlgroup = playUrlFinally.split("@@");
				if (tempurlgroup != null && tempurlgroup.length == 1) {
					Uri play = Uri.parse(tempurlgroup[0]);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(play, "video/*");
					c.startActivity(intent);
				} else if (tempurlgroup != null && tempurlgroup.length > 1) {
					ScrollView slForRadioGroup = new ScrollView(c);
					final RadioGroup chipUrlRadioGroup = new RadioGroup(c);
					for (int i = 0; i < tempurlgroup.length; i++) {
						RadioButton chipUrlRadio = new RadioButton(c);
						// Each id equals the child index, which lets the listener find the button
						// with getChildAt(checkedId) and read the URL stored in its tag.
						chipUrlRadio.setId(i);
						chipUrlRadio.setText(programItem.programTitle + "-"
								+ (i + 1));
						chipUrlRadio.setTag(tempurlgroup[i]);
						chipUrlRadioGroup.addView(chipUrlRadio);
					}
					chipUrlRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							String playurl = (String) group.getChildAt(checkedId).getTag();
							Uri play = Uri.parse(playurl);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(play, "video/*");
							// Uses the stored context, not the c passed in.
							context.startActivity(intent);
						}
					});
				
					if (slForRadioGroup.getChildCount() < 1) {
						slForRadioGroup.addView(chipUrlRadioGroup);
					}
					// The dialog offers no buttons. Picking an entry starts the viewer straight
					// away.
					new AlertDialog.Builder(c).setTitle(R.string.play).setView(slForRadioGroup).create().show();
				}
			}
		}
	
	public void deleteDownloadFile(String fileName)
	{
		String path = DataSavePath.getPath()+ File.separator + GlobeConfig.CLIENT_FILEPATH_DOWNLOADDATA;
		// A null filename deletes nothing and leaves all records unchanged.
		if(fileName != null)
		{
			String fullName = path + File.separator + fileName;
			File file = new File(fullName);
			if(file.exists())
			{
				file.delete();
			}
			
			// The download list is persisted only when it had entries to scan.
			if(DataLocalFileOperation.downloadList != null && DataLocalFileOperation.downloadList.size() > 0)
			{
				for(int i = 0;i< DataLocalFileOperation.downloadList.size();i++)
				{
					if(fileName.equals(DataLocalFileOperation.downloadList.get(i).programFilename))
					{
						DataLocalFileOperation.downloadList.remove(i);
					}
				}
				
				// local download data persistence
				DataLocalFileOperation.seliDownloadList();
			}
			//通过文件名获取下载列表
			ArrayList<ProgramItem> programs = dboperater.getAllProgramByFilename(fileName);
			if(programs!=null && programs.size() > 0)
			{
				//逐个清空文件名
				for(int i=0 ;i < programs.size();i++)
				{
					// Each database row that used this filename has it reset to "", looked up by
					// primary key.
					dboperater.updateProgramFilenameByPrimeKey("", programs.get(i).programId);
				}
			}
		}
	}
}
