/*
 * Holds one payment as mutable fields that are set one at a time, each null until its setter runs;
 * subclasses supply only the payment method through getPaymentMethod.
 */
package com.pelladex.ebay.data;

import com.pelladex.ebay.utils.PaymentMethod;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * A payment as a provider reports it.
 */
public abstract class PaymentInfo {

	private String id;
	private Calendar settlementDate;
	/**
	 * Fee and amount are BigDecimal, so equals also compares scale: 12.5 and 12.50 are not equal.
	 */
	private BigDecimal fee;
	private BigDecimal amount;

	public abstract PaymentMethod getPaymentMethod();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Calendar getSettlementDate() {
		return settlementDate;
	}

	public void setSettlementDate(Calendar settlementDate) {
		this.settlementDate = settlementDate;
	}

	public BigDecimal getFee() {
		return fee;
	}

	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

}
