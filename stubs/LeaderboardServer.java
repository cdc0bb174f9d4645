// Stand-in for the game's score server, the page that SubmitScoreDialog.GetUrl names
// (/admin/add_data_into_db.php): it keeps each game's scores in memory, ranks them and answers
// "<top name><br/><top country><br/><top score><br/><code>" (1: the new score ranks first, 2: 2nd to 10th, 0: below).
// Run: java stubs/LeaderboardServer.java [port]   (port 8080 when none is given; bound to 127.0.0.1)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardServer
{
	static final Map<String, List<String[]>> mScores = new HashMap<String, List<String[]>>();

	public static void main(String[] aArgs) throws IOException
	{
		int lPort = aArgs.length > 0 ? Integer.parseInt(aArgs[0]) : 8080;
		HttpServer lServer = HttpServer.create(new InetSocketAddress("127.0.0.1", lPort), 0);
		lServer.createContext("/admin/add_data_into_db.php", new HttpHandler()
		{
			public void handle(HttpExchange aExchange) throws IOException
			{
				Map<String, String> lQuery = new HashMap<String, String>();
				String lRaw = aExchange.getRequestURI().getRawQuery();
				for (String lPair : (lRaw == null ? "" : lRaw).split("&"))
				{
					int lEquals = lPair.indexOf('=');
					if (lEquals > 0)
					{
						lQuery.put(lPair.substring(0, lEquals), URLDecoder.decode(lPair.substring(lEquals + 1), StandardCharsets.UTF_8));
					}
				}
				int lStatus = 200;
				String lAnswer;
				try
				{
					lAnswer = Add(lQuery.get("gamecode"), lQuery.get("name"), lQuery.get("country"), lQuery.get("score"), "asc".equals(lQuery.get("order")));
				}
				catch (NumberFormatException | NullPointerException e)
				{
					lStatus = 400;
					lAnswer = "score must be a number";
				}
				byte[] lBody = lAnswer.getBytes(StandardCharsets.UTF_8);
				aExchange.sendResponseHeaders(lStatus, lBody.length);
				try (OutputStream lStream = aExchange.getResponseBody())
				{
					lStream.write(lBody);
				}
			}
		});
		lServer.start();
		System.out.println("LeaderboardServer listening on http://127.0.0.1:" + lPort);
	}

	static synchronized String Add(String aGameCode, String aName, String aCountry, String aScore, boolean aAscending)
	{
		double lScore = Double.parseDouble(aScore);
		List<String[]> lScores = mScores.get(aGameCode);
		if (lScores == null)
		{
			lScores = new ArrayList<String[]>();
			mScores.put(aGameCode, lScores);
		}
		// a later equal score ranks below the earlier one
		int lRank = 0;
		while (lRank < lScores.size() && (aAscending ? Double.parseDouble(lScores.get(lRank)[2]) <= lScore : Double.parseDouble(lScores.get(lRank)[2]) >= lScore))
		{
			lRank++;
		}
		lScores.add(lRank, new String[] { aName, aCountry, aScore });
		String[] lTop = lScores.get(0);
		int lCode = lRank == 0 ? 1 : lRank < 10 ? 2 : 0;
		return lTop[0] + "<br/>" + lTop[1] + "<br/>" + lTop[2] + "<br/>" + lCode;
	}
}
