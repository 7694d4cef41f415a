/*
 * Holds the ad server's address source and the connect and read time-outs that HttpTransport
 * applies to every request.
 */
package com.solbelor.api.transport;

/**
 * Where the ad server is. The address is read from the setting solbelor.adserver.url on every
 * call, so runs and tests can point the client at a stand-in; unset, it is the maker's server.
 */
public class Transport {
	public static final String SERVER_URL_PROPERTY = "solbelor.adserver.url";
	public static final String DEFAULT_SERVER_URL = "http://ads.solbelor.example/api";

	/** Time-outs of the connection and of the reply, in milliseconds. */
	public int connectTimeout = 15000;
	/**
	 * Both time-outs are plain mutable fields; a change applies to the requests sent after it.
	 */
	public int readTimeout = 30000;

	public String getServerUrl() {
		return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
	}
}
