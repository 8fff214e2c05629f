/*
 * Payment record from a Nexi report, always tagged with the NEXI payment method.
 */
package com.pelladex.nexi.nexiprovider.data;

import com.pelladex.ebay.data.PaymentInfo;
import com.pelladex.ebay.utils.PaymentMethod;

public class NexiPaymentInfo extends PaymentInfo {

	public PaymentMethod getPaymentMethod() {
		return PaymentMethod.NEXI;
	}
}
