/*
 * Declares an Android Activity subclass that adds nothing to the base Activity's behavior.
 */
package com.client.android.football.activity;

import android.app.Activity;

public class ScheduleActivity extends Activity {
}
