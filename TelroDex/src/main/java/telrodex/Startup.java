package telrodex;

import org.eclipse.ui.IStartup;

// Startup code for the annotator
public class Startup implements IStartup
{
    /**
     * The value returned by getDefault is ignored.
     */
    @Override
    public void earlyStartup()
    {
    	// Make sure the plugin gets activated
    	TelroDexPlugin.getDefault();
    }
}
