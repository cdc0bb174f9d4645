/*
 * Receives the result of HttpConnectionHandler's fetch: body text or failure.
 */
package com.torbenex.alerthandler;

public interface IHttpTextReaderCallback
{
	void dataReceived(String aText);
	void failedToReceiveData();
}
