/*
 * Blocking client for a score-board web service. Each public call builds a path plus key/value
 * parameters, and get or post encodes them as a query string or a form body. execute sends the
 * request through one pooled HttpClient, turns any status other than 200 into an IOException, and
 * parses the body as a JSON object. Because every call blocks on the network, callers run them off
 * the main thread.
 */
package com.solbelor.score.api;

import com.solbelor.score.api.model.ScoreEntry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the score server. Requests are form-encoded (GET query or POST body), answers are JSON
 * objects. The server's address is the system property "solbelor.scoreserver.url".
 */
public class ScoreServer
{
	public static final String URL_PROPERTY = "solbelor.scoreserver.url";
	private static final String DEFAULT_URL = "http://scores.solbelor.example";
	/** Entries per page of a board. */
	public static final int PAGE_SIZE = 8;

	/**
	 * Shared default instance; the field is public and not final, so it can be replaced.
	 */
	public static ScoreServer instance = new ScoreServer();

	/**
	 * A pooling connection manager lets this one client serve requests from several threads.
	 */
	private final HttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());

	/** Up to 8 entries of a game's board from a zero-based offset, best first. */
	public List getTopScores(String packageKey, int offset) throws IOException, JSONException
	{
		// Requests PAGE_SIZE entries from offset onward; for example, offset 16 asks for places 17
		// to 24.
		JSONArray array = get("/score/top", "package", packageKey, "offset", String.valueOf(offset), "count", String.valueOf(PAGE_SIZE)).getJSONArray("scores");
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject item = array.getJSONObject(i);
			ScoreEntry entry = new ScoreEntry();
			entry.name = item.getString("name");
			entry.score = item.getInt("score");
			// flag_link is optional and becomes "" when absent, while a missing name or score
			// throws JSONException.
			entry.flagLink = item.optString("flag_link", "");
			list.add(entry);
		}
		return list;
	}

	/** The 1-based place a score takes on a game's board. */
	public int getRank(String packageKey, int score) throws IOException, JSONException
	{
		// The answer object must carry an integer rank.
		return get("/score/rank", "package", packageKey, "score", String.valueOf(score)).getInt("rank");
	}

	/** The games (package keys) the server keeps boards for. */
	public List fetchList() throws IOException, JSONException
	{
		// Sent with no parameters, so the request carries no query string.
		JSONArray array = get("/score/list").getJSONArray("games");
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++)
			list.add(array.getString(i));
		return list;
	}

	/** Renames the player of a device on every board. */
	public void updateName(String deviceId, String name) throws IOException, JSONException
	{
		// The answer is parsed but dropped, and a status other than 200 still throws.
		post("/score/name", "device_id", deviceId, "name", name);
	}

	public void submitScore(String name, String packageKey, int score, String country, String deviceId) throws IOException, JSONException
	{
		// All five values go as form fields, with score sent as its decimal text.
		post("/score/submit", "name", name, "package", packageKey, "score", String.valueOf(score), "country", country, "device_id", deviceId);
	}

	private JSONObject get(String path, String... params) throws IOException, JSONException
	{
		String query = URLEncodedUtils.format(pairs(params), "UTF-8");
		// The '?' is added only when the query is non-empty.
		return execute(new HttpGet(baseUrl() + path + (query.length() > 0 ? "?" + query : "")));
	}

	private JSONObject post(String path, String... params) throws IOException, JSONException
	{
		HttpPost post = new HttpPost(baseUrl() + path);
		post.setEntity(new UrlEncodedFormEntity(pairs(params), "UTF-8"));
		return execute(post);
	}

	private JSONObject execute(HttpUriRequest request) throws IOException, JSONException
	{
		HttpResponse response = client.execute(request);
		// The body is read before the status check so the entity is consumed either way, and the
		// exception carries the status line.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			throw new IOException("score server answered " + response.getStatusLine());
		// A body that is not a JSON object throws JSONException.
		return new JSONObject(body);
	}

	private static List<NameValuePair> pairs(String... params)
	{
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// params alternate key and value: ("a","1","b","2") gives a=1 and b=2, and an odd count
		// throws ArrayIndexOutOfBoundsException at the last key.
		for (int i = 0; i < params.length; i += 2)
			list.add(new BasicNameValuePair(params[i], params[i + 1]));
		return list;
	}

	private static String baseUrl()
	{
		// Read on every request, so changing the property redirects later calls; when it is unset,
		// the built-in address is used.
		return System.getProperty(URL_PROPERTY, DEFAULT_URL);
	}
}
