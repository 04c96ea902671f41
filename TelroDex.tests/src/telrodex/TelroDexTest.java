package telrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.preference.IPreferenceStore;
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
import telrodex.preferences.PreferenceConstants;
import telrodex.preferences.PreferenceStore;

// Runs in the Eclipse IDE workbench: a real text editor on a temporary .txt file, hooked by the plug-in.
public class TelroDexTest
{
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
		editor.close(false);
		Files.delete(file);
		for (String key : new String[] { PreferenceConstants.WHOLE_WORDS_ONLY, PreferenceConstants.WORD_CHARACTER_REGEX,
				PreferenceConstants.CASE_SENSITIVE, PreferenceConstants.KEEP_ANNOTATIONS, PreferenceConstants.MAX_TEXT_LENGTH })
		{
			store.setToDefault(key);
		}
	}

	// Selects in the editor and returns the selection annotations as "offset: text", in document order
	List<String> select(int offset, int length)
	{
		editor.selectAndReveal(offset, length);
		IAnnotationModel model = editor.getDocumentProvider().getAnnotationModel(editor.getEditorInput());
		List<String> marks = new ArrayList<String>();
		AnnotationModelUtilities.getAnnotations(model, SelectionAnnotation.class).stream()
				.sorted(Comparator.comparingInt(annotation -> model.getPosition(annotation).getOffset()))
				.forEach(annotation -> marks.add(model.getPosition(annotation).getOffset() + ": " + annotation.getText()));
		return marks;
	}

	@Test
	public void marksWholeWordOccurrencesAndRemovesThemWithoutASingleLineSelection()
	{
		List<String> marked = List.of("6: Selection occurrence 1 out of 4", "17: Selection occurrence 2 out of 4",
				"22: Selection occurrence 3 out of 4", "45: Selection occurrence 4 out of 4");
		assertEquals(marked, select(17, 4));
		assertEquals(List.of(), select(18, 0));
		assertEquals(marked, select(6, 4));
		assertEquals(List.of(), select(6, 15));
	}
}
