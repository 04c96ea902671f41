/*
 * Builds the plug-in's preference page from JFace field editors arranged in an Annotations group
 * and a Filter group, each bound to a key from PreferenceConstants. The word-character regex
 * editor sits in an indented sub-panel whose controls are enabled only while the whole-words-only
 * checkbox is ticked. That enablement is set once after the contents are created and again
 * whenever the checkbox changes value. The regex editor is validated through a check-state
 * listener that rejects empty input and text that does not compile as a bracketed character set.
 */
package telrodex.preferences;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.dialogs.PreferencesUtil;

import telrodex.TelroDexPlugin;
import telrodex.annotations.SelectionAnnotation;

/**
 * This class represents a preference page that is contributed to the Preferences dialog. By
 * subclassing <samp>FieldEditorPreferencePage</samp>, we can use the field support built into JFace
 * that allows us to create a page that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the preference store that
 * belongs to the main plug-in class. That way, preferences can be accessed directly via the
 * preference store.
 */
public class PreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public PreferencePage() {
		// GRID makes the page lay out field editor controls in columns; the nested composites
		// below supply their own grid layouts.
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		// Binds the field editors to the plug-in's store, obtained by the same call that
		// PreferenceStore uses.
		setPreferenceStore(TelroDexPlugin.getDefault().getPreferenceStore());
	}

	/**
	 * Kept as fields so propertyChange and the enablement update can reach the checkbox and the
	 * indented panel holding the regex editor.
	 */
	private BooleanFieldEditor wholeWordsOnlyPreference;
	private Composite wholeWordsOnlySubPreferences;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	@Override
	protected void createFieldEditors() {
		Composite compositeParent = new Composite(getFieldEditorParent(), SWT.NONE);
		compositeParent.setLayout(new GridLayout());
		compositeParent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Group groupAnnotations = new Group(compositeParent, SWT.NONE);
		groupAnnotations.setText("Annotations");
		groupAnnotations.setLayout(new GridLayout());
		groupAnnotations.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite compositeAnnotations = new Composite(groupAnnotations, SWT.NONE);
		compositeAnnotations.setLayout(new GridLayout());
		compositeAnnotations.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		wholeWordsOnlyPreference = new BooleanFieldEditor(PreferenceConstants.WHOLE_WORDS_ONLY, "Whole words only",
		        compositeAnnotations);
		addField(wholeWordsOnlyPreference);

		wholeWordsOnlySubPreferences = new Composite(compositeAnnotations, SWT.NONE);
		// Two columns put the regex editor's label and text field on one row.
		wholeWordsOnlySubPreferences.setLayout(new GridLayout(2, false));
		GridData wordsOnlySubPreferencesLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		// The 20-pixel indent places the regex editor visually beneath the whole-words-only
		// checkbox.
		wordsOnlySubPreferencesLayoutData.horizontalIndent = 20;
		wholeWordsOnlySubPreferences.setLayoutData(wordsOnlySubPreferencesLayoutData);

		CheckableStringFieldEditor wordCharacterRegex = new CheckableStringFieldEditor(PreferenceConstants.WORD_CHARACTER_REGEX,
		        "Word character regex:", wholeWordsOnlySubPreferences);
		// Validation runs whenever the field editor checks its state; a false result marks the
		// editor invalid and leaves the error message set by the check.
		wordCharacterRegex.addCheckStateListener(new ICheckStateListener() {

			@Override
			public boolean checkState(StringFieldEditor editor) {
				return isWordCharacterRegexValid(editor);
			}

		});

		addField(wordCharacterRegex);

		addField(new BooleanFieldEditor(PreferenceConstants.CASE_SENSITIVE, "Case sensitive", compositeAnnotations));

		addField(new BooleanFieldEditor(PreferenceConstants.KEEP_ANNOTATIONS, "Keep annotations", compositeAnnotations));

		// Selecting the link creates a preference dialog on the editors' Annotations page, passing
		// the selection annotation label as page data.
		Link annotationLink = new Link(compositeAnnotations, SWT.NONE);
		annotationLink.setText("<a>Change annotation style</a>");
		annotationLink.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				PreferencesUtil.createPreferenceDialogOn(getShell(), "org.eclipse.ui.editors.preferencePages.Annotations", null,
				        SelectionAnnotation.ANNOTATION_LABEL);
			}
		});

		Group groupFilter = new Group(compositeParent, SWT.NONE);
		groupFilter.setText("Filter");
		groupFilter.setLayout(new GridLayout());
		groupFilter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite compositeFilter = new Composite(groupFilter, SWT.NONE);
		compositeFilter.setLayout(new GridLayout());
		compositeFilter.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The last argument limits input to 10 characters; 0 means no limit, matching the
		// initializer default.
		addField(new IntegerFieldEditor(PreferenceConstants.MAX_TEXT_LENGTH, "Max text length (0 for unlimited):", compositeFilter, 10));
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createContents(org.eclipse.swt.
	 * widgets.Composite)
	 */
	@Override
    protected Control createContents(Composite parent) {
	    // The enablement update must wait until super.createContents has built the field editors
	    // and loaded their values, otherwise the checkbox would not yet hold the stored setting.
	    Control contents = super.createContents(parent);
	    updateWholeWordsOnlySubPreferencesSensitivity();
	    return contents;
    }

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.preference.FieldEditorPreferencePage#propertyChange(org.eclipse.jface.util.PropertyChangeEvent
	 * )
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only a value change of the whole-words-only checkbox refreshes enablement, and it reads
		// the unsaved checkbox value, so the panel follows the user's click before Apply.
		if (event.getProperty().equals(FieldEditor.VALUE) &&
				event.getSource() == wholeWordsOnlyPreference) {
			updateWholeWordsOnlySubPreferencesSensitivity();
		}

		// The superclass call still runs for every event, so the page's validity tracking keeps
		// working.
		super.propertyChange(event);
	}

	/**
	 * Enables or disables each child of the indented panel, which holds the regex editor's label
	 * and text field, according to the checkbox's current value.
	 */
	private void updateWholeWordsOnlySubPreferencesSensitivity() {
		for (Control control : wholeWordsOnlySubPreferences.getChildren()) {
		    control.setEnabled(wholeWordsOnlyPreference.getBooleanValue());
		}
    }

	/**
	 * Returns true when the input is non-empty and compiles inside square brackets; otherwise it
	 * sets an error message on the editor and returns false.
	 */
	private boolean isWordCharacterRegexValid(StringFieldEditor editor) {
		String input = editor.getStringValue();

		String errorMessage = null;
		if (input.isEmpty()) {
			errorMessage = "Enter a non-empty regular expression";
		} else {
			try {
				// Wrapping the input in brackets tests it as the contents of a character class:
				// for example \w- becomes [\w-] and compiles, while a lone backslash becomes [\]
				// and fails as an unclosed class.
				String regex = "[" + input + "]";
				Pattern.compile(regex);
			} catch(PatternSyntaxException e) {
				errorMessage = "Invalid regular expression for a character set";
			}
		}

		if (errorMessage != null) {
			editor.setErrorMessage(errorMessage);
			return false;
		}

		return true;
	}
}
