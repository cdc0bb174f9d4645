/*
 * Shows a dialog that collects a player name and a country, saves them in the "userdetails"
 * preferences and submits a score to a server as a GET request through HttpConnectionHandler. The
 * server reply has its "<br/>" separators turned into "#", and ShowingMsg splits it and picks a
 * congratulation or challenge message by result code. The dialog and its input widgets are kept in
 * fields that the click listeners and callbacks read later, so one instance acts on the dialog it
 * showed last. Country names come from one comma-separated constant whose split positions serve as
 * spinner positions, saved preference values and lookup indexes.
 */
package com.torbenex.alerthandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SubmitScoreDialog
{
	/**
	 * Set when the dialog is created; the cancel button and the success callback dismiss through
	 * it.
	 */
	AlertDialog           mAlertDialog = null;
	EditText			  mPlayerName  = null;
	Spinner				  mSpinner     = null;	
	/**
	 * Returns the saved name capitalized, or "Not Found" when none is saved ("not found"
	 * capitalizes back to the same text).
	 */
	public  String GetPlayerName(Activity aActivity)
	{
      return MakeFirstCharCapital(aActivity.getSharedPreferences("userdetails", Context.MODE_PRIVATE).getString("username","Not Found"));	
	}
	/**
	 * aGameCode, aScore and aOrder go into the request URL as given; only the name and country are
	 * encoded.
	 */
	public void ShowSubmitScoreDialog(final Activity aActivity,final String aGameCode,final String aScore,final String aOrder)
	{
	      aActivity.runOnUiThread(new Runnable()
	      {
			@Override
			public void run()
			{
		    	// Same preferences file that GetPlayerName and ShowingMsg read.
		    	final SharedPreferences userDetails=aActivity.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		        AlertDialog.Builder builder = new AlertDialog.Builder(aActivity);
		        LinearLayout mainLayout     = new LinearLayout(aActivity); 
		        LinearLayout subMainLayout  = new LinearLayout(aActivity);

		        builder.setTitle("Submit Score");
		        LinearLayout innerLayout = new  LinearLayout(aActivity);
		        // Both parameter objects use MATCH_PARENT width and WRAP_CONTENT height, despite
		        // their different names.
		        LinearLayout.LayoutParams wrapContent = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        LinearLayout.LayoutParams wrapMatch   = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		        innerLayout.setLayoutParams(wrapMatch);
		        mainLayout.setLayoutParams(wrapMatch);
		        subMainLayout.setLayoutParams(wrapMatch);
		        
		        mainLayout.setWeightSum(10);
		        
		        // submit button
		  		   Button  mSubmitButton = new Button(aActivity);
		  		   mSubmitButton.setLayoutParams(wrapContent);
		  		   mSubmitButton.setText("Submit");
		  		   mSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		  		   mSubmitButton.setId(1);
		  		   mSubmitButton.setOnClickListener(new View.OnClickListener() {
		   			public void onClick(final View aView) 
		  			{
		   				// Names shorter than two characters are rejected: "A" shows the toast,
		   				// "Al" passes.
		   				if(mPlayerName.getText().toString().length()<2)
		   				{
		   					Toast.makeText(aActivity, "Please enter player name", 1000).show();
		   				}
		   				else if(mSpinner.getSelectedItemId()==0)
		   				{
		  					// Position 0 is the "Select Country" placeholder, so it counts as no
		  					// choice.
		  					Toast.makeText(aActivity, "Please select country name", 1000).show();
		   				}
		   				else
		   				{
							// The name and country are saved before the request, so they persist
							// even if the submission fails.
							SharedPreferences.Editor editor = userDetails.edit();
							editor.putString("username",mPlayerName.getText().toString());
							// Stores the spinner position, not the name, and setSelection restores
							// it later, so its meaning depends on the order of the list.
							editor.putInt("countryName",(int)mSpinner.getSelectedItemId());
							editor.apply();
			  						String playerName = mPlayerName.getText().toString();
			  						// Splits the constant again to turn the position into a name:
			  						// position 1 gives "Afghanistan".
			  						String countryName = mCountryNames.split(",")[(int)mSpinner.getSelectedItemId()];
			 
					  				  // Both callbacks post their UI work with runOnUiThread, so
					  				  // they work on whichever thread the handler calls them from.
					  				  HttpConnectionHandler.GetTextFileFromServer(GetUrl(aGameCode,playerName,countryName,aScore,aOrder),new IHttpTextReaderCallback()
					  				  {
										
										@Override
										public void failedToReceiveData()
										{
											aActivity.runOnUiThread(new Runnable()
					   	    		    	{
					  							public void run()
					  							{
					  					    		Toast.makeText(aActivity, "Unable to submit score.Try later!", 1000).show();
					   						    }});
										}
										
										@Override
										public void dataReceived(final String paramString)
										{
											aActivity.runOnUiThread(new Runnable()
					   	    		    	{
												public void run()
					  							{
													  // Closes the entry dialog before showing the result;
													  // the "<br/>" to "#" swap makes the reply match the
													  // separator that ShowingMsg splits on.
													  mAlertDialog.dismiss();
													  ShowingMsg(aActivity,paramString.replace("<br/>", "#"));
												}});
										}
									  });
				  				  
		   				}
			  	   				}
		  		   });

		  		   // cancel button
		  		   Button  mCancelButton = new Button(aActivity);
		  		   mCancelButton.setLayoutParams(wrapContent);
		  		   mCancelButton.setText("Cancel");
		  		   mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		  		   mCancelButton.setId(1);
		  		   mCancelButton.setOnClickListener(new View.OnClickListener() {
		   			public void onClick(final View aView) 
		  			{
		  	   			// Closes without saving or submitting anything.
		  	   			mAlertDialog.dismiss();
		  	   			}
		  		   });
		        mainLayout.setOrientation(LinearLayout.VERTICAL);
		        subMainLayout.setOrientation(LinearLayout.VERTICAL);
		        innerLayout.setOrientation(LinearLayout.VERTICAL);
		        LinearLayout horLayout  = new LinearLayout(aActivity);
		        // A new spinner and name field replace the fields on every call, so the listeners
		        // read the widgets of the dialog currently shown.
		        mSpinner = new Spinner(aActivity);
		        String [] lCountryNames =  mCountryNames.split(",");
				ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(aActivity,android.R.layout.select_dialog_item);
			      for (int i = 0; i < lCountryNames.length; i++)
			      {
			         lAdapter.add(lCountryNames[i]);
			      }
			      mSpinner.setAdapter(lAdapter);
		        // Prefilled with the capitalized saved name, or a hint when no name is saved.
		        mPlayerName = new EditText(aActivity);
		        // Setting text
		        if(userDetails.getString("username","").length()<=0)
		        {
		        	mPlayerName.setHint("Enter player name");
		        }
		        else
		        {
		        	mPlayerName.setText(MakeFirstCharCapital(userDetails.getString("username","")));
		        }

		        innerLayout.addView(mPlayerName);
		        
		        //Adding dropdown
		        innerLayout.addView(mSpinner);
		        innerLayout.addView(mSubmitButton);
		        innerLayout.addView(mCancelButton);
		        
		        // restoring the saved country
		        mSpinner.setSelection(userDetails.getInt("countryName", 0));
		        subMainLayout.addView(innerLayout);
		        mainLayout.addView(subMainLayout);
		        builder.setView(mainLayout);

		    	  // The dialog is assigned only here, after the listeners are attached; buttons
		    	  // can be clicked only once it is shown, so the field is set by then.
		    	  mAlertDialog = builder.create();
		    	  mAlertDialog.show(); 
		    	  
			}});
	}      
	/**
	 * Index 0 is the placeholder entry. Spinner positions, the saved "countryName" value and the
	 * name lookup all share these indexes, so inserting or reordering entries changes what an
	 * index already stored in preferences means.
	 */
	static final String mCountryNames = "Select Country,Afghanistan,Aland Islands,Albania,Algeria,American Samoa,Andorra,Angola,Anguilla,Antarctica,Antigua and Barbuda,Argentina,Armenia,Aruba,Australia,Austria,Azerbaijan,Bahamas,Bahrain,Bangladesh,Barbados,Belarus,Belgium,Belize,Benin,Bermuda,Bhutan,Bolivia,Bonaire Saint Eustatius and Saba,Bosnia and Herzegovina,Botswana,Brazil,British Indian Ocean Territory,Brunei,Bulgaria,Burkina Faso,Burundi,Cambodia,Cameroon,Canada,Cape Verde,Cayman Islands,Central African,Chad,Chile,China,Cocos Islands,Colombia,Comoros,Congo,Cook Islands,Costa Rica,Cote dIvoire,Croatia,Cuba,Curacao,Cyprus,Czech Republic,Denmark,Djibouti,Dominica,Ecuador,Egypt,El Salvador,Equatorial Guinea,Eritrea,Estonia,Ethiopia,Europe,Falkland Islands,Faroe Islands,Fiji,Finland,France,French Guiana,French Polynesia,French Southern,Gabon,Gambia,Georgia,Germany,Ghana,Gibraltar,Greece,Greenland,Grenada,Guadeloupe,Guam,Guatemala,Guernsey,Guinea,Guinea Bissau,Guyana,Haiti,Honduras,Hong Kong,Hungary,Iceland,India,Indonesia,Iran,Iraq,Ireland,Isle of Man,Israel,Italy,Jamaica,Japan,Jersey,Jordan,Kazakhstan,Kenya,Kiribati,Korea Republic of,Kuwait,Kyrgyzstan,Laos,Latvia,Lebanon,Lesotho,Liberia,Libya,Liechtenstein,Lithuania,Luxembourg,Macau,Macedonia,Madagascar,Malawi,Malaysia,Maldives,Mali,Malta,Marshall Islands,Martinique,Mauritania,Mauritius,Mayotte,Mexico,Micronesia,Moldova,Monaco,Mongolia,Montenegro,Montserrat,Morocco,Mozambique,Myanmar,Namibia,Nauru,Nepal,Netherlands,New Caledonia,New Zealand,Nicaragua,Niger,Nigeria,Niue,Norfolk Island,North Korea,Northern Mariana,Norway,Oman,other,Pakistan,Palau,Palestine,Panama,Papua New Guinea,Paraguay,Peru,Philippines,Pitcairn Islands,Poland,Portugal,Puerto Rico,Qatar,Reunion,Romania,Russian Federation,Rwanda,Saint Barthelemy,Saint Helena,Saint Kitts Nevis,Saint Lucia,Saint Martin,Saint Pierre,Saint_Vincent,Samoa,San Marino,Sao Tome,Saudi Arabia,Senegal,Serbia,Seychelles,Sierra Leone,Singapore,Sint Maarten,Slovakia,Slovenia,Solomon Islands,Somalia,South Africa,South Georgia and the South Sandwich Islands,South Sudan,Spain,Sri Lanka,Sudan,Suriname,Svalbard Jan Mayen,Swaziland,Sweden,Switzerland,Syria,Taiwan,Tajikistan,Tanzania,Thailand,Timor Leste,Togo,Tokelau,Tonga,Trinidad and Tobago,Tunisia,Turkey,Turkmenistan,Turks and Caicos,Tuvalu,Uganda,Ukraine,United Arab Emirates,United Kingdom,United States,Uruguay,Uzbekistan,Vanuatu,Vatican City,Venezuela,Vietnam,Virgin Islands British,Virgin Islands US,Wallis and Futuna,Yemen,Zambia,Zimbabwe,Other";
	/**
	 * Only the player and country pass through EncodeParam before they are appended.
	 */
	private String GetUrl(String aGameCode,String player,String country,String scorevalue,String aOrder)
	{
	    // score submission request
	   	return "http://www.developer.example/admin/add_data_into_db.php?mode=1&ecount=1&order="+aOrder+"&gamecode="+aGameCode+"&name="+EncodeParam(player)+"&country="+EncodeParam(country)+"&score="+scorevalue;
	}
	/**
	 * String.valueOf turns null into "null" before encoding; the raw value is returned only if
	 * UTF-8 were unsupported, which it never is on the Java platform.
	 */
	private static String EncodeParam(String aValue)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(aValue), "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			return aValue;
		}
	}
	void ShowingMsg(Context aContext,String aMsg)
	{
		try
		{
		   // Expects at least four "#"-separated parts: part 0 the top scorer's name, part 1 their
		   // country, part 3 the result code, with part 2 unread; "ann#india#x#1" gives code 1.
		   String [] mMsgParts   = aMsg.split("#");
		   String mHighScorerName= mMsgParts[0];
		   String mHighScorerCoun= mMsgParts[1];
		   String mResultCode    = mMsgParts[3];
		   SharedPreferences userDetails=aContext.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		   
		   // Fewer parts or a non-numeric code throws and lands in the catch below; codes other
		   // than 0, 1 and 2 show nothing.
		   switch(Integer.parseInt(mResultCode))
		   {
			case 0:
			   // pname becomes the saved player name, gname the top scorer's name and cname their
			   // country, each capitalized.
			   ShowAlertDialog(aContext,"Hello pname! gname from cname is a global top scorer of this game. Try hard to defeat his score.".replace("pname",MakeFirstCharCapital(userDetails.getString("username",""))).replace("gname", MakeFirstCharCapital(mHighScorerName)).replace("cname", MakeFirstCharCapital(mHighScorerCoun)));
				break;
			case 1:
				ShowAlertDialog(aContext,"Congratulations! pname, You are the global top scorer of this game.".replace("pname",MakeFirstCharCapital(userDetails.getString("username",""))).replace("gname", MakeFirstCharCapital(mHighScorerName)).replace("cname", MakeFirstCharCapital(mHighScorerCoun)));
				break;
			case 2:
				ShowAlertDialog(aContext,"Congratulations! pname, you are among the top 10 best scorers in this world. Now try to get first position:)".replace("pname",MakeFirstCharCapital(userDetails.getString("username",""))).replace("gname", MakeFirstCharCapital(mHighScorerName)).replace("cname", MakeFirstCharCapital(mHighScorerCoun)));
				break;
		   }
		}
		catch(Exception e)
		{
			((Activity)aContext).runOnUiThread(new Runnable()
	    	{
				// The cast holds on the path from dataReceived, which passes the activity as the
				// context.
				public void run()
				{
		    		Toast.makeText(aContext, "Unable to submit score", 1000).show();
			    }});
		}
	}
	 /**
	  * Single-button note dialog; the button carries the platform's cancel label and does nothing
	  * beyond the dialog's own dismissal.
	  */
	 public void ShowAlertDialog(Context context,String aMsg) 
	 {
	    new AlertDialog.Builder(context)
        .setTitle("Note")
        .setMessage(aMsg)
        .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) 
          {
          }
        })
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
	 }
	 /**
	  * Lowercases the input, then capitalizes each space-separated word and joins the words with
	  * single spaces: "  jOHN   smith" splits into ["", "", "john", "", "", "smith"] and returns
	  * "John Smith"; an empty string gives "".
	  */
	 public static String MakeFirstCharCapital(String aName)
	 {
			   StringBuilder lResult = new StringBuilder();
			   String lName = aName.toLowerCase();
	 
			   String[] lNameArray = lName.split(" ");
	 
			   for(int i = 0; i < lNameArray.length; i++){
		    	  String currentName = lNameArray[i];
	 
		    	  // A space is added only before a non-empty word that follows another, so leading
		    	  // and repeated spaces disappear.
		    	  if(lResult.length() > 0 && currentName.length() > 0){
		    	     lResult.append(" ");
		    	  }
	 
		    	  // empty parts come from repeated or leading spaces
		    	  if(currentName.length() > 0){
		    	     lResult.append(currentName.substring(0, 1).toUpperCase()).append(currentName.substring(1));
		    	  }
		   	   }
	 
			   return lResult.toString();
	 }	 
}
