/*
 * Exception raised for Nexi setup and payment-report failures; its four constructors pass their
 * arguments straight to AEbayException.
 */
package com.pelladex.ebay.exception;

public class NexiContextException extends AEbayException {

	private static final long serialVersionUID = 1L;

	public NexiContextException() {
		super();
	}

	public NexiContextException(String message, Throwable cause) {
		super(message, cause);
	}

	public NexiContextException(String message) {
		super(message);
	}

	public NexiContextException(Throwable cause) {
		super(cause);
	}

}
