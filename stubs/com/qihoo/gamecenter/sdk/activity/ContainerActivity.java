/*
 * Stand-in for the 360 SDK's container activity, which hosts the SDK's own screens.
 * Matrix's stand-in answers without it, so it shows nothing.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
