package telrodex.listeners;

import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbenchWindow;

// Listens to opened workbench windows
public class WindowListener implements IWindowListener
{
	@Override
	public void windowActivated(IWorkbenchWindow window)
	{
	}

	@Override
	public void windowDeactivated(IWorkbenchWindow window)
	{
	}

	/**
	 * Covers windows opened after startup; existing windows were hooked by
	 * addListenersToWorkbench.
	 */
	@Override
	public void windowOpened(IWorkbenchWindow window)
	{
		// Add listeners to newly opened window
		ListenerUtilities.addListenersToWindow(window);
	}

	@Override
	public void windowClosed(IWorkbenchWindow window)
	{
	}
}
