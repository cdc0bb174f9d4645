/*
 * Tests SubmitScoreDialog against a local HTTP server that records each request's raw query and
 * replies with mStatus and mAnswer. Setting that server as the JVM's HTTP proxy routes the
 * dialog's plain-http requests to it. Submit fills in a name and country, clicks submit and waits
 * for a toast or a replacement dialog; Note then reads the result dialog.
 */
package com.torbenex.alerthandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitScoreDialogTest
{
	Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	HttpServer mServer;
	/**
	 * Written on the server's thread and read on the test thread.
	 */
	volatile String mQuery;
	int mStatus = 200;
	/**
	 * Fields are top name, country, score and code; code 1 gives the top-scorer message.
	 */
	String mAnswer = "jane doe<br/>Aland Islands<br/>120<br/>1";

	@Before
	public void StartServer() throws IOException
	{
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange aExchange) throws IOException
			{
				mQuery = aExchange.getRequestURI().getRawQuery();
				byte[] lBody = mAnswer.getBytes("UTF-8");
				aExchange.sendResponseHeaders(mStatus, lBody.length);
				aExchange.getResponseBody().write(lBody);
				aExchange.close();
			}
		});
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	@After
	public void StopServer()
	{
		mServer.stop(0);
		// Cleared so later tests are not routed to the stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Returns the dialog object so tests can reach its name field and country spinner.
	 */
	SubmitScoreDialog Open()
	{
		SubmitScoreDialog lScore = new SubmitScoreDialog();
		lScore.ShowSubmitScoreDialog(mActivity, "bubbles", "120", "desc");
		return lScore;
	}

	void Submit(String aName, int aCountry) throws InterruptedException
	{
		SubmitScoreDialog lScore = Open();
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		lScore.mPlayerName.setText(aName);
		lScore.mSpinner.setSelection(aCountry);
		((ViewGroup) lScore.mPlayerName.getParent()).getChildAt(2).performClick();
		// Polls up to 250 times 20 ms, about 5 s, idling the main looper so work posted from the
		// fetch thread runs; it stops early on a toast or a new dialog.
		for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null && ShadowAlertDialog.getLatestAlertDialog() == lDialog; i++)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	String Note()
	{
		AlertDialog lNote = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Note", shadowOf(lNote).getTitle());
		return shadowOf(lNote).getMessage().toString();
	}

	@Test
	public void goodSubmitSendsTheScoreAndRemembersThePlayer() throws InterruptedException
	{
		Submit("jane doe", 2);
		// Name and country arrive form-encoded with spaces as plus signs; spinner position 2 is
		// sent as that country's name.
		assertEquals("mode=1&ecount=1&order=desc&gamecode=bubbles&name=jane+doe&country=Aland+Islands&score=120", mQuery);
		assertEquals("Congratulations! Jane Doe, You are the global top scorer of this game.", Note());
		// The capitalised name is saved and, on reopening, restored along with the spinner
		// position.
		assertEquals("Jane Doe", new SubmitScoreDialog().GetPlayerName(mActivity));
		SubmitScoreDialog lAgain = Open();
		assertEquals("Jane Doe", lAgain.mPlayerName.getText().toString());
		assertEquals(2, lAgain.mSpinner.getSelectedItemPosition());
	}

	@Test
	public void otherAnswerCodesNameTheTopScorerOrTheTopTen() throws InterruptedException
	{
		// Code 0 names the top scorer from the answer fields; code 2 gives the top-ten message.
		mAnswer = "bob<br/>chad<br/>900<br/>0";
		Submit("jane doe", 2);
		assertEquals("Hello Jane Doe! Bob from Chad is a global top scorer of this game. Try hard to defeat his score.", Note());
		mAnswer = "bob<br/>chad<br/>900<br/>2";
		Submit("jane doe", 2);
		assertEquals("Congratulations! Jane Doe, you are among the top 10 best scorers in this world. Now try to get first position:)", Note());
	}

	@Test
	public void shortNameOrNoCountrySendsNothing() throws InterruptedException
	{
		Submit("j", 2);
		assertEquals("Please enter player name", ShadowToast.getTextOfLatestToast());
		// Reset so the next Submit's wait does not stop on this toast and the next check reads a
		// new one.
		ShadowToast.reset();
		Submit("jane", 0);
		assertEquals("Please select country name", ShadowToast.getTextOfLatestToast());
		// A null query shows neither attempt reached the server.
		assertNull(mQuery);
	}

	@Test
	public void failedRequestOrAnswerGivesAToast() throws InterruptedException
	{
		// A 500 status makes the fetch fail with one toast; a two-field answer gives another.
		mStatus = 500;
		Submit("jane doe", 2);
		assertEquals("Unable to submit score.Try later!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		mStatus = 200;
		mAnswer = "bob<br/>chad";
		Submit("jane doe", 2);
		assertEquals("Unable to submit score", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void namesAreCapitalisedWordByWord()
	{
		// With no saved name the getter returns "Not Found"; capitalising trims, collapses inner
		// spaces and lowercases all but each word's first letter.
		assertEquals("Not Found", new SubmitScoreDialog().GetPlayerName(mActivity));
		assertEquals("Zoe Martin", SubmitScoreDialog.MakeFirstCharCapital("  zoe   MARTIN "));
	}
}
