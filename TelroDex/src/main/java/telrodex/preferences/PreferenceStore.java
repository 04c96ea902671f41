/*
 * Gives static, typed read access to the plug-in's preferences, fetching the plug-in store on
 * first use and caching it in a static field. Each getter reads its key at call time, so it
 * returns the current saved value or the initializer's default.
 */
package telrodex.preferences;

import org.eclipse.jface.preference.IPreferenceStore;

import telrodex.TelroDexPlugin;

public class PreferenceStore {

	private static IPreferenceStore preferenceStore = null;

	public static IPreferenceStore getPreferenceStore() {
	    if (preferenceStore == null) {
			preferenceStore = TelroDexPlugin.getDefault().getPreferenceStore();
		}

		return preferenceStore;
	}

	public static boolean getWholeWordsOnly() {
		return getPreferenceStore().getBoolean(PreferenceConstants.WHOLE_WORDS_ONLY);
	}

	public static String getWordCharacterRegex() {
		return getPreferenceStore().getString(PreferenceConstants.WORD_CHARACTER_REGEX);
	}

	public static boolean getCaseSensitive() {
		return getPreferenceStore().getBoolean(PreferenceConstants.CASE_SENSITIVE);
	}

	public static boolean getKeepAnnotations() {
		return getPreferenceStore().getBoolean(PreferenceConstants.KEEP_ANNOTATIONS);
	}

	public static int getMaxTextLength() {
		return getPreferenceStore().getInt(PreferenceConstants.MAX_TEXT_LENGTH);
	}
}
