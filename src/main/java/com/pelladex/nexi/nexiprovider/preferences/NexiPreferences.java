/*
 * Reads the Nexi id, key and test-environment flag from the configuration-scope store that
 * NexiPreferencePage uses and caches them in fields. The constructor opens the store and loads the
 * values once, and the getters return those cached values, so a caller must call
 * refreshPreferences to pick up changes saved later.
 */
package com.pelladex.nexi.nexiprovider.preferences;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class NexiPreferences {

	public static final String NEXI_TEST_ENV = "nexi.test.env";

	public static final String NEXI_ID = "nexi.id";
	public static final String NEXI_KEY = "nexi.key";

	private boolean nexiTestEnv = false;

	private String nexiId = null;
	private String nexiKey = null;

	private ScopedPreferenceStore scopedPreferenceStore = null;

	public ScopedPreferenceStore getService() {
		return scopedPreferenceStore;
	}

	public NexiPreferences() {
		loadPreferences();
	}

	private void loadPreferences() {
		scopedPreferenceStore = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
				"com.pelladex.braintree.braintreeprovider");
		refreshPreferences();
	}

	public void refreshPreferences() {
		nexiId = scopedPreferenceStore.getString(NEXI_ID);
		nexiKey = scopedPreferenceStore.getString(NEXI_KEY);
		// For a key with no stored value and no default, getBoolean gives false.
		nexiTestEnv = scopedPreferenceStore.getBoolean(NEXI_TEST_ENV);
	}

	public boolean isNexiTestEnv() {
		return nexiTestEnv;
	}

	public String getNexiId() {
		return nexiId;
	}

	public String getNexiKey() {
		return nexiKey;
	}

}
