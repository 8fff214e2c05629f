/*
 * Abstract checked exception meant to be extended; its four constructors only pass the message and
 * cause to Exception, so callers must catch or declare it.
 */
package com.pelladex.ebay.exception;

/**
 * Checked base of the provider exceptions.
 */
public abstract class AEbayException extends Exception {

	private static final long serialVersionUID = 1L;

	public AEbayException() {
		super();
	}

	public AEbayException(String message, Throwable cause) {
		super(message, cause);
	}

	public AEbayException(String message) {
		super(message);
	}

	public AEbayException(Throwable cause) {
		super(cause);
	}

}
