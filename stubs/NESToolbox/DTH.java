// Stand-in for the Qualibus platform component class NESToolbox.DTH (date/time helpers), written from its callers.
package NESToolbox;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

public class DTH {

	// decimal hours (7.5) -> whole minutes (450); NULL stays NULL
	public static IDVariant FloatTimeToMinutes(IDVariant decimalHours, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		if (decimalHours == null || decimalHours.isNull()) return new IDVariant();
		return new IDVariant(Math.round(decimalHours.doubleValue() * 60));
	}
}
