/*
 * Declares the single operation AdApi uses to post a JSON string to a named server path.
 */
package com.solbelor.bannerad.api;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RequestSender {
    /* Send message to server. */
    String send(String path, String jsonRequest)
            throws URISyntaxException, IOException;
}
