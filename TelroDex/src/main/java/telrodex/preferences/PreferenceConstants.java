/*
 * Holds the keys under which the plug-in's preferences are stored; the initializer, the preference
 * page and the store accessors share them.
 */
package telrodex.preferences;

public abstract class PreferenceConstants {

	public static final String WHOLE_WORDS_ONLY = "WHOLE_WORDS_ONLY";
	public static final String WORD_CHARACTER_REGEX = "WORD_CHARACTER_REGEX";
	public static final String CASE_SENSITIVE = "CASE_SENSITIVE";
	public static final String KEEP_ANNOTATIONS = "KEEP_ANNOTATIONS";
	public static final String MAX_TEXT_LENGTH = "MAX_TEXT_LENGTH";
	
}
