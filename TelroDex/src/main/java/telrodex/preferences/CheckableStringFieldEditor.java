/*
 * Extends the JFace string field editor so that registered listeners can reject its value before
 * the built-in check runs; each listener receives this editor.
 */
package telrodex.preferences;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class CheckableStringFieldEditor extends StringFieldEditor {

	private CheckStateListenerList checkStateListeners;

	public CheckableStringFieldEditor(String name, String labelText, Composite parent) {
		super(name, labelText, parent);
		checkStateListeners = new CheckStateListenerList();
	}

	@Override
	protected boolean doCheckState() {
		// Listener checks run first, and if any fails the superclass check is skipped, so the
		// editor reports an invalid state.
		if (!checkStateListeners.fireCheckState(this)) {
			return false;
		}

		return super.doCheckState();
	}

	public void addCheckStateListener(ICheckStateListener listener) {
		checkStateListeners.addCheckStateListener(listener);
	}

	public void removeCheckStateListener(ICheckStateListener listener) {
		checkStateListeners.removeCheckStateListener(listener);
	}
}
