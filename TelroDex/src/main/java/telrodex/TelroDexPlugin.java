/*
 * Activates the plugin. Start stores the shared instance and hooks selection listeners into every
 * open and future window, page and text editor. It also registers a preference listener on the
 * instance-scope node of the plugin ID. Stop removes that listener and clears the instance.
 */
package telrodex;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import telrodex.listeners.ListenerUtilities;
import telrodex.listeners.PreferenceChangeListener;

public class TelroDexPlugin extends AbstractUIPlugin
{
	// The plug-in ID.
	public static final String PLUGIN_ID = "TelroDex";

	// The shared instance.
	private static TelroDexPlugin plugin;

	// The listener on the preference node, removed again at stop.
	private PreferenceChangeListener preferenceChangeListener;

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        plugin = this;

        // Register listeners
        ListenerUtilities.addListenersToWorkbench(PlatformUI.getWorkbench());
        preferenceChangeListener = new PreferenceChangeListener();
        InstanceScope.INSTANCE.getNode(PLUGIN_ID).addPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
    	// Removes the same listener object that start registered, which is why it is held in a
    	// field.
    	InstanceScope.INSTANCE.getNode(PLUGIN_ID).removePreferenceChangeListener(preferenceChangeListener);
    	plugin = null;
        super.stop(context);
    }

    public static TelroDexPlugin getDefault()
    {
        return plugin;
    }
}
