package com.dalrelia.social;

import android.app.Activity;

/**
 * Activity with no behaviour of its own.
 */
public class TwitterWebViewActivity extends Activity {
}
