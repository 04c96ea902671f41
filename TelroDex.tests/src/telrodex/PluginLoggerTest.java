/*
 * Checks that PluginLogger.logException reaches the platform log as one error status that carries
 * the plug-in id, the message and the exception, by listening to the log around the call.
 */
package telrodex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;

public class PluginLoggerTest
{
	@Test
	public void logExceptionWritesAnErrorOfThePluginToThePlatformLog()
	{
		Exception exception = new IllegalStateException("broken");
		List<IStatus> logged = new ArrayList<IStatus>();
		// Matching on the exact exception instance ignores any other entries the platform logs
		// meanwhile, so the expected count of one holds.
		ILogListener listener = (status, plugin) -> {
			if (status.getException() == exception)
			{
				logged.add(status);
			}
		};
		Platform.addLogListener(listener);
		try
		{
			PluginLogger.logException("Marking failed", exception);
		}
		finally
		{
			Platform.removeLogListener(listener);
		}
		assertEquals(1, logged.size());
		assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
		assertEquals("TelroDex", logged.get(0).getPlugin());
		assertEquals("Marking failed", logged.get(0).getMessage());
	}
}
