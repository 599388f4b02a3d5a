/*
 * Declares a broadcast receiver whose handler takes no action on any intent it receives.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister  extends BroadcastReceiver {
	/**
	 * The empty body means a delivered broadcast has no effect.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
