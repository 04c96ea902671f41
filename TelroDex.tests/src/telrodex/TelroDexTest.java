/*
 * Drives the plug-in's occurrence marking end to end. Each test opens a workbench text editor on a
 * fresh temporary file holding TEXT, makes selections, and compares the editor's selection
 * annotations, as offset-and-label strings, with the expected occurrences. Preference tests change
 * the shared store first, and the after-each step resets every key they touch. One test instead
 * calls TextEditorTelroDex.updateAnnotations directly on a plain model.
 */
package telrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import telrodex.annotations.AnnotationModelUtilities;
import telrodex.annotations.SelectionAnnotation;
import telrodex.annotations.TextEditorTelroDex;
import telrodex.preferences.PreferenceConstants;
import telrodex.preferences.PreferenceStore;

// Runs in the Eclipse IDE workbench: a real text editor on a temporary .txt file, hooked by the plug-in.
public class TelroDexTest
{
	/**
	 * Whole-word "beta" occurs case-insensitively at 6, 17 and 45, and "Beta" is at 22; "betamax"
	 * at 27 matches only inside a word; the text is 54 characters long.
	 */
	static final String TEXT = "alpha beta gamma\nbeta Beta betamax alpha\nthe beta end\n";

	Path file;
	ITextEditor editor;
	IPreferenceStore store = PreferenceStore.getPreferenceStore();

	@BeforeEach
	public void openEditor() throws Exception
	{
		file = Files.writeString(Files.createTempFile("telrodex", ".txt"), TEXT);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		editor = (ITextEditor) IDE.openEditorOnFileStore(page, EFS.getLocalFileSystem().getStore(file.toUri()));
	}

	@AfterEach
	public void closeEditor() throws Exception
	{
		// False closes without saving, so the temporary file is deleted unchanged.
		editor.close(false);
		Files.delete(file);
		// The store is shared by the whole workbench, so each preference a test may set is reset
		// here to keep tests independent.
		for (String key : new String[] { PreferenceConstants.WHOLE_WORDS_ONLY, PreferenceConstants.WORD_CHARACTER_REGEX,
				PreferenceConstants.CASE_SENSITIVE, PreferenceConstants.KEEP_ANNOTATIONS, PreferenceConstants.MAX_TEXT_LENGTH })
		{
			store.setToDefault(key);
		}
	}

	// Selects in the editor and returns its selection annotations
	List<String> select(int offset, int length)
	{
		editor.selectAndReveal(offset, length);
		return marks(editor.getDocumentProvider().getAnnotationModel(editor.getEditorInput()));
	}

	// The selection annotations of a model as "offset: text", in document order
	static List<String> marks(IAnnotationModel model)
	{
		List<String> marks = new ArrayList<String>();
		// Sorting by offset makes the result independent of the order in which the model iterates
		// its annotations.
		AnnotationModelUtilities.getAnnotations(model, SelectionAnnotation.class).stream()
				.sorted(Comparator.comparingInt(annotation -> model.getPosition(annotation).getOffset()))
				.forEach(annotation -> marks.add(model.getPosition(annotation).getOffset() + ": " + annotation.getText()));
		return marks;
	}

	// The marks expected for occurrences at the given offsets
	static List<String> occurrences(int... offsets)
	{
		List<String> marks = new ArrayList<String>();
		for (int index = 0; index < offsets.length; index++)
		{
			// Labels count from 1, e.g. offsets 6 and 17 give "6: Selection occurrence 1 out of 2"
			// and "17: Selection occurrence 2 out of 2".
			marks.add(offsets[index] + ": Selection occurrence " + (index + 1) + " out of " + offsets.length);
		}
		return marks;
	}

	@Test
	public void marksWholeWordOccurrencesAndRemovesThemWithoutASingleLineSelection()
	{
		assertEquals(occurrences(6, 17, 22, 45), select(17, 4));
		assertEquals(List.of(), select(18, 0));
		assertEquals(occurrences(6, 17, 22, 45), select(6, 4));
		// Offsets 6 to 21 cover two lines, and the test expects such a selection to clear the
		// marks.
		assertEquals(List.of(), select(6, 15));
	}

	@Test
	public void keepAnnotationsLeavesThemOnAnEmptySelection()
	{
		store.setValue(PreferenceConstants.KEEP_ANNOTATIONS, true);
		assertEquals(occurrences(6, 17, 22, 45), select(6, 4));
		assertEquals(occurrences(6, 17, 22, 45), select(7, 0));
	}

	@Test
	public void caseSensitiveLeavesOtherCasesUnmarked()
	{
		store.setValue(PreferenceConstants.CASE_SENSITIVE, true);
		assertEquals(occurrences(6, 17, 45), select(6, 4));
	}

	@Test
	public void wholeWordsOnlyOffMarksInsideWordsAndOnMarksNothingForAPartOfAWord()
	{
		store.setValue(PreferenceConstants.WHOLE_WORDS_ONLY, false);
		// With whole words off, "betamax" at 27 joins the matches.
		assertEquals(occurrences(6, 17, 22, 27, 45), select(6, 4));
		// Only here could a selection over two lines match: a line break is no word character
		assertEquals(List.of(), select(16, 2));
		store.setValue(PreferenceConstants.WHOLE_WORDS_ONLY, true);
		// Offsets 7 to 10 hold "eta", part of "beta", which whole words on leaves unmarked.
		assertEquals(List.of(), select(7, 3));
	}

	@Test
	public void aNewWordCharacterRegexTakesEffectOnTheNextSelection()
	{
		assertEquals(occurrences(6, 17, 22, 45), select(6, 4));
		store.setValue(PreferenceConstants.WORD_CHARACTER_REGEX, "a-z");
		// With the set a-z, the selected "Beta" at 22 is expected to give no marks, where the
		// default gave four.
		assertEquals(List.of(), select(22, 4));
	}

	@Test
	public void aDocumentLongerThanTheMaxTextLengthGetsNoAnnotations()
	{
		// 53 is one less than the 54-character document, so nothing is marked; at exactly 54,
		// marking works again.
		store.setValue(PreferenceConstants.MAX_TEXT_LENGTH, TEXT.length() - 1);
		assertEquals(List.of(), select(6, 4));
		store.setValue(PreferenceConstants.MAX_TEXT_LENGTH, TEXT.length());
		assertEquals(occurrences(6, 17, 22, 45), select(17, 4));
	}

	// Words at the document's start and end, in a model that lacks IAnnotationModelExtension
	@Test
	public void replacesAndDeletesInAModelWithoutTheExtension()
	{
		AnnotationModel annotationModel = new AnnotationModel();
		// The proxy implements only IAnnotationModel and forwards every call to the real model, so
		// the code under test cannot take the IAnnotationModelExtension path.
		IAnnotationModel model = (IAnnotationModel) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IAnnotationModel.class }, (proxy, method, arguments) -> method.invoke(annotationModel, arguments));
		IDocument document = new Document("beta betamax beta");
		TextEditorTelroDex.updateAnnotations(document, new TextSelection(document, 0, 4), model);
		assertEquals(occurrences(0, 13), marks(model));
		// Selecting the second "beta" at 13 replaces the marks with the same two occurrences.
		TextEditorTelroDex.updateAnnotations(document, new TextSelection(document, 13, 4), model);
		assertEquals(occurrences(0, 13), marks(model));
		// An empty selection with the default KEEP_ANNOTATIONS removes both marks.
		TextEditorTelroDex.updateAnnotations(document, new TextSelection(document, 13, 0), model);
		assertEquals(List.of(), marks(model));
	}
}
