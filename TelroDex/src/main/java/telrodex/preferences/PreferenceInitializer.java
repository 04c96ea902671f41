/*
 * Registers a default value for each preference key in the plug-in store, used whenever no value
 * has been saved.
 */
package telrodex.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
	 * ()
	 */
	public void initializeDefaultPreferences() {
		IPreferenceStore store = PreferenceStore.getPreferenceStore();
		store.setDefault(PreferenceConstants.WHOLE_WORDS_ONLY, true);
		// The default word character class is the regex shorthand \w, which the preference page
		// wraps in brackets when validating.
		store.setDefault(PreferenceConstants.WORD_CHARACTER_REGEX, "\\w");
		store.setDefault(PreferenceConstants.CASE_SENSITIVE, false);
		store.setDefault(PreferenceConstants.KEEP_ANNOTATIONS, false);
		// A maximum text length of 0 means unlimited, as the preference page's label states.
		store.setDefault(PreferenceConstants.MAX_TEXT_LENGTH, 0);
	}

}
