/*
 * Declares dialog operations: panel display and refresh, required-field checks, and action
 * dispatch.
 */
package alririo;

public interface XDialogInterface {
	public void showPanel();
	public void checkRequiredFields();
	public void refreshCurrentPanel();
	public boolean performActionOnParent();
	public void doAction(int action, String attr, String value);
}
