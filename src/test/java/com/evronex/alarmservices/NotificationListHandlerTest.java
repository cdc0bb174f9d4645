/*
 * Drives NotificationListHandler's settings dialog under Robolectric: each helper reopens the
 * dialog, then either reads its list labels or clicks one entry and returns the intent the
 * activity started. The tests cover the six labels, the notification toggle and its stored state,
 * the link pages, the share chooser and the store-app choice of Rate Us.
 */
package com.evronex.alarmservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationListHandlerTest
{
	/**
	 * JUnit builds a new instance, and so a new activity, for each test method.
	 */
	Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

	AlertDialog OpenMenu()
	{
		new NotificationListHandler().ShowSettings(mActivity);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	List<String> Entries()
	{
		// Reading the labels reopens the menu, so they reflect the currently stored state.
		ListAdapter lAdapter = OpenMenu().getListView().getAdapter();
		List<String> lEntries = new ArrayList<String>();
		for (int i = 0; i < lAdapter.getCount(); i++)
		{
			lEntries.add((String) lAdapter.getItem(i));
		}
		return lEntries;
	}
	Intent Tap(int aEntry)
	{
		shadowOf(OpenMenu()).clickOnItem(aEntry);
		// Takes the next intent the activity started after the click, or null if it started none.
		return shadowOf(mActivity).getNextStartedActivity();
	}

	@Test
	public void notificationEntryFlipsAndKeepsTheStatus()
	{
		assertEquals(Arrays.asList("More Apps", "Like Us", "Share App", "Rate Us", "Notification On", "Privacy Policy"), Entries());
		// Entry 4 is the notification toggle; each tap flips the label shown the next time the
		// menu opens.
		Tap(4);
		assertEquals("Notification Off", Entries().get(4));
		Tap(4);
		assertEquals("Notification On", Entries().get(4));
	}

	@Test
	public void linkEntriesOpenTheirPages()
	{
		Intent lIntent = Tap(0);
		assertEquals(Intent.ACTION_VIEW, lIntent.getAction());
		assertEquals("https://play.google.com/store/apps/dev?id=1000000000000000002", lIntent.getDataString());
		assertEquals("https://www.facebook.com/example-developer/", Tap(1).getDataString());
		assertEquals("http://www.developer.example/privacypolicy.html", Tap(5).getDataString());
	}

	@Test
	public void shareAppSendsTheStoreLink()
	{
		Intent lChooser = Tap(2);
		assertEquals(Intent.ACTION_CHOOSER, lChooser.getAction());
		Intent lSend = lChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, lSend.getAction());
		// Only the end is checked, so the share text may carry words before the store link.
		assertTrue(lSend.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
	}

	@Test
	public void rateUsPrefersTheStoreApp()
	{
		// With no app resolving the market link, Rate Us falls back to the web store page.
		assertEquals("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName(), Tap(3).getDataString());

		Uri lMarket = Uri.parse("market://details?id=" + mActivity.getPackageName());
		ResolveInfo lStore = new ResolveInfo();
		lStore.activityInfo = new ActivityInfo();
		lStore.activityInfo.name = "StoreActivity";
		lStore.activityInfo.applicationInfo = new ApplicationInfo();
		lStore.activityInfo.applicationInfo.packageName = "com.android.vending";
		// Registering an activity for the market intent makes it resolvable, so Rate Us now opens
		// it, aimed at that store package.
		shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, lMarket), lStore);
		Intent lIntent = Tap(3);
		assertEquals(lMarket, lIntent.getData());
		assertEquals("com.android.vending", lIntent.getComponent().getPackageName());
	}
}
