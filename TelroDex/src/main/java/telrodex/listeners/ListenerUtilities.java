package telrodex.listeners;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

// Utilities for adding listeners
public abstract class ListenerUtilities
{
	/**
	 * Hooks the workbench first, then every existing window, page and text editor, so editors
	 * opened before activation are covered; later ones are reached through the window, page and
	 * part listeners.
	 */
	public static void addListenersToWorkbench(IWorkbench workbench)
	{
		// Add window listener
		workbench.addWindowListener(new WindowListener());

		// Get all windows
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
		if (windows == null)
		{
			return;
		}

		// Iterate
		for (IWorkbenchWindow window : windows)
		{
			// Add listeners to window
			addListenersToWindow(window);
		}
	}

	public static void addListenersToWindow(IWorkbenchWindow window)
	{
		// Add page listener
		window.addPageListener(new PageListener());

		// Get all pages
		IWorkbenchPage[] pages = window.getPages();
		if (pages == null)
		{
			return;
		}

		// Iterate
		for (IWorkbenchPage page : pages)
		{
			// Add listeners to page
			addListenersToPage(page);
		}
	}

	public static void addListenersToPage(IWorkbenchPage page)
	{
		// Add part listener
		page.addPartListener(new PartListener());

		// Get all editors
		IEditorReference[] editorReferences = page.getEditorReferences();
		if (editorReferences == null)
		{
			return;
		}

		// Iterate
		for (IEditorReference editorReference : editorReferences)
		{
			// Get the editor
			IEditorPart editorPart = editorReference.getEditor(false);
			// getEditor(false) does not restore an editor, so unrestored ones return null, fail
			// the instanceof check and are skipped.
			if (editorPart instanceof ITextEditor == true)
			{
				// Add listeners
				addListenersToTextEditor((ITextEditor) editorPart);
			}
		}
	}

	/**
	 * Each call registers a new listener, so hooking the same editor twice doubles the updates per
	 * selection change.
	 */
	public static void addListenersToTextEditor(ITextEditor textEditor)
	{
		// Add selection changed listener
		textEditor.getSelectionProvider().addSelectionChangedListener(
				new TextEditorSelectionChangedListener(textEditor));
	}
}
