/*
 * The payment methods a payment can report; NEXI is the only constant.
 */
package com.pelladex.ebay.utils;

public enum PaymentMethod {
	NEXI
}
