/*
 * Keeps a notification on/off flag under the key "status" in the private "notification"
 * preferences; when nothing is stored it reads "1", which counts as enabled.
 */
package com.evronex.alarmservices;

import android.app.Activity;
import android.content.Context;

public class MmitNotificationHandler
{
	public static boolean IsNotificationEnvaled(Activity aActivity)
	{
		return aActivity.getSharedPreferences("notification", Context.MODE_PRIVATE).getString("status", "1").equals("1");
	}
	public void SetNotificationStatus(Activity aActivity,String aStatus)
	{
		aActivity.getSharedPreferences("notification", Context.MODE_PRIVATE).edit().putString("status", aStatus).apply();
	}
}
