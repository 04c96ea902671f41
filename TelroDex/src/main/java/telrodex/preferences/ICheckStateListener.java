/*
 * Callback that decides whether a string field editor's current value is valid.
 */
package telrodex.preferences;

import org.eclipse.jface.preference.StringFieldEditor;

public interface ICheckStateListener {
	
	public boolean checkState(StringFieldEditor editor);
}
