package telrodex.annotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.texteditor.ITextEditor;

import telrodex.preferences.PreferenceStore;

/**
 * Marks every occurrence of the current single-line text selection in an editor's document with a
 * SelectionAnnotation.
 */
public abstract class TextEditorTelroDex
{
	public static void updateAnnotations(ITextEditor textEditor)
	{
		// Get document
		IDocument document = textEditor.getDocumentProvider().getDocument(
				textEditor.getEditorInput());
        // A missing document, selection provider or annotation model leaves any existing
        // annotations untouched.
        if (document == null)
        {
        	return;
        }

        // Get selection provider
        ISelectionProvider selectionProvider = textEditor.getSelectionProvider();
        if (selectionProvider == null)
        {
        	return;
        }

        // Get annotation model
        IAnnotationModel annotationModel = textEditor.getDocumentProvider().getAnnotationModel(
        		textEditor.getEditorInput());
        if (annotationModel == null)
        {
        	return;
        }

        // Get selection
        ISelection selection = selectionProvider.getSelection();

        // Do work
		updateAnnotations(document, selection, annotationModel);
	}

	public static void updateAnnotations(IDocument document, ISelection selection,
			IAnnotationModel annotationModel)
	{
		// The selection must be a text selection and the start line and end line must be the same
		boolean createAnnotations = selection instanceof ITextSelection;
		if (createAnnotations == true)
		{
			ITextSelection textSelection = (ITextSelection) selection;

			// Multi-line selections create no annotations and fall through to the delete check
			// below.
			createAnnotations = textSelection.getStartLine() == textSelection.getEndLine();
			if (createAnnotations == true)
			{
				String selectedText = textSelection.getText();

				// An empty selection, such as a plain caret, counts as no selection.
				createAnnotations = selectedText != null && !selectedText.isEmpty();
				// createAnnotations returns null when the text is too long or the selection is not
				// a whole word; the replace then only removes the old annotations, whatever the
				// keep setting says.
				if (createAnnotations == true)
				{
					// Get old annotations
					Collection<SelectionAnnotation> oldAnnotations =
							AnnotationModelUtilities.getAnnotations(annotationModel,
									SelectionAnnotation.class);

					// Create new annotations
					Map<SelectionAnnotation, Position> newAnnotations =
							createAnnotations(document, textSelection);

					// Replace
					AnnotationModelUtilities.replaceAnnotations(annotationModel,
							oldAnnotations, newAnnotations);
				}
			}
		}

		// Check whether annotations should be kept
		if (createAnnotations == false && PreferenceStore.getKeepAnnotations() == false)
		{
			// Delete annotations
			AnnotationModelUtilities.deleteAnnotations(annotationModel, SelectionAnnotation.class);
		}
	}

	// Create annotations for a selection
	private static Map<SelectionAnnotation, Position> createAnnotations(IDocument document,
			ITextSelection textSelection)
	{
		// No matches at the moment
		Map<SelectionAnnotation, Position> annotationMap = null;

		// Get text
		String text = document.get();

		// Check for the maximum text length to analyze
		int maxTextLength = PreferenceStore.getMaxTextLength();
		// A limit of 0 disables the check; e.g. a limit of 100000 skips a 100001-character
		// document and returns null, not an empty map.
		if (maxTextLength != 0 && text.length() > maxTextLength)
		{
			// Too long text
			return annotationMap;
		}

		// Get selection text
		String textSelectionString = textSelection.getText();

		// If we're doing whole words only then check if the selection could be a whole word
		if (PreferenceStore.getWholeWordsOnly() == true &&
				isWholeWordsOnly(text, textSelectionString, textSelection) == false)
		{
			// A null return makes the caller remove the old annotations without adding new ones.
			return annotationMap;
		}

		// Create a pattern for the selection
		Pattern regexPattern = getTextSelectionPattern(textSelectionString);

		// Create a matcher
		Matcher regexMatcher = regexPattern.matcher(text);

		// Find all matches
		List<MatchResult> matchResults = new ArrayList<MatchResult>();
		// Matches never overlap, because find resumes after the previous match; e.g. "aa" in "aaa"
		// gives one match. The selection itself is one of the matches.
		while (regexMatcher.find() == true)
		{
			matchResults.add(regexMatcher.toMatchResult());
		}

		// Create annotations
		int matchCounter = 0;
		// Insertion order follows document order, matching the occurrence numbers.
		annotationMap = new LinkedHashMap<SelectionAnnotation, Position>();
		for (MatchResult matchResult : matchResults)
		{
			++matchCounter;

			// Create annotation
			SelectionAnnotation annotation =
					new SelectionAnnotation(matchCounter, matchResults.size());

			// Create position
			Position annotationPosition = new Position(matchResult.start(),
					matchResult.end() - matchResult.start());

			// Add to map
			annotationMap.put(annotation, annotationPosition);
		}

		return annotationMap;
	}

	/**
	 * Compiled lazily from the word-character preference and then reused;
	 * onWordCharacterRegexChanged resets both so the next call recompiles.
	 */
	private static Pattern wordPattern = null;
	private static Pattern nonWordPattern = null;

	/**
	 * True when the selection is made only of word characters and the characters directly before
	 * and after it, where present, are not word characters. E.g. with word characters a-z, "oo" in
	 * "foo bar" fails because "f" precedes it.
	 */
	private static boolean isWholeWordsOnly(String text, String textSelectionString,
			ITextSelection textSelection)
	{
		// Get the word character regular expression (not including the square brackets)
		String wordCharacterRegex = PreferenceStore.getWordCharacterRegex();
		Matcher wordMatcher;

		// Create word pattern if needed
		if (TextEditorTelroDex.wordPattern == null)
		{
			// The preference is placed inside a character class; e.g. "a-z0-9_" gives
			// ^[a-z0-9_]+$.
			String wordPatternRegex = "^[" + wordCharacterRegex + "]+$";
			TextEditorTelroDex.wordPattern = Pattern.compile(wordPatternRegex,
					Pattern.UNICODE_CHARACTER_CLASS);
		}
		wordMatcher = TextEditorTelroDex.wordPattern.matcher(textSelectionString);
		if (wordMatcher.matches() == false)
		{
			// Not a word at all
			return false;
		}

		// Get start and end position for the selection string
		int selectionStartPosition = textSelection.getOffset();
		// Exclusive end; e.g. offset 4 and length 3 give 7, so the character after the selection
		// is at index 7.
		int selectionEndPosition = selectionStartPosition + textSelection.getLength();

		// Get the character before the selection and the character after the selection
		String neighboringCharacters = "";
		// Char before
		if (selectionStartPosition > 0)
		{
			// At the very start or end of the document that side has no neighbor, and only the
			// other side is checked.
			neighboringCharacters +=
					text.substring(selectionStartPosition - 1, selectionStartPosition);
		}
		// Char after
		if (selectionEndPosition < text.length())
		{
			neighboringCharacters +=
					text.substring(selectionEndPosition, selectionEndPosition + 1);
		}

		// Check if the chars are in the non-word range
		if (neighboringCharacters.isEmpty() == false)
		{
			// Create pattern for non-word characters
			if (TextEditorTelroDex.nonWordPattern == null)
			{
				// Matches strings made only of characters outside the word class; (?s) lets the
				// dot match line breaks, so a newline neighbor counts as non-word.
				String nonWordPatternRegex = "(?s)^(?:(?![" + wordCharacterRegex + "]).)+$";
				TextEditorTelroDex.nonWordPattern = Pattern.compile(nonWordPatternRegex,
						Pattern.UNICODE_CHARACTER_CLASS);
			}

			// Match
			Matcher nonWordMatcher = TextEditorTelroDex.nonWordPattern.matcher(
					neighboringCharacters);
			// Both neighbors are tested together, so a word character on either side fails the
			// check.
			if (nonWordMatcher.matches() == false)
			{
				// Not non-word, which means also not a whole word
				return false;
			}
		}

		// We're a whole word
		return true;
	}

	/**
	 * Built anew on every call from the current case and whole-word preferences; nothing is cached
	 * here.
	 */
	private static Pattern getTextSelectionPattern(String textSelectionString)
	{
		// Escape the pattern
		String regexString = Pattern.quote(textSelectionString);

		// Deal with case (Not case sensitive)
		if (PreferenceStore.getCaseSensitive() == false)
		{
			// (?-i) switches case-insensitivity off again after the quoted text; the copy reused
			// in the lookbehind below carries the same flags.
			regexString = "(?i)" + regexString + "(?-i)";
		}

		// Deal with whole word
		if (PreferenceStore.getWholeWordsOnly() == true)
		{
			// Get the word character regular expression (not including the square brackets)
			String wordCharacterRegex = PreferenceStore.getWordCharacterRegex();

			// Add negative look behind and negative look ahead with word characters
			regexString = regexString +
					"(?:(?<![" + wordCharacterRegex + "]" + regexString + ")" +
					"(?![" + wordCharacterRegex + "]))";
		}

		// For whole words the quoted text is repeated inside a negative lookbehind: after matching
		// "foo", (?<![w]foo) fails when a word character stands just before it, and (?![w]) checks
		// the character after.
		return Pattern.compile(regexString, Pattern.UNICODE_CHARACTER_CLASS);
	}

	/**
	 * Only the compiled word patterns depend on the cached preference; other settings are read on
	 * each use.
	 */
	public static void onWordCharacterRegexChanged()
	{
		TextEditorTelroDex.wordPattern = null;
		TextEditorTelroDex.nonWordPattern = null;
	}
}
