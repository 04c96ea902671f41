/*
 * Opens the workbench Preferences dialog on the TelroDex page without blocking, then drives the
 * page's SWT controls by setting values and firing events by hand. The tests check validation,
 * storing, restoring defaults and the link to the Annotations page. Controls are found by walking
 * the page's widget tree. The after-each step closes the dialog and resets the two stored
 * preferences that the tests change.
 */
package telrodex.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The TelroDex page in the workbench's Preferences dialog
public class PreferencePageTest
{
	PreferenceDialog dialog;
	IPreferencePage page;

	@BeforeEach
	public void openPage()
	{
		dialog = PreferencesUtil.createPreferenceDialogOn(null, "telrodex.preferences.PreferencePage", null, null);
		// Without this, open would block until the dialog closes and the test could not reach its
		// controls.
		dialog.setBlockOnOpen(false);
		dialog.open();
		page = (IPreferencePage) dialog.getSelectedPage();
	}

	@AfterEach
	public void closePage()
	{
		dialog.close();
		PreferenceStore.getPreferenceStore().setToDefault(PreferenceConstants.WHOLE_WORDS_ONLY);
		PreferenceStore.getPreferenceStore().setToDefault(PreferenceConstants.WORD_CHARACTER_REGEX);
	}

	// The page's controls of a type, in the order they were made
	<T extends Control> List<T> controls(Class<T> type, Control parent, List<T> found)
	{
		// Visits a parent before its children, depth first, so matches come in tree order.
		if (type.isInstance(parent))
		{
			found.add(type.cast(parent));
		}
		if (parent instanceof Composite)
		{
			for (Control child : ((Composite) parent).getChildren())
			{
				controls(type, child, found);
			}
		}
		return found;
	}

	Button button(String text)
	{
		return controls(Button.class, page.getControl(), new ArrayList<Button>()).stream()
				.filter(button -> button.getText().replace("&", "").equals(text)).findFirst().get();
	}

	void type(Text field, String text)
	{
		field.setText(text);
		// Sending KeyUp runs the page's keystroke listeners, as typing would.
		field.notifyListeners(SWT.KeyUp, new Event());
	}

	@Test
	public void checksTheWordCharacterRegexStoresAndRestoresDefaults()
	{
		Text regex = controls(Text.class, page.getControl(), new ArrayList<Text>()).get(0);
		type(regex, "");
		assertEquals("Enter a non-empty regular expression", page.getErrorMessage());
		assertFalse(page.isValid());
		type(regex, "[");
		assertEquals("Invalid regular expression for a character set", page.getErrorMessage());
		type(regex, "a-z");
		assertTrue(page.isValid());

		Button wholeWords = button("Whole words only");
		// SWT's setSelection fires no Selection event, so the test sends one to make the page
		// react.
		wholeWords.setSelection(false);
		wholeWords.notifyListeners(SWT.Selection, new Event());
		assertFalse(regex.isEnabled());
		assertTrue(page.performOk());
		assertEquals("a-z", PreferenceStore.getWordCharacterRegex());
		assertFalse(PreferenceStore.getWholeWordsOnly());

		// Restoring defaults must turn the whole-words box back on and, with it, re-enable the
		// regex field.
		button("Restore Defaults").notifyListeners(SWT.Selection, new Event());
		assertEquals("\\w", regex.getText());
		assertTrue(wholeWords.getSelection());
		assertTrue(regex.isEnabled());
	}

	@Test
	public void theAnnotationStyleLinkTurnsTheDialogToTheAnnotationsPage()
	{
		// The page's first Link is the annotation-style link; selecting it should switch the
		// dialog to the Annotations page.
		controls(Link.class, page.getControl(), new ArrayList<Link>()).get(0).notifyListeners(SWT.Selection, new Event());
		assertEquals("Annotations", ((IPreferencePage) dialog.getSelectedPage()).getTitle());
	}
}
