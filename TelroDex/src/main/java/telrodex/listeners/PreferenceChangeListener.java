/*
 * Reacts to changes on the plugin's preference node by clearing the cached word patterns when the
 * word character regex changes.
 */
package telrodex.listeners;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

import telrodex.annotations.TextEditorTelroDex;
import telrodex.preferences.PreferenceConstants;

public class PreferenceChangeListener implements IEclipsePreferences.IPreferenceChangeListener
{
	@Override
	public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event)
	{
		// Take action based on the key
		switch (event.getKey())
		{
			// The cleared patterns are rebuilt from the new regex on their next use.
			case PreferenceConstants.WORD_CHARACTER_REGEX:
				TextEditorTelroDex.onWordCharacterRegexChanged();
				break;

			default:
				break;

		}
	}
}
