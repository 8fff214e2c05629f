package com.pelladex.nexi.nexiprovider;

import com.pelladex.ebay.exception.NexiContextException;
import com.pelladex.nexi.nexiprovider.data.NexiPaymentInfo;
import com.pelladex.nexi.nexiprovider.preferences.NexiPreferencePage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Does the host application's part: starts the Eclipse runtime, shows the Nexi preference page in
 * a Preferences dialog and, once it closes, prints the payments of the period.
 * Usage: NexiExample dd/MM/yyyy dd/MM/yyyy
 */
public class NexiExample {

	public static void main(String[] args) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		Calendar from = Calendar.getInstance();
		// A missing or malformed date throws here, before the runtime starts.
		from.setTime(format.parse(args[0]));
		Calendar due = Calendar.getInstance();
		due.setTime(format.parse(args[1]));
		startRuntime(new File("target/configuration").getAbsolutePath());
		try {
			Display display = new Display();
			NexiPreferencePage page = new NexiPreferencePage();
			page.setTitle("Nexi");
			PreferenceManager manager = new PreferenceManager();
			manager.addToRoot(new PreferenceNode("nexi", page));
			// A JFace dialog blocks until closed, so the settings are stored before the payments
			// are fetched.
			new PreferenceDialog(null, manager).open();
			display.dispose();
			try {
				// Only settings and provider failures are caught and printed; any other exception
				// still goes through finally.
				for (NexiPaymentInfo p : NexiManager.managerFactory().getPayments(from, due)) {
					System.out.printf("%s %tF %<tT %s %s %s%n", p.getId(), p.getSettlementDate(), p.getAmount(),
							p.getFee(), p.getPaymentMethod());
				}
			} catch (NexiContextException e) {
				System.out.println(e.getMessage());
			}
		} finally {
			// Runs on every path, even when the dialog fails.
			EclipseStarter.shutdown();
		}
	}

	/**
	 * Starts the Eclipse runtime with its configuration area in the given folder, and every jar of the
	 * class path as a bundle.
	 */
	static void startRuntime(String configurationArea) throws Exception {
		Map<String, String> props = new HashMap<>();
		props.put("osgi.configuration.area", configurationArea);
		// Bundles delegate every package to the parent loader, the application class loader set
		// below, which holds the same class path.
		props.put("org.osgi.framework.bootdelegation", "*");
		props.put("osgi.parentClassloader", "app");
		EclipseStarter.setInitialProperties(props);
		BundleContext context = EclipseStarter.startup(new String[0], null);
		List<Bundle> bundles = new ArrayList<>();
		for (String jar : System.getProperty("java.class.path").split(File.pathSeparator)) {
			try {
				// The reference scheme installs the jar in place without copying it into the
				// configuration area.
				bundles.add(context.installBundle("reference:file:" + jar));
			} catch (Exception e) {
				// not a bundle, or the framework itself
			}
		}
		// All jars are installed before any starts, so each can resolve against the others.
		for (Bundle bundle : bundles) {
			try {
				bundle.start();
			} catch (Exception e) {
				// not resolved here, such as org.eclipse.ui.workbench, or failing to start
			}
		}
	}

}
