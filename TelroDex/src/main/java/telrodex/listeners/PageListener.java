/*
 * Adds part and editor listeners to each page opened in a window; page activation and closing are
 * ignored.
 */
package telrodex.listeners;

import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IWorkbenchPage;

// Listens to pages in a workbench window
public class PageListener implements IPageListener
{
	@Override
	public void pageActivated(IWorkbenchPage page)
	{
	}

	@Override
	public void pageOpened(IWorkbenchPage page)
	{
		ListenerUtilities.addListenersToPage(page);
	}

	@Override
	public void pageClosed(IWorkbenchPage page)
	{
	}
}
