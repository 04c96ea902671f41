/*
 * Logs an error status with a message and throwable to the plugin log.
 */
package telrodex;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

// Utility class for logging exceptions
public class PluginLogger
{
	public static void logException(String text, Throwable exception)
	{
		// Needs the plugin to be started, or getDefault() returns null.
		TelroDexPlugin.getDefault().getLog().log(
				new Status(IStatus.ERROR, TelroDexPlugin.PLUGIN_ID, text, exception));
	}
}
