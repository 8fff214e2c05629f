/*
 * Runs the Nexi provider end to end against a local report server. Setup starts that server and
 * points the sandbox endpoint property at it and the production one at a closed port, then starts
 * the Eclipse runtime. The tests write settings into the shared preference store, call
 * NexiManager.managerFactory, and check the payments, the error messages and the reuse of
 * managers.
 */
package com.pelladex.nexi.nexiprovider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelladex.ebay.exception.NexiContextException;
import com.pelladex.ebay.utils.PaymentMethod;
import com.pelladex.nexi.nexiprovider.data.NexiPaymentInfo;
import com.pelladex.nexi.nexiprovider.inner.NexiManagerImpl;
import com.pelladex.nexi.nexiprovider.preferences.NexiPreferencePage;
import com.pelladex.nexi.nexiprovider.preferences.NexiPreferences;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import nexi.NexiServer;

class NexiProviderTest {

	private static HttpServer nexi;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port; only this key and secret are accepted, so
		// settings with other values must fail.
		nexi = NexiServer.start(0, "demo-key", "demo-secret");
		System.setProperty("nexi.sandbox.endpoint", "http://127.0.0.1:" + nexi.getAddress().getPort());
		// Binding port 0 and closing the socket at the end of the block leaves a port that is most
		// likely unused, so connections to it are refused; the production case in
		// failuresGiveTheirMessages relies on that.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("nexi.prod.endpoint", "http://127.0.0.1:" + closed.getLocalPort());
		}
		NexiExample.startRuntime(Files.createTempDirectory("nexi-configuration").toString());
	}

	@AfterAll
	static void stop() throws Exception {
		EclipseStarter.shutdown();
		nexi.stop(0);
	}

	@Test
	void preferencePageSavesTheSettings() {
		Display display = new Display();
		Shell shell = new Shell(display);
		NexiPreferencePage page = new NexiPreferencePage();
		page.createControl(shell);
		// Controls come back parents first, in creation order, so the two Text indexes below
		// depend on the order of the page's fields.
		List<Control> controls = find(shell, new ArrayList<>());
		List<Text> texts = new ArrayList<>();
		for (Control control : controls) {
			if (control instanceof Text) {
				texts.add((Text) control);
			} else if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0) {
				((Button) control).setSelection(true);
			}
		}
		texts.get(0).setText("chiave-api");
		texts.get(1).setText("segreto");
		assertTrue(page.performOk());
		display.dispose();

		// A new NexiPreferences reads back through the store, so the values must have been saved
		// and not only held by the page.
		NexiPreferences preferences = new NexiPreferences();
		assertEquals("chiave-api", preferences.getNexiId());
		assertEquals("segreto", preferences.getNexiKey());
		assertTrue(preferences.isNexiTestEnv());
	}

	@Test
	void paymentsOfThePeriod() throws Exception {
		List<String> logged = new ArrayList<>();
		Logger logger = Logger.getLogger(NexiManagerImpl.class.getName());
		Handler handler = new Handler() {
			// getMessage gives the raw text of each record, before any parameters are formatted
			// in.
			public void publish(LogRecord record) { logged.add(record.getMessage()); }
			public void flush() {}
			public void close() {}
		};
		logger.addHandler(handler);
		settings("demo-key", "demo-secret", true);
		// GregorianCalendar months count from zero, so (2026, 2, 1) to (2026, 2, 31) is 1 to 31
		// March 2026, and the server includes both days.
		List<NexiPaymentInfo> payments = NexiManager.managerFactory()
				.getPayments(new GregorianCalendar(2026, 2, 1), new GregorianCalendar(2026, 2, 31));

		// ORD-0312 has another stato; ORD-0228 and ORD-0401 fall outside the period
		assertEquals(2, payments.size());
		assertEquals("ORD-0301", payments.get(0).getId());
		assertEquals("2026-03-01 09:12:45", String.format("%tF %<tT", payments.get(0).getSettlementDate()));
		// BigDecimal.equals compares scale too, so the amount must come back as 12.5, not 12.50.
		assertEquals(new BigDecimal("12.5"), payments.get(0).getAmount());
		assertEquals("ORD-0331", payments.get(1).getId());
		assertEquals(new BigDecimal("49.99"), payments.get(1).getAmount());
		assertEquals(PaymentMethod.NEXI, payments.get(1).getPaymentMethod());
		// the traffic is logged without the bodies, which carry the api key
		logger.removeHandler(handler);
		assertFalse(logged.isEmpty());
		assertTrue(logged.stream().noneMatch(message -> message.contains("demo-key")));
	}

	@Test
	void failuresGiveTheirMessages() throws Exception {
		// An empty id must make managerFactory itself throw, before getPayments is ever called.
		settings("", "demo-secret", true);
		assertEquals("Settare i parametri nelle proprietà prima di procedere",
				assertThrows(NexiContextException.class, NexiManager::managerFactory).getMessage());
		settings("altra-key", "demo-secret", true);
		// A wrong api key draws a 401 whose messaggio the manager is expected to pass on.
		assertEquals("Api key non riconosciuta", paymentsFailure());
		settings("demo-key", "segreto-errato", true);
		// A wrong secret gives a mismatched mac, answered with status 200 and esito KO.
		assertEquals("Mac errato", paymentsFailure());
		settings("demo-key", "demo-secret", false);
		// false selects the production endpoint, which is the closed port, so the refused
		// connection must give the generic message.
		assertEquals("Errore in fase di reperimento pagamenti", paymentsFailure());
	}

	@Test
	void oneManagerForEachSettings() throws Exception {
		settings("demo-key", "demo-secret", true);
		NexiManager manager = NexiManager.managerFactory();
		// The same settings give the same manager, while a different key makes an unequal
		// NexiToken and so a new manager.
		assertSame(manager, NexiManager.managerFactory());
		settings("demo-key", "altro-segreto", true);
		assertNotSame(manager, NexiManager.managerFactory());
	}

	private static void settings(String id, String key, boolean test) {
		// Writes straight to the store, bypassing the page, and the values stay for later tests,
		// so each test that builds a manager sets all three values first.
		IPreferenceStore store = new NexiPreferences().getService();
		store.setValue(NexiPreferences.NEXI_ID, id);
		store.setValue(NexiPreferences.NEXI_KEY, key);
		store.setValue(NexiPreferences.NEXI_TEST_ENV, test);
	}

	private static String paymentsFailure() {
		return assertThrows(NexiContextException.class, () -> NexiManager.managerFactory()
				.getPayments(new GregorianCalendar(2026, 2, 1), new GregorianCalendar(2026, 2, 31))).getMessage();
	}

	/**
	 * Walks the tree depth first, adding each child before its own children, and returns the same
	 * list it was given.
	 */
	private static List<Control> find(Composite parent, List<Control> found) {
		for (Control child : parent.getChildren()) {
			found.add(child);
			if (child instanceof Composite) {
				find((Composite) child, found);
			}
		}
		return found;
	}

}
