/*
 * Shows a workbench preference page where the user edits two text values and a test-environment
 * flag, stored under the keys nexi.id, nexi.key and nexi.test.env in a configuration-scope
 * preference store. The constructor installs that store so the field editors load from it and
 * write into it, and performOk calls save on the store before the superclass handling runs.
 */
package com.pelladex.nexi.nexiprovider.preferences;

import java.io.IOException;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class NexiPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    /**
     * Configuration scope holds values for the whole installation, and NexiPreferences opens a
     * store with this same qualifier, so it reads what this page writes.
     */
    private ScopedPreferenceStore preferences = new ScopedPreferenceStore(ConfigurationScope.INSTANCE,
            "com.pelladex.braintree.braintreeprovider");

    public NexiPreferencePage() {
        // GRID lays each editor out as a label and control in grid columns.
        super(FieldEditorPreferencePage.GRID);
        setPreferenceStore(preferences);
    }

    @Override
    public void init(IWorkbench workbench) {
    }

    @Override
    protected void createFieldEditors() {
        StringFieldEditor stringField = new StringFieldEditor("nexi.id", "Api key",
                getFieldEditorParent());
        // UNLIMITED lifts the text length cap so long keys are not cut off.
        stringField.setTextLimit(StringFieldEditor.UNLIMITED);
        addField(stringField);

        stringField = new StringFieldEditor("nexi.key", "Chiave segreta",
                getFieldEditorParent());
        stringField.setTextLimit(StringFieldEditor.UNLIMITED);
        addField(stringField);
        
        // The key matches NexiPreferences.NEXI_TEST_ENV, which reads this flag back.
        BooleanFieldEditor booleanField = new BooleanFieldEditor("nexi.test.env",
        		"Attivare ambiente Nexi di test",
                getFieldEditorParent());
        addField(booleanField);
    }

    @Override
    public boolean performOk() {
        // An IOException from save is only printed, so the page still returns the superclass
        // result.
        try {
            preferences.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return super.performOk();
    }


}
