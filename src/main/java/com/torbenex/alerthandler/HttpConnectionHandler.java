/*
 * Fetches a URL on a new thread and calls back on that thread: dataReceived with the body decoded
 * as UTF-8, or failedToReceiveData after any exception, such as an error status.
 */
package com.torbenex.alerthandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionHandler
{
	public static void GetTextFileFromServer(final String aUrl,final IHttpTextReaderCallback aCallback)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				String lText;
				try
				{
					HttpURLConnection lConnection = (HttpURLConnection) new URL(aUrl).openConnection();
					try (InputStream lStream = lConnection.getInputStream())
					{
						ByteArrayOutputStream lBuffer = new ByteArrayOutputStream();
						lStream.transferTo(lBuffer);
						lText = lBuffer.toString("UTF-8");
					}
					finally
					{
						lConnection.disconnect();
					}
				}
				catch(Exception e)
				{
					aCallback.failedToReceiveData();
					return;
				}
				// Called outside the try, so an exception thrown by the callback is not reported
				// as a failed fetch.
				aCallback.dataReceived(lText);
			}
		}).start();
	}
}
