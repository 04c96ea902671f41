package telrodex.listeners;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.ITextEditor;

// Listens to views and editors.
// For the Selection annotator, this is to listen for text editors that opens.
public class PartListener implements IPartListener
{
	@Override
	public void partActivated(IWorkbenchPart part)
	{
	}

	@Override
	public void partDeactivated(IWorkbenchPart part)
	{
	}

	/**
	 * Only opening matters here; no listener is removed in this class, not even on close.
	 */
	@Override
	public void partOpened(IWorkbenchPart part)
	{
		// Check if the part is a text editor
		if (part instanceof ITextEditor == false)
		{
			// Nothing to do
			return;
		}

		// Add listeners to the text editor
		ListenerUtilities.addListenersToTextEditor((ITextEditor) part);
	}

	@Override
	public void partClosed(IWorkbenchPart part)
	{
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part)
	{
	}
}
