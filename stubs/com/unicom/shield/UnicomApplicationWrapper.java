/*
 * Stand-in for China Unicom's billing SDK application wrapper: a plain Application.
 */
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
