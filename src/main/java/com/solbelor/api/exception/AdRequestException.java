/*
 * Checked exception that carries the underlying failure of an ad call as its cause.
 */
package com.solbelor.api.exception;

/**
 * An ad server call that failed: the address, the connection or the reply's JSON.
 */
public class AdRequestException extends Exception {
	public AdRequestException(Throwable cause) {
		super(cause);
	}
}
