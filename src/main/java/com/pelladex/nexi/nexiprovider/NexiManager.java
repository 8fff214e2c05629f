/*
 * Hands out one cached payment-report manager per set of Nexi credentials and environment. Each
 * call to managerFactory reloads the preferences and builds a NexiToken from the id, key and test
 * flag. It then returns the manager already stored for an equal token, or creates a
 * NexiManagerImpl and stores it. Callers then ask that manager for the payments in a date range.
 */
package com.pelladex.nexi.nexiprovider;

import com.pelladex.ebay.exception.AEbayException;
import com.pelladex.ebay.exception.NexiContextException;
import com.pelladex.nexi.nexiprovider.data.NexiPaymentInfo;
import com.pelladex.nexi.nexiprovider.inner.NexiManagerImpl;
import com.pelladex.nexi.nexiprovider.inner.NexiToken;
import com.pelladex.nexi.nexiprovider.preferences.NexiPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NexiManager {

	private static final Map<NexiToken, NexiManager> managers = new HashMap<>();
	private static final NexiPreferences prefs = new NexiPreferences();

	public static synchronized NexiManager managerFactory() throws AEbayException {
		prefs.refreshPreferences();
		String nexiId = prefs.getNexiId();
		String nexiKey = prefs.getNexiKey();

		// Only the id is checked, so a missing key still gets a token and a manager.
		if ((nexiId == null || nexiId.isEmpty())) {
			throw new NexiContextException("Settare i parametri nelle proprietà prima di procedere");
		}

		NexiToken t = new NexiToken(nexiId , nexiKey, prefs.isNexiTestEnv());
		NexiManager mgr = managers.get(t);
		if (mgr != null) {
			return mgr;
		}
		// The whole factory is synchronized, so two callers can't both miss and each create a manager.
		mgr = new NexiManagerImpl(t);
		managers.put(t, mgr);

		return mgr;
	}

	public abstract List<NexiPaymentInfo> getPayments(Calendar from, Calendar due) throws AEbayException;

}
