// Stand-in for the Qualibus platform component class QappCore.Tools, written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;

import java.time.LocalDateTime;

public class Tools {

	private static final LocalDateTime DAY_ZERO = LocalDateTime.of(1899, 12, 30, 0, 0);

	// decimal hours (9.5) -> time of day on 1899-12-30 (09:30); a date-time keeps its time of day; NULL stays NULL
	public static IDVariant floatToTime(IDVariant decimalHours, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		if (decimalHours == null || decimalHours.isNull()) return new IDVariant();
		if (decimalHours.getType() == IDVariant.DATETIME)
			return IDVariant.FromObject(decimalHours.dateValue().toLocalTime().atDate(DAY_ZERO.toLocalDate()));
		return IDVariant.FromObject(DAY_ZERO.plusSeconds(Math.round(decimalHours.doubleValue() * 3600)));
	}
}
