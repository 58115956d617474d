/*
 * Downloads one video on a background thread and mirrors its progress in a status-bar notification
 * and, when the download screen is open, through messages to that screen's handler. run sets the
 * order: activeNotification creates the notification, then downloadVideo saves the URL to a
 * timestamp-named file and calls reflashView as the percentage rises. complementNotification or
 * failedNotification then reuses that notification and id to show the result. A completed file is
 * also recorded on the ProgramItem and in the database.
 */
package com.client.android.football.thread;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.RemoteViews;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.activity.MineActivity;
import com.client.android.football.activity.R;
import com.client.android.football.data.DataLocalFileOperation;
import com.client.android.football.data.DataSavePath;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ProgramItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadFileThread extends Thread
{
	/**
	 * Static but assigned by every constructor, so all instances read the value set by the most
	 * recently built thread.
	 */
	private static String download_path = "";
	public static int download_count = 0;
	private DatabaseOperation dboperater;

	// 下载状态
	// 0:正在下载 1:下载完成
	public static int DOWNLOADTAG = 1;

	/**
	 * Gets the saved file name on success and is then added to the download list; when it is null,
	 * that bookkeeping is skipped.
	 */
	public static ProgramItem videoDetailItem;

	private String download_datatitle = "";
	private String download_dataurl = "";
	private int download_dataid;
	
	// 链接提示栏的变量
	NotificationManager notiManager = null;
	Notification notification = null;
	RemoteViews expandedView = null;// 下载中提示
	/**
	 * Last percentage shown in the notification; reflashView compares against it, so an unchanged
	 * value triggers no new notify.
	 */
	int lastp = 0;
	Context context;

	/**
	 * Only stores its arguments and fetches services; no network work happens until the thread is
	 * started.
	 */
	public DownloadFileThread(Context _context, int _download_dataid, String _download_datatitle, String _download_dataurl, int _download_gallery, ProgramItem _videoDetailItem)
	{
		this.context = _context;
		if (notiManager == null)
			this.notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		dboperater = new DatabaseOperation(_context);

		this.download_path = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DOWNLOADDATA;
		this.download_dataid = _download_dataid;
		this.download_datatitle = _download_datatitle;
		this.download_dataurl = _download_dataurl;
		this.videoDetailItem = _videoDetailItem;
	}
		
	@Override
	public void run()
	{
		try
		{
			// 在链接提示栏提示开始下载
			activeNotification(download_dataid);

			// 下载文件
			String str_filepath = downloadVideo(download_dataid, download_dataurl);
			// Success is judged only by whether a file exists at the returned path, not by the
			// HTTP status. An empty path, or a transfer that broke off (downloadVideo deletes its
			// part), leads to the failure notification.
			File _filepath = null;
			if (str_filepath != null && !str_filepath.equals(""))
			{
				try
				{
					_filepath = new File(str_filepath);
				} catch (Exception e)
				{
				}
			}
			// 在链接提示栏提示下载结果
			if (_filepath != null && _filepath.exists())
			{
				CharSequence warning = context.getResources().getString(R.string.download_thread_success);
				complementNotification(download_dataid, warning.toString(), str_filepath);
			} else
			{
				CharSequence warning = context.getResources().getString(R.string.download_thread_faild);
				failedNotification(download_dataid, warning.toString(), str_filepath);
			}
			// Checked because the download screen may not be open. The finish message is sent
			// after either outcome so that screen can refresh.
			if (MineActivity.downloadActivity != null)
			{
				MineActivity.downloadActivity.handler.sendEmptyMessage(MessageConfig.MSG_DOWNLOAD_FINISH);// 下载结束，刷新正在下载界面
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 加入到状态栏中显示
	 * 
	 * @param picId
	 */
	@SuppressWarnings("deprecation")
	private void activeNotification(int picId)
	{
		try
		{
			// 实例化Notification
			notification = new Notification(android.R.drawable.stat_sys_download, context.getResources().getString(R.string.download_thread_start), System.currentTimeMillis());
			// 设置为正在下载
			DOWNLOADTAG = 0;

			expandedView = new RemoteViews(context.getPackageName(), R.layout.a_startdownload);
			// 设置正在下载
			expandedView.setTextViewText(R.id.description, context.getResources().getString(R.string.download_thread_ing));
			// 设置标题
			expandedView.setTextViewText(R.id.title, download_datatitle);

			// Max is 100 with the indeterminate flag set, so the bar animates without a position;
			// progress appears only as the text percentage.
			expandedView.setProgressBar(R.id.progress_bar, 100, 0, true);
			// 设置进度
			expandedView.setTextViewText(R.id.progress_text, "0%");

			// 定义通知栏展现的内容信息
			notification.contentView = expandedView;

			Intent i = new Intent();
			// The download id serves as the request code here and as the notification id below.
			// Parallel downloads therefore keep separate entries, and later notify calls with the
			// same id replace this one.
			PendingIntent contentIntent = PendingIntent.getActivity(context, picId, i, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;

			notiManager.notify(picId, notification);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 下载完毕后完成操作
	 * 
	 * @param picId
	 * @param warning
	 * @param str_filepath
	 */
	@SuppressWarnings("deprecation")
	private void complementNotification(int picId, String warning, String str_filepath)
	{
		try
		{
			// Edits the notification created by activeNotification, so that method must run first;
			// if it failed, notification is null and the exception is caught and printed.
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.tickerText = context.getResources().getString(R.string.download_thread_finish);
			// 设置为下载完成
			DOWNLOADTAG = 1;

			RemoteViews reViews = new RemoteViews(context.getPackageName(), R.layout.a_finishdownload);
			reViews.setTextViewText(R.id.description, warning);
			reViews.setTextViewText(R.id.title, download_datatitle);
			// 设置进度为100%
			reViews.setTextViewText(R.id.progress_text, "100%");

			notification.contentView = reViews;

			// Tapping the finished notification opens the file, in a new task, with any activity
			// that handles video types.
			if (str_filepath != null)
			{
				Uri data = Uri.fromFile(new File(str_filepath));
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(data, "video/*");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(context, picId, i, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;// 点击通知时播放下载的视频
			}
			notiManager.notify(picId, notification);
			
			// Keeps only the part after the last separator, which is the yyyyMMddHHmmss name plus
			// its extension, and that is what gets stored.
			String fileStr = str_filepath.substring((str_filepath.lastIndexOf(File.separator) + 1), str_filepath.length());
			if(videoDetailItem != null)
			{
				videoDetailItem.programFilename = fileStr;
				// seliDownloadList runs only when addToDownload returns true; the database update
				// below runs either way.
				if (DataLocalFileOperation.addToDownload(videoDetailItem))
				{
					DataLocalFileOperation.seliDownloadList();
				}
				dboperater.updateProgramFilenameByPrimeKey(fileStr,videoDetailItem.programId);
		    }

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 下载文件失败后完成操作
	 * 
	 * @param picId
	 * @param warning
	 * @param str_filepath
	 */
	@SuppressWarnings("deprecation")
	private void failedNotification(int picId, String warning, String str_filepath)
	{
		try
		{
			// Uses the same notification and id as the progress view, so this replaces it. No
			// content intent is set, so the empty one from activeNotification stays.
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.tickerText = context.getResources().getString(R.string.download_thread_faild);
			// 设置为下载完成
			DOWNLOADTAG = 1;

			RemoteViews reViews = new RemoteViews(context.getPackageName(), R.layout.a_finishdownload);
			reViews.setTextViewText(R.id.description, warning);
			reViews.setTextViewText(R.id.title, download_datatitle);
			// 设置进度为0%
			reViews.setTextViewText(R.id.progress_text, "0%");

			notification.contentView = reViews;

			notiManager.notify(picId, notification);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 更新进度
	 * 
	 * @param picId
	 * @param newp
	 */
	private void reflashView(int picId, int newp)
	{
		if (newp != lastp)
		{
			// newp--下载完成的百分比
			notification.contentView.setTextViewText(R.id.progress_text, newp + "%");
			notiManager.notify(picId, notification);// 发起更新
			lastp = newp;
		}
	}

	/**
	 * 按当前时间和视频地址的扩展名生成本地文件名
	 */
	private static String getProgramFileName(String videoUrl)
	{
		String filename = "";
		// Takes everything from the last dot on. A URL with no dot makes lastIndexOf return -1 and
		// substring throw; downloadVideo's outer catch turns that into an empty path, and so into
		// a failure.
		String filedot = videoUrl.substring(videoUrl.lastIndexOf("."), videoUrl.length());
		// The kept part includes the dot, so only extensions of up to three letters survive: .mp4
		// stays, while .mpeg (five characters) becomes .3gp.
		if (filedot == null || filedot.length() > 4)
		{
			filedot = ".3gp";
		}
		// The name is the current time to the second, so two downloads started within the same
		// second get the same file name and meet the existing-file check below.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		filename = formatter.format(curDate) + filedot;
		return filename;
	}

	/**
	 * 下载方法
	 * 
	 * @param picId
	 * @param videoUrl
	 * @return 本地保存路径
	 */
	private String downloadVideo(int picId, String videoUrl)
	{
		FileOutputStream output = null;
		InputStream inputStream = null;
		String filename = "";
		String path = "";

		try
		{
			if (videoUrl == null || videoUrl.trim().equalsIgnoreCase(""))
			{
				return path;
			}
			filename = getProgramFileName(videoUrl);
			path = download_path + File.separator + filename;
			try
			{
				File files = new File(download_path);
				if (!files.exists())
				{
					files.mkdirs();
				}

				HttpClient httpclient = new DefaultHttpClient();
				// When CLIENT_USE_PROXY is 1, the request goes through the fixed proxy host on
				// port 80; any other value connects directly.
				if (GlobeConfig.CLIENT_USE_PROXY == 1)
				{
					httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("10.0.0.172", 80));
				}
				HttpGet httpget = new HttpGet(videoUrl);
				httpget.addHeader("CLIENT-NAME", "Android");
				HttpResponse response = httpclient.execute(httpget);
				int sCode = response.getStatusLine().getStatusCode();
				// Any other status, or a null entity, writes nothing and still returns path; run
				// then finds no file there and reports failure.
				if (sCode == 200)
				{
					HttpEntity entity = response.getEntity();
					if (entity != null)
					{
						File file = new File(path);
						if (file.exists())
						{
							if (file.length() >= 60) // 已存在的文件直接使用，过小的文件删除后重新下载
							{
								return path;
							} else
							{
								file.delete();
							}
						}

						int COPY_CUSTOM_BUFFER_SIZE = 20480;
						int count = 0;
						long total = 0;
						byte data[] = new byte[COPY_CUSTOM_BUFFER_SIZE];
						// Can be negative when the server sends no length; newrate then stays
						// below zero and no progress updates are made, though the data is still
						// written. A zero length with a non-empty body divides by zero, and the
						// catch below deletes the file.
						long lenghtOfFile = entity.getContentLength();
						if (MineActivity.downloadActivity != null)
						{
							Message msg = new Message();// 创建消息对象
							msg.what = MessageConfig.MSG_DOWANLOAD_START;
							msg.arg1 = (int) lenghtOfFile;
							MineActivity.downloadActivity.handler.sendMessage(msg);// 向handler发送消息
						}
						output = new FileOutputStream(path);
						inputStream = entity.getContent();
						int rate = 0;
						// read returns -1 at the end of the stream; the > 0 test also ends the
						// loop on a zero-byte read.
						while ((count = inputStream.read(data)) > 0)
						{
							total += count;
							output.write(data, 0, count);
							// Example: with 1,000,000 bytes in total and 30,000 read, newrate is
							// 30,000 * 100 / 1,000,000 = 3.
							int newrate = (int) (total * 100 / lenghtOfFile);
							// rate steps up by only one per chunk, while newrate can jump. With
							// rate 0 and newrate 3, reflashView gets 3 and notifies; the next two
							// chunks still at 3 raise rate to 2 and then 3 and send screen
							// messages, but reflashView skips them because lastp is already 3.
							if (newrate > rate)
							{
								rate++;
								reflashView(picId, newrate);// 更新进度

								if (MineActivity.downloadActivity != null)
								{
									Message msg = new Message();// 创建消息对象
									msg.what = MessageConfig.MSG_DOWNLOAD_DOWNLOADING;
									msg.arg1 = (int) lenghtOfFile;
									msg.arg2 = (int) total;
									MineActivity.downloadActivity.handler.sendMessage(msg);// 向handler发送消息
								}
							}
						}
						output.flush();
						output.close();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				// A part of the file is no download: it goes, so run reports the failure.
				new File(path).delete();
			} finally
			{
				try
				{
					if (output != null)
					{
						output.close();
					}
					if (inputStream != null)
					{
						inputStream.close();
					}
				} catch (IOException e)
				{
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return path;
	}

}
