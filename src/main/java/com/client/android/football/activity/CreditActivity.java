package com.client.android.football.activity;

import android.app.Activity;

/**
 * @ClassName: CreditActivity
 * @Description: 版本声明界面
 */
public class CreditActivity extends Activity {	
}
