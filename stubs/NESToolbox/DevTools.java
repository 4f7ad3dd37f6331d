// Stand-in for the Qualibus platform component class NESToolbox.DevTools, written from its callers.
package NESToolbox;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

public class DevTools {

	// a developer's note on code to be reviewed: traced on the entry point, else printed
	public static void ToBeReviewed(IDVariant note, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		String msg = "ToBeReviewed: " + (note == null ? "" : note.stringValue());
		if (mainfrm != null && mainfrm.DTTObj != null) mainfrm.DTTObj.Add(msg, 0, 0);
		else System.err.println(msg);
	}
}
