// Stand-in for the Qualibus platform component class NESToolbox.TemporalExpression (a recurrence of dates), written from its callers.
package NESToolbox;

import com.progamma.IDArray;
import com.progamma.IDVariant;

import java.time.LocalDateTime;

public class TemporalExpression {

	private final IDVariant firstDate, lastDate, stepDays;

	// the dates firstDate, firstDate + stepDays, ... up to lastDate included (NULL lastDate: no end; step below 1: 1 day)
	public TemporalExpression(IDVariant firstDate, IDVariant lastDate, IDVariant stepDays) {
		this.firstDate = new IDVariant(firstDate);
		this.lastDate = new IDVariant(lastDate);
		this.stepDays = new IDVariant(stepDays);
	}

	// at most max of its dates that come strictly after `after` (NULL: from the first), in order
	public IDArray getNextDates(IDVariant max, IDVariant after) {
		IDArray res = new IDArray();
		LocalDateTime d = firstDate.dateValue(), last = lastDate.dateValue();
		LocalDateTime from = after == null ? null : new IDVariant(after, IDVariant.DATETIME).dateValue();
		long step = Math.max(1, stepDays.longValue());
		int n = max == null ? 0 : max.intValue();
		if (d == null) return res;
		while (res.Size() < n && (last == null || !d.isAfter(last))) {
			if (from == null || d.isAfter(from)) res.add_Value(IDVariant.FromObject(d));
			d = d.plusDays(step);
		}
		return res;
	}
}
