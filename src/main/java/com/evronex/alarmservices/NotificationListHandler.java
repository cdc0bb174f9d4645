/*
 * Builds and handles an options menu dialog whose six entries open a developer page, open a social
 * page, share the app, open its store listing, toggle notifications or open a privacy policy page.
 * ShowSettings reads the notification state through MmitNotificationHandler to label the toggle
 * entry. Its click handler then dispatches by list position into OpenUrl, ShareApp, openAppRating
 * or the notification setter. openAppRating resolves handlers for a market URI and aims the intent
 * at the Google Play activity when one is found, otherwise it opens the https store page.
 */
package com.evronex.alarmservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ArrayAdapter;

import java.util.List;

public class NotificationListHandler {
	public String mResult;
    /**
     * Launches an ACTION_VIEW intent for the parsed URI, handled by whichever activity the system
     * resolves for it.
     */
    public void OpenUrl(Activity a,String aUrl)
    {
    	a.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(aUrl)));
    }
	/**
	 * Opens this app's store listing, preferring the Google Play app over any other activity that
	 * handles the market scheme.
	 */
	public void openAppRating(Activity a) {
	    final String appPackageName = a.getPackageName();
	    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
	    		Uri.parse("market://details?id=" + appPackageName));
	    // Stays false when no resolved activity belongs to com.android.vending, including an empty
	    // query result, and that triggers the web fallback below.
	    boolean marketFound = false;
	    // find all applications able to handle our rateIntent
	    final List<ResolveInfo> otherApps = a.getPackageManager()
	            .queryIntentActivities(rateIntent, 0);
	    for (ResolveInfo otherApp: otherApps) {
	        // look for Google Play application
	        if (otherApp.activityInfo.applicationInfo.packageName
	                .equals("com.android.vending")) {

	            ActivityInfo otherAppActivity = otherApp.activityInfo;
	            // An explicit component built from the matched activity makes the intent go to
	            // that exact activity.
	            ComponentName componentName = new ComponentName(
	                    otherAppActivity.applicationInfo.packageName,
	                    otherAppActivity.name
	                    );
	            // make sure it does NOT open in the stack of your activity
	            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            // task reparenting if needed
	            rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            // if the Google Play was already open in a search result
	            //  this make sure it still go to the app page you requested
	            rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            // this make sure only the Google Play app is allowed to
	            // intercept the intent
	            rateIntent.setComponent(componentName);
	            a.startActivity(rateIntent);
	            marketFound = true;
	            // Stops at the first match, because the intent has already been started and
	            // further passes would start it again.
	            break;

	        }
	    }
	    // if GP not present on device, open web browser
	    if (!marketFound) {
	        // Same listing in https form, so any browser can open it.
	        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
	                "https://play.google.com/store/apps/details?id="+appPackageName));
	        a.startActivity(webIntent);
	    }
	}
	/**
	 * Shares a plain-text recommendation with a store link built from the package name, through a
	 * system chooser titled "Options"; any exception is caught and ignored, so the call returns
	 * silently.
	 */
	public void ShareApp(Activity a)
      {
        try
        {
      			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    	shareIntent.setType("text/plain");
		    	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Sharing an awesome app for you ");
		    	String sAux = "\nLet me recommend you this application\n\n";
		    	sAux = sAux +"https://play.google.com/store/apps/details?id="+a.getPackageName();
		    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
		    	a.startActivity(Intent.createChooser(shareIntent, "Options"));
        }
        catch(Exception e){ }
      
      }  	
	/**
	 * Posts the dialog building onto the UI thread, so callers on any thread can use it.
	 */
	public void ShowSettings(final Activity aActivity)
	{
	    	aActivity.runOnUiThread(new Runnable()
	    	{
				public void run()
				{
					// Reset to "nothing" each time the menu is built.
					mResult = "nothing";
			  		 AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
			         builder.setTitle("Options");
			         String sData;
			         // The toggle label shows the current state when the menu is built:
			         // "Notification On" while enabled, "Notification Off" otherwise.
			         if(MmitNotificationHandler.IsNotificationEnvaled(aActivity))
			         {
			  			   sData = "More Apps,Like Us,Share App,Rate Us,Notification On,Privacy Policy";
			         }
			         else
			         {
			  			   sData = "More Apps,Like Us,Share App,Rate Us,Notification Off,Privacy Policy";
			         }
			         // Adapter positions follow this split order, so the switch cases 0 to 5 below
			         // depend on it and must be reordered along with the string.
			         final String[] list = sData.split(",");
			  		 ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(aActivity,android.R.layout.select_dialog_item);
				      for (int i = 0; i < list.length; i++)
				      {
				         lAdapter.add(list[i]);
				      }
			          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			                 public void onClick(DialogInterface dialog, int id) {
			                      dialog.dismiss();
			                 }
			           });
			  		 builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			  			public void onCancel(DialogInterface dialog) {
			  			}
			  		});
			  		 // which is the adapter position of the tapped row.
			  		 builder.setAdapter(lAdapter,new DialogInterface.OnClickListener()
			  		 {
			  			@Override
			  			public void onClick(DialogInterface dialog, int which)
			  			{

			  				  String sUrl;
			    				switch(which)
			    				{
			    					case 0:
			    						// Package names containing "evronex" get one developer
			    						// page, all others the other.
			    						if (aActivity.getPackageName().contains("evronex"))
			    							sUrl = "https://play.google.com/store/apps/dev?id=1000000000000000001";
			    						else
			    							sUrl = "https://play.google.com/store/apps/dev?id=1000000000000000002";
			    						OpenUrl(aActivity,sUrl);
			    						dialog.dismiss();
			    						break;
			    					case 1:
			    						OpenUrl(aActivity,"https://www.facebook.com/example-developer/");
			    						dialog.dismiss();
				    					break;
			    					case 2:
			    						ShareApp(aActivity);
			    						dialog.dismiss();
				    					break;
			    					case 3:
			    						  // No dismiss call here; an AlertDialog list dismisses
			    						  // itself when an item is clicked.
			    						  openAppRating(aActivity);
			    						break;
			    					case 4:
			    						  MmitNotificationHandler mNoti = new MmitNotificationHandler();
			    						  dialog.dismiss();
			    						  // The state is read again at click time and the opposite
			    						  // is written: "0" turns notifications off, "1" turns
			    						  // them on.
			    						  if(MmitNotificationHandler.IsNotificationEnvaled(aActivity))
			    						  {
			    							  	mNoti.SetNotificationStatus(aActivity,"0");
			    						  }
			    						  else
			    						  {
			    							    mNoti.SetNotificationStatus(aActivity,"1");
			    						  }
			    						  break;
			    					case 5:
			    						  // Picks the privacy page by the same package-name test
			    						  // as case 0.
			    						  if (aActivity.getPackageName().contains("evronex"))
			    								  OpenUrl(aActivity,"http://www.developer.example/privacypolicy/privacypolicy_racing.html");
			    						  else
			    								  OpenUrl(aActivity,"http://www.developer.example/privacypolicy.html");
			    						  break;
			    				}
			  			}
			  		 });
			  		 builder.show();
				}});
	  }	    
   
}
