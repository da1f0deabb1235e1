package com.lanrovan.android.bbs.lite.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's screens.
 */
public class BbsSdkLiteBaseActivity extends FragmentActivity {
}
