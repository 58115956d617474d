/*
 * Shows a search box and a paged list of matching programs, loading each page on a background
 * thread and handing results back through a Handler on the UI thread. The search buttons reset to
 * page 1 and start SearchThread, which replaces programsList; a footer click or scrolling to the
 * end starts GetMoreThread, which fetches the next page and appends it. Both threads post a
 * message that dismisses the waiting dialog and refreshes the ProgramAdapter. Tapping a row opens
 * its detail screen, and its play button hands the program to ProgramOperation for playback.
 */
package com.client.android.football.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.client.android.football.MessageConfig;
import com.client.android.football.adapter.ProgramAdapter;
import com.client.android.football.data.DataServerOperation;
import com.client.android.football.item.ProgramItem;

import java.util.ArrayList;

/**
 * 搜索界面
 */
public class SearchActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Built once in changeContentUI and afterwards only given new lists; it gets no delete
     * listener here, so every row shows a play button.
     */
    private ProgramAdapter programAdapter;

    private ListView listView;

    /**
     * Results shown so far; null before any search and again when a new search starts.
     * SearchThread replaces it and GetMoreThread appends to it, both off the UI thread.
     */
    private ArrayList<ProgramItem> programsList;

    /**
     * Page number sent to the server; reset to 1 by a new search and raised by one each time a
     * GetMoreThread is built.
     */
    private int currentProgramPage = 1;

    private int cuurentTotalProgram = 0;

    /**
     * Index just past the last visible row, counting the footer, kept by onScroll and read by
     * onScrollStateChanged to detect the end of the list.
     */
    private int currentLastListView = 0;

    /**
     * Query as sent to the server, after the GB2312/ISO-8859-1 re-encoding in onClick; the
     * load-more paths only run when it is non-empty.
     */
    private String searchText;

    private EditText etSearchText;

    /**
     * Footer row inflated once and reused, so repeated searches do not inflate it again.
     */
    private View getmoreView;
    
    /**
     * True while a waiting dialog is shown; the handler checks it before dismissDialog, which
     * throws if the dialog was never shown with showDialog.
     */
    private boolean DIALOG_IS_OPEN = false;

    /**
     * Holds the selected program and does the detail and playback work; it is given the handler in
     * onCreate.
     */
    private ProgramOperation poperater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);
        // Created before the list is built so the row click listeners, which call it, never see
        // null.
        poperater = new ProgramOperation(this, handler);
        changeContentUI();
    }

    /**
     * Binds the widgets and attaches the adapter to the current programsList. Called from onCreate
     * with no results yet and again after each search finishes.
     */
    private void changeContentUI() {
        listView = (ListView) findViewById(R.id.lvListSearch);
        etSearchText = (EditText) findViewById(R.id.etSearchText);
        Button btSearchRefresh = (Button) findViewById(R.id.btSearchRefresh);
        btSearchRefresh.setOnClickListener(this);
        Button btSearchButton = (Button) findViewById(R.id.btSearchButton);
        btSearchButton.setOnClickListener(this);
        if (programAdapter == null) {
            programAdapter = new ProgramAdapter(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view.getId() is the row position, set by ProgramAdapter.getView, so it
                    // indexes programsList directly. The detail screen is opened by posting a
                    // message rather than directly.
                    poperater.setProgram(programsList.get(view.getId()));
                    Message msg = new Message();
                    msg.what = MessageConfig.MSG_REFRESH_DETAILUI;
                    handler.sendMessage(msg);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The play button's tag holds the row position as an Integer; it is turned
                    // back into an int through its string form.
                    int selectProgram = new Integer(String.valueOf(view.getTag()));
                    poperater.setProgram(programsList.get(selectProgram));
                    poperater.playProgram();
                }
            }, null);
            // Only the first call creates the adapter; later calls just swap in the new list and
            // redraw.
            programAdapter.setList(programsList);
        } else {
            programAdapter.setList(programsList);
            programAdapter.notifyDataSetChanged();
        }
        if (getmoreView == null) {
            getmoreView = getLayoutInflater().inflate(R.layout.a_getmore, null);
            getmoreView.setOnClickListener(this);
        }
        // The footer is added only when there are results, so an empty search shows no footer,
        // and only once, since a later search reuses it.
        if (programsList != null && programsList.size() > 0 && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(getmoreView);
        }
        listView.setDividerHeight(0);
        listView.setAdapter(programAdapter);
        listView.setOnScrollListener(this);
        listView.scrollTo(0, currentLastListView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 8 to 11 visible (first 8, count 4) gives 12.
        currentLastListView = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when scrolling stops with the last adapter row or the footer in
        // view. Example: 10 results plus footer, first visible 7 and 4 visible gives 11, which is
        // at least 10, so page 2 is requested.
        if (currentLastListView >= programAdapter.getCount()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                DIALOG_IS_OPEN = true;
                showDialog(MessageConfig.MSG_WAITING_DIALOG);
                new GetMoreThread().start();
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listFooter:
                if (searchText != null && !searchText.equals("")) {
                    DIALOG_IS_OPEN = true;
                    showDialog(MessageConfig.MSG_WAITING_DIALOG);
                    new GetMoreThread().start();
                }
                break;
            case R.id.btSearchRefresh:
            case R.id.btSearchButton:
                // A new search starts over from page 1 and drops the old list.
                currentProgramPage = 1;
                programsList = null;
                try {
                    searchText = etSearchText.getText().toString();
                    // Encodes the text as GB2312 bytes and reads them back as ISO-8859-1, so each
                    // byte becomes one char; if the encoding call throws, searchText keeps the
                    // text as typed.
                    searchText = new String(searchText.getBytes("gb2312"), "ISO8859-1");
                } catch (Exception e) {
                }
                // An empty box starts no request and shows no dialog.
                if (searchText != null && !searchText.equals("")) {
                	DIALOG_IS_OPEN = true;
                    showDialog(MessageConfig.MSG_WAITING_DIALOG);
                    new SearchThread().start();
                }
                break;
            default:
                break;
        }
    }

    private class GetMoreThread extends Thread {
        public GetMoreThread() {
            // Runs on the UI thread when the thread is built, so the page number advances before
            // the request, whether or not it returns anything.
            currentProgramPage++;
        }

        @Override
        public void run() {
            ArrayList<ProgramItem> getprogram = DataServerOperation.readVideoListBySearch(currentProgramPage, searchText);
            // Nothing is appended when there is no earlier list or the server returned null; the
            // success message is still sent so the dialog closes.
            if (programsList != null && getprogram != null) {
                programsList.addAll(getprogram);
                cuurentTotalProgram = programsList.size();
            }
            Message msg = new Message();
            msg.what = MessageConfig.MSG_GETMORE_SUCCESS;
            handler.sendMessage(msg);
        }
    }

    private class SearchThread extends Thread {
        public SearchThread() {
        }

        @Override
        public void run() {
            // Replaces the list with page currentProgramPage, which onClick has set to 1.
            programsList = DataServerOperation.readVideoListBySearch(currentProgramPage, searchText);
            if (programsList == null || programsList.size() == 0) {
                Message mess = new Message();
                mess.what = MessageConfig.MSG_SEARCH_NORESULT;
                handler.sendMessage(mess);
            } else {
                cuurentTotalProgram = programsList.size();
                Message mess = new Message();
                mess.what = MessageConfig.MSG_SEARCH_SUCCESS;
                handler.sendMessage(mess);
            }
        }
    }

    /**
     * Created on the UI thread, so handleMessage runs there; the worker threads and the row
     * listeners post here so all dialog and widget changes happen on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageConfig.MSG_GETMORE_SUCCESS: // more results loaded
                    if(DIALOG_IS_OPEN){
                    	dismissDialog(MessageConfig.MSG_WAITING_DIALOG);   
                    }
                    DIALOG_IS_OPEN = false;
                    // Reassigns the same list that GetMoreThread appended to and redraws the rows.
                    programAdapter.setList(programsList);
                    programAdapter.notifyDataSetChanged();
                    break;
                case MessageConfig.MSG_SEARCH_SUCCESS: // search results loaded
                    if(DIALOG_IS_OPEN){
                    	dismissDialog(MessageConfig.MSG_WAITING_DIALOG);   
                    }
                    DIALOG_IS_OPEN = false;
                    // Rebuilds the list UI, which adds the footer the first time results appear.
                    changeContentUI();
                    break;
                case MessageConfig.MSG_REFRESH_DETAILUI: // open program detail
                    Intent intent = new Intent(SearchActivity.this, ProgramDetailActivity.class);
                    intent.putExtra("VIDEODETAIL", poperater.getProgram());
                    startActivity(intent);
                    break;
                case MessageConfig.MSG_GET_PLAY_URL: // fetch play address
                	// Shows the connecting dialog, then asks ProgramOperation for the play
                	// address.
                	DIALOG_IS_OPEN = true;
                    showDialog(MessageConfig.MSG_WAITING_PLAY);
                    poperater.getPlayUrlFromServer();
                    break;
                case MessageConfig.MSG_PROGRAM_PLAY: // start playback
                    if(DIALOG_IS_OPEN){
                    	dismissDialog(MessageConfig.MSG_WAITING_PLAY);   
                    }
                    DIALOG_IS_OPEN = false;
                    poperater.playVideo(SearchActivity.this);
                    break;
                case MessageConfig.MSG_PLAYURL_NOTGET: // playback failed
                	if(DIALOG_IS_OPEN){
                    	dismissDialog(MessageConfig.MSG_WAITING_PLAY);   
                    }
                	DIALOG_IS_OPEN = false;
                    Toast.makeText(SearchActivity.this, getResources().getString(R.string.playfaild), Toast.LENGTH_SHORT).show();
                    break;
                case MessageConfig.MSG_SEARCH_NORESULT: // no search result
                	if(DIALOG_IS_OPEN){
                    	dismissDialog(MessageConfig.MSG_WAITING_DIALOG);   
                    }
                	DIALOG_IS_OPEN = false;
                    Toast.makeText(SearchActivity.this, getResources().getString(R.string.search_noresult), Toast.LENGTH_SHORT).show();
                    // Rebuilds the UI with the null list, leaving the list empty.
                    changeContentUI();//初始化UI
                default:
                    break;
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case MessageConfig.MSG_WAITING_DIALOG: // loading dialog
                dialog = new ProgressDialog(this);
                ((ProgressDialog) dialog).setTitle(getResources().getString(R.string.dialog_title));
                ((ProgressDialog) dialog).setMessage(getResources().getString(R.string.loading));
                ((ProgressDialog) dialog).setIndeterminate(true);
                ((ProgressDialog) dialog).setCancelable(false);
                break;
            case MessageConfig.MSG_WAITING_PLAY: // connecting dialog
                dialog = new ProgressDialog(this);
                ((ProgressDialog) dialog).setTitle(getResources().getString(R.string.dialog_title));
                ((ProgressDialog) dialog).setMessage(getResources().getString(R.string.connection));
                ((ProgressDialog) dialog).setIndeterminate(true);
                ((ProgressDialog) dialog).setCancelable(false);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation; OK ends the whole process rather than just this
        // screen, and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.hint)).setMessage(getResources().getString(R.string.exit_ornot))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
