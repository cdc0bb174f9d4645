/*
 * Launches ExampleActivity, clicks Options and checks its six-entry dialog, then enters a score
 * and clicks Submit Score to check that its dialog opens.
 */
package com.selbelor.birdsbubblePopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest
{
	@Test
	public void optionsAndSubmitScoreButtonsOpenTheirDialogs()
	{
		ExampleActivity lActivity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// The content frame holds the view given to setContentView, so child 0 is the activity's
		// layout, whose children are the field, Options and Submit.
		ViewGroup lLayout = (ViewGroup) ((ViewGroup) lActivity.findViewById(android.R.id.content)).getChildAt(0);
		lLayout.getChildAt(1).performClick();
		AlertDialog lOptions = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Options", shadowOf(lOptions).getTitle());
		assertEquals(6, lOptions.getListView().getAdapter().getCount());
		lOptions.dismiss();

		((EditText) lLayout.getChildAt(0)).setText("120");
		lLayout.getChildAt(2).performClick();
		AlertDialog lSubmit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(lSubmit.isShowing());
		assertEquals("Submit Score", shadowOf(lSubmit).getTitle());
	}
}
