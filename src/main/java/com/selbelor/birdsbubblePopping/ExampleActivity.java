/*
 * Builds its screen in code: a vertical layout with a numeric score field, an Options button that
 * opens NotificationListHandler's settings list, and a Submit Score button that hands the typed
 * score to SubmitScoreDialog with a fixed game code and the "desc" order.
 */
package com.selbelor.birdsbubblePopping;

// Stands in for the game engine's activity: its scripts make these same calls with the game's Activity.

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evronex.alarmservices.NotificationListHandler;
import com.torbenex.alerthandler.SubmitScoreDialog;

public class ExampleActivity extends Activity
{
	/**
	 * Kept as a field so the submit listener reads the text at click time, not when the layout is
	 * built.
	 */
	EditText mScore = null;
	@Override
	protected void onCreate(Bundle aSavedInstanceState)
	{
		super.onCreate(aSavedInstanceState);
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setOrientation(LinearLayout.VERTICAL);
		mScore = new EditText(this);
		mScore.setHint("Score");
		mScore.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Children are added as field, Options, Submit; ExampleActivityTest finds them by these
		// positions.
		lLayout.addView(mScore);
		Button lOptions = new Button(this);
		lOptions.setText("Options");
		lOptions.setOnClickListener(new View.OnClickListener() {
			public void onClick(View aView)
			{
				new NotificationListHandler().ShowSettings(ExampleActivity.this);
			}
		});
		lLayout.addView(lOptions);
		Button lSubmit = new Button(this);
		lSubmit.setText("Submit Score");
		lSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View aView)
			{
				new SubmitScoreDialog().ShowSubmitScoreDialog(ExampleActivity.this, "birdsbubblePopping", mScore.getText().toString(), "desc");
			}
		});
		lLayout.addView(lSubmit);
		setContentView(lLayout);
	}
}
