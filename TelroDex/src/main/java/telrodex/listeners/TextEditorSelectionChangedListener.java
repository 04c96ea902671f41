package telrodex.listeners;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.texteditor.ITextEditor;

import telrodex.annotations.TextEditorTelroDex;

// Listens to selection changes in text editors
public class TextEditorSelectionChangedListener implements ISelectionChangedListener
{
	// The affected text editor
	ITextEditor textEditor;

	public TextEditorSelectionChangedListener(ITextEditor textEditor)
	{
		this.textEditor = textEditor;
	}

	/**
	 * Recomputes annotations for the whole document on every selection change, caret moves
	 * included; the event's selection is unused, and the editor's provider is queried instead.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		// Update annotations
		TextEditorTelroDex.updateAnnotations(textEditor);
	}
}
