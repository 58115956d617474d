/*
 * Runs one background network task and reports its outcome to a Handler. start stores the handler,
 * tag and bundle and can show a ProgressDialog. It then launches the matching GlobeConfig work: on
 * a new thread for init and update, inline for register and website. Next it starts a thread
 * running run(), which polls that operation's volatile tag once a second for up to 30 seconds.
 * run() sends the tag value as an empty message and dismisses the dialog. One shared instance
 * comes from getNetwork, and each start overwrites its fields.
 */
package com.client.android.football;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public class NetworkConfig implements Runnable{
	
	public class InitThread extends Thread{
		public void run() {
	        GlobeConfig.init();
		}
	}
	
	public class UpdateThread extends Thread{
		public void run() {
	        GlobeConfig.update();
		}
	}
	
	public static final byte NETWORK_INIT_TAG = 0;
	public static final byte NETWORK_REGISTER_TAG = 1;
	public static final byte NETWORK_CALLBACK_TAG = 2;
	public static final byte NETWORK_WEBSITE_TAG = 6;
	public static final byte NETWORK_UPDATE_TAG = 7;
	public static final long TIME_SLEEP_PER = 1*1000;
	public static final long TIME_SLEEP_TOTAL = 30*1000;
	public long TIME_SLEEP_COUNTER = 0;
	private byte networkTag;
	private Handler handler = null;
	private Thread t = null;
	private static NetworkConfig network = null;
	private ProgressDialog progressDialog = null;
	private Bundle bundle;
	
	public static NetworkConfig getNetwork(){
		if(network == null){
			network = new NetworkConfig();
		}
		return network;
	}
	
	public void start(Context fromcontext, Bundle tmpbundle, Handler tmphandler, byte tag){
		handler = tmphandler;
		networkTag = tag;
		bundle = tmpbundle;
		// With a context, the bundle must carry DialogTitle and DialogMsg; with a null context no
		// dialog is shown.
		if( fromcontext != null ){
			String title = bundle.getString("DialogTitle");
			String msg = bundle.getString("DialogMsg");
	        progressDialog = ProgressDialog.show(fromcontext, title, msg);
		}
		switch(networkTag){
		    case NETWORK_INIT_TAG: new InitThread().start(); break;
		    // GlobeConfig.register leaves INTERFACE_REGISTER_TAG unchanged, so this poll runs its
		    // full 30 seconds and reports 0.
		    case NETWORK_REGISTER_TAG: GlobeConfig.register(); break;
		    case NETWORK_WEBSITE_TAG : GlobeConfig.website(); break;
		    case NETWORK_UPDATE_TAG : new UpdateThread().start(); break;
		    // No work is started; run finds no matching case and sends 0 at once.
		    case NETWORK_CALLBACK_TAG : break;
		}
		t = new Thread(NetworkConfig.this);
		t.start();
	};

	@Override
	public void run() {
		int resultint = 0;
		switch(networkTag){
		    case NETWORK_INIT_TAG: resultint = runInit(); break;
		    case NETWORK_REGISTER_TAG: resultint = runRegister(); break;
		    case NETWORK_WEBSITE_TAG :resultint = runWebsite(); break;
		    case NETWORK_UPDATE_TAG : resultint = runUpdate(); break;
		    case NETWORK_CALLBACK_TAG : break;
		}
		//check result
		if( handler != null ){
			// The message code is the raw tag value; for example, a timed-out poll sends 0, which
			// matches MessageConfig.NETWORK_TIMEOUT.
			handler.sendEmptyMessage(resultint);
		}
		// Cleared after each run so the shared instance keeps no references to the caller's
		// handler, dialog or bundle.
		handler = null;
		if( progressDialog != null ){
			progressDialog.dismiss();
		}
		progressDialog = null;
		bundle = null;
	}

	/**
	 * The loop sleeps before its first check, so even a tag that is already set takes one second
	 * to report. After 30 sleeps of 1000 ms it stops with the tag still 0. An interrupted sleep
	 * adds no time, so the loop runs longer.
	 */
	private int runInit() {
		long time = 0;
		do{
			try {
				Thread.sleep(TIME_SLEEP_PER);
				time += TIME_SLEEP_PER;
				if(time >= TIME_SLEEP_TOTAL){
					break; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} while( GlobeConfig.INTERFACE_INIT_TAG == 0 );
		return GlobeConfig.INTERFACE_INIT_TAG;
	}
	
	private int runRegister() {
		long time = 0;
		do{
			try {
				Thread.sleep(TIME_SLEEP_PER);
				time += TIME_SLEEP_PER;
				if( time >= TIME_SLEEP_TOTAL ){
					break; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} while( GlobeConfig.INTERFACE_REGISTER_TAG == 0 );
		return GlobeConfig.INTERFACE_REGISTER_TAG;
	}
	
	private int runWebsite() {
		long time = 0;
		do{
			try {
				Thread.sleep(TIME_SLEEP_PER);
				time += TIME_SLEEP_PER;
				if( time >= TIME_SLEEP_TOTAL ){
					break; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} while( GlobeConfig.INTERFACE_WEBSITE_TAG == 0 );
		return GlobeConfig.INTERFACE_WEBSITE_TAG;
	}
	
	/**
	 * GlobeConfig.update clears this tag at its start, so a 3 or 4 read here comes from the
	 * current check. If ServerConfig.update returns false, 0 is sent after 30 seconds.
	 */
	private int runUpdate() {
		long time = 0;
		do{
			try {
				Thread.sleep(TIME_SLEEP_PER);
				time += TIME_SLEEP_PER;
				if( time >= TIME_SLEEP_TOTAL ){
					break; 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		} while( GlobeConfig.INTERFACE_UPDATE_TAG == 0 );
		return GlobeConfig.INTERFACE_UPDATE_TAG;
	}
}
