/*
 * Posts a JSON request body to the ad server and returns the reply text. Each send builds the
 * address from the Transport's current server URL plus the path, applies its time-outs, opens a
 * fresh client that has only the http scheme, and closes that client when the call ends. Address
 * and status problems reach the caller as checked exceptions.
 */
package com.solbelor.api.http;

import com.solbelor.api.transport.Transport;
import com.solbelor.bannerad.api.RequestSender;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Sends a call to the ad server: POSTs the JSON request to &lt;server&gt;/&lt;call name&gt; and
 * returns the reply's body. Anything but HTTP 200 is an IOException.
 */
public class HttpTransport implements RequestSender {
	private final Transport transport;

	/**
	 * Parses the current server URL only so that a malformed one fails here with
	 * URISyntaxException; the result is dropped, and every send parses the URL again.
	 */
	public HttpTransport(Transport transport) throws URISyntaxException {
		this.transport = transport;
		new URI(transport.getServerUrl());
	}

	public String send(String path, String jsonRequest) throws URISyntaxException, IOException {
		// The server URL is read on each call, so a changed setting applies to the next send; the
		// path loadBannerads goes to <server>/loadBannerads.
		URI uri = new URI(transport.getServerUrl() + "/" + path);
		HttpPost post = new HttpPost(uri);
		post.setHeader("Content-Type", "text/json");
		post.setHeader("Content-Encoding", "UTF-8");
		post.setEntity(new StringEntity(jsonRequest, "UTF-8"));
		post.setConfig(RequestConfig.custom().setConnectTimeout(transport.connectTimeout)
				.setSocketTimeout(transport.readTimeout).build());

		// The server is plain http; httpclient's TLS classes clash with the platform's
		// org.apache.http leftovers, so only the http scheme is registered.
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(
				new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
		// The finally closes the per-call client on every path, including the status IOException
		// and time-outs, so no connection outlives a send.
		try {
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Aborting before the throw releases the connection without reading the error
				// body.
				post.abort();
				throw new IOException("Network Error:" + response.getStatusLine());
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.close();
		}
	}
}
