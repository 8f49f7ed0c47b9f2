/*
 * Adds screen-off and two popup-show events to CallEventListener. CallDispatcher forwards these
 * three only to listeners that implement it.
 */
package gallalix;

import com.ducaller.fsdk.callmonitor.model.CallMessage;

public interface PopupEventListener extends CallEventListener{
	
	public void onScreenOff();
	
	public void onPopupShow(CallMessage callMessage);
	
	public void onPopupShowTimed(CallMessage callMessage);
}
