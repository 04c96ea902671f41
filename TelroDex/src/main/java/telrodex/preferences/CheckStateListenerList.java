/*
 * Keeps check-state listeners on top of EventManager and asks them in turn whether a string field
 * editor's value is acceptable.
 */
package telrodex.preferences;

import org.eclipse.core.commands.common.EventManager;
import org.eclipse.jface.preference.StringFieldEditor;

public class CheckStateListenerList extends EventManager {

	public void addCheckStateListener(ICheckStateListener listener) {
		addListenerObject(listener);
	}

	public void removeCheckStateListener(ICheckStateListener listener) {
		removeListenerObject(listener);
	}

	public boolean fireCheckState(StringFieldEditor editor) {
		for (Object listener : getListeners()) {
	        ICheckStateListener checkStateListener = (ICheckStateListener) listener;
	        // The loop stops at the first listener that returns false, so later listeners are not
	        // asked and the whole check fails.
	        if (!checkStateListener.checkState(editor)) {
	        	return false;
	        }
        }
		return true;
	}
}
