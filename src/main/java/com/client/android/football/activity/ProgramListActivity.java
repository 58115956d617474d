/*
 * Drives a football client screen that lists channels, then the programs of one class of a channel
 * with paging, plus schedule and standings tables picked by year. Data is read first from the
 * local database through DatabaseOperation; when that is empty, a worker Thread fetches from
 * DataServerOperation, stores the result in the database and posts a Message to handler. The
 * handler runs on the main thread, closes the waiting dialog tracked by DIALOG_IS_OPEN, and
 * rebuilds the screen with setContentView. channelList and classListGroup are parallel by channel
 * index and, with the page counters, are shared between worker threads and the UI, so they must be
 * loaded before any index into them is used.
 */
package com.client.android.football.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.client.android.football.GlobeConfig;
import com.client.android.football.MessageConfig;
import com.client.android.football.R;
import com.client.android.football.adapter.ChannelAdapter;
import com.client.android.football.adapter.ClassAdapter;
import com.client.android.football.adapter.ProgramAdapter;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.data.DatabaseOperation;
import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.ScheduleItem;

import java.util.ArrayList;

/**
 * Display the contents of the channel
 * 
 * @function list directory
 *
 */

public class ProgramListActivity extends Activity implements OnClickListener, OnScrollListener{

	/**
	 * Values stored in currentScreen; onKeyDown and the year radio listener branch on them to
	 * decide what Back and a year choice do.
	 */
	private static final int SCREEN_CHANNEL_LIST = 0x1;
	private static final int SCREEN_PROGRAM_LIST = 0x2;
	private static final int SCREEN_PROGRAM_DETAIL = 0x3;
	private static final int SCREEN_SCHEDULE_LIST = 0x4;
	private static final int SCREEN_CREDIT_LIST = 0x5;
	private DatabaseOperation dboperater;
	/**
	 * Holds the program chosen for detail or playback and is given this activity's handler at
	 * creation.
	 */
	private ProgramOperation poperater;
	private ChannelAdapter channelAdapter;
	private ProgramAdapter programAdapter;
	private ClassAdapter classAdapter;
	
	private ArrayList<ChannelItem> channelList;
	private ArrayList<ProgramItem> programsList;
	/**
	 * Slot i holds the classes of channel i in channelList; a slot stays null when the lookup for
	 * that channel returned null, which is why every reader checks the slot before indexing it.
	 */
	private ArrayList<ClassItem>[] classListGroup;
	private ArrayList<ScheduleItem> scheduleList;
	private ArrayList<CreditItem> creditList;
	
	private View getmoreView;
	private ListView listView;
	private int currentScreen = 0;
	/**
	 * An index into channelList taken from the clicked row's view id, not a channel id; the class
	 * index below is likewise a position in that channel's class list.
	 */
	private int currentChannelComponentId = 0;
	private int currentClassComponentId = 0;
	/**
	 * One-based database page; reset to 1 on channel click and refresh, advanced by
	 * getMoreProgram.
	 */
	private int currentProgramPage = 1;
	/**
	 * Running count of programs read from the database since the last reset, e.g. two pages of 10
	 * give 20.
	 */
	private int currentTotalProgram = 0;
    /**
     * Id of the first program on page 1, sent to the server as the point to fetch from.
     */
    private String currentFirstProgramId = "";
	/**
	 * Index just past the last visible list row, written by onScroll and compared with the adapter
	 * count to trigger auto paging.
	 */
	private int currentLastListView = 0;
	private boolean getMoreProgram = true;

	private Dialog classDialog;
	private Dialog channelAlertDialog;
	private String[] years;
	private RadioGroup channelRadioGroup;
	private ScrollView slForRadioGroup;
	
	/**
	 * True from showDialog until the handler dismisses; dismissDialog is only called when it is
	 * set, so a message that arrives with no dialog shown does not dismiss anything.
	 */
	private boolean DIALOG_IS_OPEN = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The database helper must exist before initData reads from it, and ProgramOperation needs
		// the handler before any program is played.
		dboperater = new DatabaseOperation(this);
		poperater = new ProgramOperation(this, handler);
		initData();
		// Shows whatever the database already had; if a server thread was started, its
		// MSG_REFRESH_CHANNELUI redraws this screen later.
		changeChannelUI();

	}

	private void initData(){
		initFromDatabase();
		// The server is contacted only when channels or classes are still empty after the database
		// read; the dialog is shown before the thread starts so the thread's final message always
		// has one to close.
		if((channelList == null || channelList.size() == 0)||(classListGroup == null || classListGroup.length == 0)){
			DIALOG_IS_OPEN = true;
			this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
			new InitFromServrerThread().start();
			
		}
	}

	/**
     * Get information from the database
     * @function Determine if the channel or simple class is empty
     */
	private void initFromDatabase() {
		getChannelsFromDatabase();
		getClassesFromDatabase();
	}

	private void getChannelsFromDatabase(){
		// When CONTENT_CHANNEL_TAG is 1 the database is skipped, leaving the list empty so
		// initData falls through to the server.
		if((channelList == null || channelList.size() == 0) && GlobeConfig.CONTENT_CHANNEL_TAG != 1){
			channelList = dboperater.getAllChannelByContid(GlobeConfig.CLIENT_CONTID);
		}
	}
	/**
	 * Runs on a worker thread; whatever the server returns replaces the stored channels through
	 * updateAllChannel.
	 */
	private void getChannelsFromServer(){
		if((channelList == null || channelList.size() == 0) ){
			channelList = DataServerOperation.readChannelList();
			dboperater.updateAllChannel(channelList);
		}
	}
	private void getClassesFromDatabase(){
		if(channelList == null || channelList.size() == 0 ){
			getChannelsFromDatabase();
		}
		if( (classListGroup == null || classListGroup.length == 0) && channelList != null && GlobeConfig.CONTENT_CHANNEL_TAG != 1){
			// The array is sized to the channel count so slot i lines up with channel i.
			classListGroup = new ArrayList[channelList.size()];
			for(int i = 0; i < channelList.size() ; i ++){
				ArrayList<ClassItem> classList = dboperater.getAllClassByChannelId(channelList.get(i).channelChannelId);
				if(classList != null){
					classListGroup[i] = classList;
				}
			}
		}
	}
	private void getClassesFromServer(){
		if(channelList == null || channelList.size() == 0 ){
			getChannelsFromServer();
		}
		if( (classListGroup == null || classListGroup.length == 0) && channelList != null){
			// Stored classes are cleared first, then each channel's server list is saved as it
			// arrives, so the database ends up holding only the fresh lists.
			dboperater.deleteAllClasses();
			classListGroup = new ArrayList[channelList.size()];
			for(int i = 0; i < channelList.size() ; i ++){
				ArrayList<ClassItem> classList = DataServerOperation.readClassList(channelList.get(i).channelChannelId);
				if(classList != null){
					classListGroup[i] = classList;
					dboperater.updateAllClasses(classList);
				}
			}
		}
	}
	/**
	 * Loads missing channels and classes from the database, then reads one page of programs for
	 * the channel and class at the given indexes and adds its size to currentTotalProgram. Returns
	 * null when lists are missing or the channel has no classes.
	 */
	private ArrayList<ProgramItem> getProgramsFromDatabase(int channelComponentId, int classcomponentId, int programPage){
		if(channelList == null || channelList.size() == 0 ){
			getChannelsFromDatabase();
		}
		if(classListGroup == null || classListGroup.length == 0 ){
			getClassesFromDatabase();
		}
		ArrayList<ProgramItem> getProgram = null;
		// The slot checked is the one the lookup below indexes: the channel's own class list.
		if(channelList != null && channelList.size() != 0 && classListGroup != null && classListGroup.length != 0 && classListGroup[channelComponentId] != null && classListGroup[channelComponentId].size() != 0){
			int channelId = channelList.get(channelComponentId).channelChannelId;
			int classId = classListGroup[channelComponentId].get(classcomponentId).classClassId;
			getProgram = dboperater.getAllProgramByChannelIdAndClassIdAndPage(channelId, classId, programPage);
			if(getProgram != null && getProgram.size() >0){
				currentTotalProgram += getProgram.size();
			}
		}
		return getProgram;
	}
	/**
	 * Fetches programs from the server starting at programId, saves a non-empty result to the
	 * database and returns it; an empty result is turned into null so callers need only test for
	 * null. Callers reread from the database rather than showing this list.
	 */
	private ArrayList<ProgramItem> getProgramsFromServer(int channelComponentId, int classcomponentId, String programId){
		if(channelList == null || channelList.size() == 0 ){
			getChannelsFromServer();
		}
		if(classListGroup == null || classListGroup.length == 0 ){
			getClassesFromServer();
		}
		ArrayList<ProgramItem> getProgram = null;
		if(channelList != null && channelList.size() != 0 && classListGroup != null && classListGroup.length != 0 && classListGroup[channelComponentId] != null && classListGroup[channelComponentId].size() != 0){
			int channelId = channelList.get(channelComponentId).channelChannelId;
			int classId = classListGroup[channelComponentId].get(classcomponentId).classClassId;
			getProgram = DataServerOperation.readVideoList(channelId, classId, programId);
			if(getProgram != null && getProgram.size() != 0){
				dboperater.updateAllProgram(getProgram);
			}else{
				getProgram = null;
			}
		}
		return getProgram;
	}
	
	/**
	 * Shows the waiting dialog, then starts the refresh; the thread's constructor resets the page
	 * to 1 on this thread before run begins.
	 */
	public void refreshProgram(){
		DIALOG_IS_OPEN = true;
		this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
		new RefreshProgramThread().start();
	}
	
	/**
	 * Created as a field, so it is bound to the main thread; every worker reports here so all view
	 * changes happen on the UI thread. Loading cases close MSG_WAITING_DIALOG, while the play
	 * cases close MSG_WAITING_PLAY.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what){
			case MessageConfig.MSG_REFRESH_CHANNELUI: 
				changeChannelUI();
				// listView has just been reassigned by the rebuild, so the scroll applies to the
				// new list.
				listView.scrollTo(0, 0);
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				break;
			case MessageConfig.MSG_CHANGE_PROGRAMUI: 
				changeProgramUI();
				listView.scrollTo(0, 0);
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				break;
			case MessageConfig.MSG_GETMORE_SUCCESS:
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				// getMoreProgram already appended the next page to programsList; the adapter is
				// handed the list again and told to redraw.
				programAdapter.setList(programsList);
				programAdapter.notifyDataSetChanged();
				break;
			case MessageConfig.MSG_REFRESH_SCHEDULEUI:
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				changeScheduleUI();
				break;
			case MessageConfig.MSG_REFRESH_CREDITS:
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_DIALOG);
				}
				DIALOG_IS_OPEN = false;
				changeCreditsUI();
				break;
			case MessageConfig.MSG_REFRESH_DETAILUI:
				// Opens the detail screen with the selected program under the extra key
				// "VIDEODETAIL"; no dialog is involved.
				Intent i = new Intent(ProgramListActivity.this, ProgramDetailActivity.class);
				i.putExtra("VIDEODETAIL", poperater.getProgram());
				startActivity(i);
				break;
			case MessageConfig.MSG_PROGRAM_PLAY:
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				}
				DIALOG_IS_OPEN = false;
				poperater.playVideo(ProgramListActivity.this);
				break;
			case MessageConfig.MSG_PLAYURL_NOTGET:
				if(DIALOG_IS_OPEN){
					dismissDialog(MessageConfig.MSG_WAITING_PLAY);
				}
				DIALOG_IS_OPEN = false;
				Toast.makeText(ProgramListActivity.this, ProgramListActivity.this.getResources().getString(R.string.playfaild), Toast.LENGTH_SHORT).show();
				break;
			case MessageConfig.MSG_GET_PLAY_URL:				
				// Shows the connecting dialog before asking ProgramOperation for the play URL; the
				// MSG_PROGRAM_PLAY and MSG_PLAYURL_NOTGET cases close that same dialog.
				DIALOG_IS_OPEN = true;
				ProgramListActivity.this.showDialog(MessageConfig.MSG_WAITING_PLAY);
				poperater.getPlayUrlFromServer();
				break;
			default:
				break;
			}
		}
	};
	/**
     * Display the channel screen
     */
	private void changeChannelUI(){
		// Each call replaces the content view, so buttons and listView are looked up again and the
		// list field always points at the view on screen.
		currentScreen = SCREEN_CHANNEL_LIST;
		setContentView(R.layout.channel);
		Button btListBack = (Button)findViewById(R.id.btListBack);
		Button refreshButton = (Button)findViewById(R.id.btListRefresh);
		Button btListList = (Button)findViewById(R.id.btListList);
		listView = (ListView)findViewById(R.id.llListDetail);
		refreshButton.setOnClickListener(this);
		btListBack.setVisibility(View.INVISIBLE);
		btListList.setVisibility(View.INVISIBLE);
		// Only a null list triggers this read; an empty list is left as is.
		if(channelList == null){
			channelList = dboperater.getAllChannelByContid(GlobeConfig.CLIENT_CONTID);
		}
		// The adapter and its row click listener are created once and reused with the current list
		// on later visits.
		if(channelAdapter == null){
			channelAdapter = new ChannelAdapter(this, new OnClickListener(){
				public void onClick(View arg0) {
					// The row's view id is used as the channel index; paging and the program count
					// restart for the new channel.
					currentChannelComponentId = arg0.getId();
					currentProgramPage = 1;
					currentTotalProgram = 0;
					// Reads page 1 of the channel's first class from the database.
					programsList = getProgramsFromDatabase(currentChannelComponentId, 0 , 1);
					if(programsList != null&&programsList.size()!=0){
						currentFirstProgramId = programsList.get(0).programProgramId;
						// A cached list is shown at once; checkUpdateProgram may also start a
						// background refresh whose message redraws the list.
						checkUpdateProgram();
						Message msg = new Message();
						msg.what = MessageConfig.MSG_CHANGE_PROGRAMUI;
						handler.sendMessage(msg);
					}else{
						// Nothing cached: the server is asked from the start, not from another
						// channel's newest program.
						currentFirstProgramId = "";
						refreshProgram();
					}
				}});
			channelAdapter.setList(channelList);
		}else{
			channelAdapter.setList(channelList);
			channelAdapter.notifyDataSetChanged();
		}
		listView.setDividerHeight(0);
		listView.setAdapter(channelAdapter);
		LinearLayout llChannelShedule = (LinearLayout)findViewById(R.id.llChannelShedule);
		llChannelShedule.setOnClickListener(this);
		LinearLayout llChannelCredits = (LinearLayout)findViewById(R.id.llChannelCredits);
		llChannelCredits.setOnClickListener(this);
	}
	/**
     * Display program list interface
     * @function Display the title of the current screen
     * @function If the sub judgment list is empty, that is not the channel items
     */
	private void changeProgramUI(){
		// The check indexes classListGroup by the channel index, as the title below does.
		if(classListGroup == null || classListGroup.length == 0 || classListGroup[currentChannelComponentId] == null || classListGroup[currentChannelComponentId].size() == 0){
			// With no classes for the channel the screen stays as it was; the handler still closes
			// the dialog afterwards.
			return;
		}
		currentScreen = SCREEN_PROGRAM_LIST;
		getMoreProgram = true;
		setContentView(R.layout.channel);
		Button btListBack = (Button)findViewById(R.id.btListBack);
		Button refreshButton = (Button)findViewById(R.id.btListRefresh);
		Button btListList = (Button)findViewById(R.id.btListList);
		listView = (ListView)findViewById(R.id.llListDetail);
		TextView tvListTitle = (TextView)findViewById(R.id.tvListTitle);
		LinearLayout llChannelShedule = (LinearLayout)findViewById(R.id.llChannelShedule);
		llChannelShedule.setVisibility(View.INVISIBLE);
		LinearLayout llChannelCredits = (LinearLayout)findViewById(R.id.llChannelCredits);
		llChannelCredits.setVisibility(View.INVISIBLE);
		// The title reads "channel title - class name" from the two parallel lists.
		String strListTitle = channelList.get(currentChannelComponentId).channelTitle + " - "+classListGroup[currentChannelComponentId].get(currentClassComponentId).className;
		tvListTitle.setText(strListTitle);
		btListBack.setOnClickListener(this);
		btListList.setOnClickListener(this);
		refreshButton.setVisibility(View.INVISIBLE);
		
		if(programAdapter == null){
			// Row clicks open the detail screen; the play button's tag holds the row's position,
			// parsed through String into an int and used as an index into programsList.
			programAdapter = new ProgramAdapter(this, new OnClickListener(){
				public void onClick(View arg0) {
					poperater.setProgram(programsList.get(arg0.getId()));
					Message msg = new Message();
					msg.what = MessageConfig.MSG_REFRESH_DETAILUI;
					handler.sendMessage(msg);
				}},
				new OnClickListener(){
				public void onClick(View v) {
					int selectProgram = new Integer(String.valueOf(v.getTag()));
					poperater.setProgram(programsList.get(selectProgram));
					poperater.playProgram();
				}}, null);
			programAdapter.setList(programsList);
		}else{
			programAdapter.setList(programsList);
			programAdapter.notifyDataSetChanged();
		}
		// The "get more" footer is inflated once and reused; its clicks come to this activity's
		// onClick.
		if(getmoreView == null){
			getmoreView = getLayoutInflater().inflate(R.layout.a_getmore, null);
			getmoreView.setOnClickListener(this); 
		}
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(getmoreView);
		listView.setDividerHeight(0);
		listView.setAdapter(programAdapter); 
		listView.setOnScrollListener(this);
		listView.scrollTo(0, currentLastListView);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		currentLastListView = firstVisibleItem + visibleItemCount;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page when the list stops (state 0 is idle), the last visible position has
		// reached the adapter count, and auto paging is enabled, e.g. 10 programs with rows 3 to 9
		// visible gives 10 >= 10.
		if(currentLastListView >= programAdapter.getCount() && scrollState == 0 && GlobeConfig.CLIENT_PREFERENCE_AUTOGETMORE){
			getMoreProgram();
		}
	}
	/**
	 * When the current class's update tag is 1, starts a server refresh and clears the tag both in
	 * memory and in the database, so later visits use the cache.
	 */
	private void checkUpdateProgram(){
		if(classListGroup == null || classListGroup.length == 0 || classListGroup[currentChannelComponentId] == null || classListGroup[currentChannelComponentId].size() == 0){
			return;
		}
		int currentUpdateTag = classListGroup[currentChannelComponentId].get(currentClassComponentId).classUpdatetag;
		if(currentUpdateTag == 1){
			new RefreshProgramThread().start();
			classListGroup[currentChannelComponentId].get(currentClassComponentId).classUpdatetag = 0;
			dboperater.updateAllClasses(classListGroup[currentChannelComponentId]);
		}
	}
	/**
	 * Advances the page and reads it from the database; programsList must already hold earlier
	 * pages, and an empty page sends no message.
	 */
	private void getMoreProgram(){
		currentProgramPage++;
		ArrayList<ProgramItem> nextProgramList = getProgramsFromDatabase(currentChannelComponentId , currentClassComponentId, currentProgramPage) ;
		if(nextProgramList != null && nextProgramList.size() > 0){
			programsList.addAll(nextProgramList);
			Message mess = new Message();
			mess.what = MessageConfig.MSG_GETMORE_SUCCESS;
			handler.sendMessage(mess);
		}
	}

	private class InitFromServrerThread extends Thread{

		/**
		 * Fetches only what is missing and always posts MSG_REFRESH_CHANNELUI, even when the
		 * server returned nothing, so the dialog is closed.
		 */
		public void run(){
			if(channelList == null || channelList.size() == 0 ){
				getChannelsFromServer();
			}
			if(classListGroup == null || classListGroup.length == 0 ){
				getClassesFromServer();
			}
			Message msg = new Message();
			msg.what = MessageConfig.MSG_REFRESH_CHANNELUI;
			handler.sendMessage(msg);
		}

	}

	/**
	 * refresh the videos thread
	 *
	 */
	private class RefreshProgramThread extends Thread{

		public RefreshProgramThread(){
			// Runs on the calling thread, so the page is reset before run starts.
			currentProgramPage = 1;
		}

		public void run(){
			ArrayList<ProgramItem> getprogramsList = getProgramsFromServer(currentChannelComponentId,currentClassComponentId,currentFirstProgramId);
			// On server success page 1 is reread from the database with the count reset; on
			// failure programsList is left unchanged and the redraw message is still sent.
			if(getprogramsList != null){
				currentTotalProgram = 0;
				programsList = getProgramsFromDatabase(currentChannelComponentId, currentClassComponentId,1);
				// The newest stored id is the starting point of the next refresh, as after a cached load.
				currentFirstProgramId = programsList.get(0).programProgramId;
			}
			Message msg = new Message();
			msg.what = MessageConfig.MSG_CHANGE_PROGRAMUI;
			handler.sendMessage(msg);
		}
	}

	private class GetScheduleFromServrerThread extends Thread{

		/**
		 * The year value is passed as the first key of the schedule lookup, with 0 as the second;
		 * a server result replaces scheduleList only when it has rows.
		 */
		int currentYear;
		public GetScheduleFromServrerThread(int t){
			currentYear = t;
		}
		
		public void run(){
			ArrayList<ScheduleItem> getscheduleList = getScheduleFromServer(currentYear,0);
			if(getscheduleList != null && getscheduleList.size() > 0){
				scheduleList = getscheduleList;
			}
			Message msg = new Message();
			msg.what = MessageConfig.MSG_REFRESH_SCHEDULEUI;
			handler.sendMessage(msg);
		}
	}
	
	private class GetCreditsFromServrerThread extends Thread{

		/**
		 * Same flow as the schedule thread, for the standings table and creditList.
		 */
		int currentYear;
		public GetCreditsFromServrerThread(int t){
			currentYear = t;
		}
		
		public void run(){
			ArrayList<CreditItem> getcreditList = getCreditFromServer(currentYear,0);
			if(getcreditList != null && getcreditList.size() > 0){
				creditList = getcreditList;
			}
			Message msg = new Message();
			msg.what = MessageConfig.MSG_REFRESH_CREDITS;
			handler.sendMessage(msg);
		}
	}
	
	private void initYears(){
		// Builds year strings newest first, e.g. a span of 2 gives three entries: the current
		// year, then one and two years earlier.
		int totalyear = GlobeConfig.CLIENT_FOOTBALL_CURRENT_YEAR - GlobeConfig.CLIENT_FOOTBALL_START_YEAR;
		years = new String[totalyear + 1];
		for(int i = 0 ; i < (totalyear + 1); i++){
			years[i] = String.valueOf(GlobeConfig.CLIENT_FOOTBALL_CURRENT_YEAR - i);
		}
	}
	/**
	 * Shows cached schedule rows at once and still refreshes from the server, whose message
	 * redraws the table; with no cache it waits behind the dialog instead.
	 */
	private void clickShedule(int currentYear){
		if(years == null){
			initYears();
		}
		scheduleList = dboperater.getAllScheduleByChannelIdAndClassId(currentYear, 0);
		if(scheduleList == null || scheduleList.size() == 0){
			DIALOG_IS_OPEN = true;
			this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
			new GetScheduleFromServrerThread(currentYear).start();
		}else{
			Message mess = new Message();
			mess.what = MessageConfig.MSG_REFRESH_SCHEDULEUI;
			handler.sendMessage(mess);
			new GetScheduleFromServrerThread(currentYear).start();
		}
	}
	
	/**
	 * Old rows for the key are deleted and the new ones stored only when the server returned rows,
	 * so a failed fetch keeps the cached data and returns null.
	 */
	private ArrayList<ScheduleItem> getScheduleFromServer(int channelId, int classId){
			ArrayList<ScheduleItem> getgroup = DataServerOperation.readScheduleList(channelId, classId);
			if(getgroup != null && getgroup.size() != 0){
				dboperater.deleteAllScheduleByChannelIdAndClassId(channelId, classId);
				dboperater.updateAllScheduleByChannelIdAndClassId(channelId, classId, getgroup);
			}else{
				getgroup = null;
			}
			return getgroup;
	}
	
	private ArrayList<CreditItem> getCreditFromServer(int channelId, int classId){
		ArrayList<CreditItem> getgroup = DataServerOperation.readCreditList(channelId, classId);
		if(getgroup != null && getgroup.size() != 0){
			dboperater.deleteAllCreditByChannelIdAndClassId(channelId, classId);
			dboperater.updateAllCreditByChannelIdAndClassId(channelId, classId, getgroup);
		}else{
			getgroup = null;
		}
		return getgroup;
}
	
	private void clickCredits(int currentYear){
		if(years == null){
			initYears();
		}
		// Reads the cache with key (0, 0); the onClick caller passes 0 as the year, so the thread
		// fetches the same key.
		creditList = dboperater.getAllCreditByChannelIdAndClassId(0, 0);
		if(creditList == null || creditList.size() == 0){
			DIALOG_IS_OPEN = true;
			this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
			new GetCreditsFromServrerThread(currentYear).start();
		}else{
			Message mess = new Message();
			mess.what = MessageConfig.MSG_REFRESH_CREDITS;
			handler.sendMessage(mess);
			new GetCreditsFromServrerThread(currentYear).start();
		}
	}
	
	/**
	 * A fresh layout is set each time, so table rows are never added twice; each schedule item
	 * becomes one inflated row, and a home or visiting team equal to the configured current team
	 * is shown in red.
	 */
	private void changeScheduleUI(){
		currentScreen = SCREEN_SCHEDULE_LIST;
		setContentView(R.layout.schedule);
		ScrollView view = (ScrollView)findViewById(R.id.svScheduleContent);
		TableLayout tlShedule = (TableLayout)findViewById(R.id.tlShedule);
		Button btScheduleBack = (Button)findViewById(R.id.btScheduleBack);
		Button btScheduleRefresh = (Button)findViewById(R.id.btScheduleList);
		btScheduleBack.setOnClickListener(this);
		btScheduleRefresh.setOnClickListener(this);
		if(scheduleList != null && scheduleList.size() > 0){
			for(int i = 0 ; i < scheduleList.size(); i++){
				View tbView = getLayoutInflater().inflate(R.layout.a_shedule, null);
				TextView tvSheduleTableTime = (TextView)tbView.findViewById(R.id.tvSheduleTableTime);
				TextView tvSheduleTableTurn = (TextView)tbView.findViewById(R.id.tvSheduleTableTurn);
				TextView tvSheduleTableScore = (TextView)tbView.findViewById(R.id.tvSheduleTableScore);
				TextView tvSheduleTableHometeam = (TextView)tbView.findViewById(R.id.tvSheduleTableHometeam);
				TextView tvSheduleTableVisitteam = (TextView)tbView.findViewById(R.id.tvSheduleTableVisitteam);
				tvSheduleTableTurn.setText(scheduleList.get(i).scheduleTurn);
				tvSheduleTableTime.setText(scheduleList.get(i).scheduleTime);
				tvSheduleTableHometeam.setText(scheduleList.get(i).scheduleHometeam);
				tvSheduleTableScore.setText(scheduleList.get(i).scheduleScore);
				tvSheduleTableVisitteam.setText(scheduleList.get(i).scheduleVisitteam);
				if(scheduleList.get(i).scheduleHometeam != null && scheduleList.get(i).scheduleHometeam.equals(GlobeConfig.CLIENT_FOOTBALL_CURRENT_TEAM)){
					tvSheduleTableHometeam.setTextColor(Color.RED);
				}
				if(scheduleList.get(i).scheduleVisitteam != null && scheduleList.get(i).scheduleVisitteam.equals(GlobeConfig.CLIENT_FOOTBALL_CURRENT_TEAM)){
					tvSheduleTableVisitteam.setTextColor(Color.RED);
				}
				tlShedule.addView(tbView);
			}
		}
		
	}
	
	/**
	 * Builds the standings table like the schedule, painting every cell of the configured current
	 * team's row red.
	 */
	private void changeCreditsUI(){
		currentScreen = SCREEN_CREDIT_LIST;
		setContentView(R.layout.credit);
		ScrollView view = (ScrollView)findViewById(R.id.svCreditContent);
		TableLayout tlCredit = (TableLayout)findViewById(R.id.tlCredit);
		Button btCreditBack = (Button)findViewById(R.id.btCreditBack);
		Button btCreditList = (Button)findViewById(R.id.btCreditList);
		btCreditBack.setOnClickListener(this);
		btCreditList.setOnClickListener(this);
		if(creditList != null && creditList.size() > 0){
			for(int i = 0 ; i < creditList.size(); i++){
				View tbView = getLayoutInflater().inflate(R.layout.a_credit, null);
				TextView tvCreditTableRanking = (TextView)tbView.findViewById(R.id.tvCreditTableRanking);
				TextView tvCreditTableTeamname = (TextView)tbView.findViewById(R.id.tvCreditTableTeamname);
				TextView tvCreditTableTurncount = (TextView)tbView.findViewById(R.id.tvCreditTableTurncount);
				TextView tvCreditTableVictory = (TextView)tbView.findViewById(R.id.tvCreditTableVictory);
				TextView tvCreditTableDraw = (TextView)tbView.findViewById(R.id.tvCreditTableDraw);
				TextView tvCreditTableFailure = (TextView)tbView.findViewById(R.id.tvCreditTableFailure);
				TextView tvCreditTableGoal = (TextView)tbView.findViewById(R.id.tvCreditTableGoal);
				TextView tvCreditTableLost = (TextView)tbView.findViewById(R.id.tvCreditTableLost);
				TextView tvCreditTableGoaldiff = (TextView)tbView.findViewById(R.id.tvCreditTableGoaldiff);
				TextView tvCreditTableCredit = (TextView)tbView.findViewById(R.id.tvCreditTableCredit);
				tvCreditTableRanking.setText(creditList.get(i).creditRanking);
				tvCreditTableTeamname.setText(creditList.get(i).creditTeamname);
				tvCreditTableTurncount.setText(creditList.get(i).creditTurncount);
				tvCreditTableVictory.setText(creditList.get(i).creditVictory);
				tvCreditTableDraw.setText(creditList.get(i).creditDraw);
				tvCreditTableFailure.setText(creditList.get(i).creditFailure);
				tvCreditTableGoal.setText(creditList.get(i).creditGoal);
				tvCreditTableLost.setText(creditList.get(i).creditLost);
				tvCreditTableGoaldiff.setText(creditList.get(i).creditGoaldiff);
				tvCreditTableCredit.setText(creditList.get(i).creditCredit);
				if(creditList.get(i).creditTeamname != null && creditList.get(i).creditTeamname.equals(GlobeConfig.CLIENT_FOOTBALL_CURRENT_TEAM)){
					tvCreditTableTeamname.setTextColor(Color.RED);
					tvCreditTableRanking.setTextColor(Color.RED);
					tvCreditTableTurncount.setTextColor(Color.RED);
					tvCreditTableVictory.setTextColor(Color.RED);
					tvCreditTableDraw.setTextColor(Color.RED);
					tvCreditTableFailure.setTextColor(Color.RED);
					tvCreditTableGoal.setTextColor(Color.RED);
					tvCreditTableLost.setTextColor(Color.RED);
					tvCreditTableGoaldiff.setTextColor(Color.RED);
					tvCreditTableCredit.setTextColor(Color.RED);
				}
				tlCredit.addView(tbView);
			}
		}
		
	}
	
	/**
	 * Builds the year chooser once; each radio button's id and tag are its position in years, and
	 * that position is what the listener passes as the lookup key.
	 */
	private void initYearRadioGroupUI(){
		if(slForRadioGroup == null){
			slForRadioGroup= new ScrollView(this);
		}
		if(channelRadioGroup == null || channelRadioGroup.getChildCount() == 0){
			channelRadioGroup = new RadioGroup(this);
			if(years != null){
				for(int i = 0 ; i < years.length ; i++){
					RadioButton channelRadio = new RadioButton(this);
					channelRadio.setId(i);
					channelRadio.setText(years[i]);
					channelRadio.setTag(i);
					channelRadioGroup.addView(channelRadio);				
				}
			}
			channelRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){

				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The current screen decides whether the chosen key reloads the schedule or
					// the standings, from cache if present and otherwise from the server behind
					// the dialog.
					if(currentScreen == SCREEN_SCHEDULE_LIST){
						scheduleList = dboperater.getAllScheduleByChannelIdAndClassId(checkedId, 0);
						if(scheduleList == null || scheduleList.size() == 0){
							DIALOG_IS_OPEN = true;
							ProgramListActivity.this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
							new GetScheduleFromServrerThread(checkedId).start();
						}else{
							Message msg = new Message();
							msg.what = MessageConfig.MSG_REFRESH_SCHEDULEUI;
							handler.sendMessage(msg);
						}
					}else if(currentScreen == SCREEN_CREDIT_LIST){
						creditList = dboperater.getAllCreditByChannelIdAndClassId(checkedId, 0);
						if(creditList == null || creditList.size() == 0){
							DIALOG_IS_OPEN = true;
							ProgramListActivity.this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
							new GetCreditsFromServrerThread(checkedId).start();
						}else{
							Message msg = new Message();
							msg.what = MessageConfig.MSG_REFRESH_CREDITS;
							handler.sendMessage(msg);
						}						
					}
					// channelAlertDialog is created in onClick before it is shown, so it exists
					// whenever a choice can be made.
					channelAlertDialog.cancel();
				}});
			// A ScrollView holds a single child, so the group is added only once.
			if(slForRadioGroup.getChildCount() < 1){
				slForRadioGroup.addView(channelRadioGroup);
			}
		}	
		
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btListBack:
			currentClassComponentId=0;
			Message listbackmsg = new Message();
			listbackmsg.what = MessageConfig.MSG_REFRESH_CHANNELUI;
			handler.sendMessage(listbackmsg);
			break;
		case R.id.btListRefresh:
			// Clearing both lists makes the server thread refetch channels and all classes.
			channelList = null;
			classListGroup = null;
			DIALOG_IS_OPEN = true;
			this.showDialog(MessageConfig.MSG_WAITING_DIALOG);
			new InitFromServrerThread().start();
			break;
		case R.id.listFooter:
			getMoreProgram();
			break;
		case R.id.btListList:
			refreshProgram();
			break;
		case R.id.llChannelShedule:
			clickShedule(0);
			break;
		case R.id.llChannelCredits:
			clickCredits(0);
			break;
		case R.id.btScheduleBack:
			currentClassComponentId=0;
			Message schedulebackmsg = new Message();
			schedulebackmsg.what = MessageConfig.MSG_REFRESH_CHANNELUI;
			handler.sendMessage(schedulebackmsg);
			break;
		case R.id.btScheduleList:
			initYearRadioGroupUI();
			// One dialog wrapping the shared year chooser serves both the schedule and standings
			// screens.
			if(channelAlertDialog == null){
				channelAlertDialog  = new AlertDialog.Builder(this)
				.setTitle(R.string.select_race)
				.setView(slForRadioGroup).create();
			}
			channelAlertDialog.show();
			break;
		case R.id.btCreditBack:
			currentClassComponentId=0;
			Message creditbackmsg = new Message();
			creditbackmsg.what = MessageConfig.MSG_REFRESH_CHANNELUI;
			handler.sendMessage(creditbackmsg);
			break;
		case R.id.btCreditList:
			initYearRadioGroupUI();
			if(channelAlertDialog == null){
				channelAlertDialog  = new AlertDialog.Builder(this)
				.setTitle(R.string.select_race)
				.setView(slForRadioGroup).create();
			}
			channelAlertDialog.show();
			break;
		default:
			break;
		}

	}

	/**
	 * Activity calls this once per id and caches the dialog; both progress dialogs are
	 * non-cancelable, so only the handler closes them.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		ProgressDialog dialog1;
		switch(id) {
		case MessageConfig.MSG_WAITING_DIALOG:
			dialog1 = new ProgressDialog(this);
			dialog = dialog1;
			dialog1.setTitle(this.getResources().getString(R.string.dialog_title));
			dialog1.setMessage(this.getResources().getString(R.string.loading));
			dialog1.setIndeterminate(true);
			dialog1.setCancelable(false);
			break;
		case MessageConfig.MSG_WAITING_PLAY:
			dialog1 = new ProgressDialog(this);
			dialog = dialog1;
			dialog1.setTitle(this.getResources().getString(R.string.dialog_title));
			dialog1.setMessage(this.getResources().getString(R.string.connection));
			dialog1.setIndeterminate(true);
			dialog1.setCancelable(false);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) // 重写方法
	{
		// Back is always consumed: on the channel list it asks before exit, and on the other
		// screens it returns to the channel list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (currentScreen) {
			case SCREEN_CHANNEL_LIST:
				new AlertDialog.Builder(ProgramListActivity.this)
				.setTitle(this.getResources().getString(R.string.hint))
				.setMessage(this.getResources().getString(R.string.exit_ornot))
				.setPositiveButton(this.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Ends the whole process, not just this activity.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				})
				.setNegativeButton(this.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
				break;
			case SCREEN_PROGRAM_LIST:
			case SCREEN_CREDIT_LIST:
			case SCREEN_SCHEDULE_LIST:
				// The class index is reset so the next channel click starts from the first class.
				currentClassComponentId=0;
				Message listbackmsg = new Message();
				listbackmsg.what = MessageConfig.MSG_REFRESH_CHANNELUI;
				handler.sendMessage(listbackmsg);
				break;	
			case SCREEN_PROGRAM_DETAIL:
				break;
			default:
				break;
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	}
}
