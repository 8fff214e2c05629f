/*
 * Immutable value of a merchant id, a private key and an environment flag, compared field by
 * field. Two tokens built from the same settings are therefore equal and hash alike, which is what
 * lets one serve as a map key.
 */
package com.pelladex.nexi.nexiprovider.inner;

import java.util.Objects;

/**
 * The Nexi credentials and environment; the key of the manager cache.
 */
public class NexiToken {

	private final String merchantId;
	private final String privateKey;
	private final boolean testEnviroment;

	public NexiToken(String merchantId, String privateKey, boolean testEnviroment) {
		this.merchantId = merchantId;
		this.privateKey = privateKey;
		this.testEnviroment = testEnviroment;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public boolean isTestEnviroment() {
		return testEnviroment;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal tokens always give the same
		// hash.
		return Objects.hash(merchantId, privateKey, testEnviroment);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof NexiToken)) {
			return false;
		}
		NexiToken other = (NexiToken) obj;
		return Objects.equals(merchantId, other.merchantId) && Objects.equals(privateKey, other.privateKey)
				&& testEnviroment == other.testEnviroment;
	}

}
