// Stand-in for the Qualibus platform component class QappCore.QappCommandRuntimeParameters (what the platform passes to a command run), written from its callers.
package QappCore;

import com.progamma.IDArray;
import com.progamma.IDVariant;

public class QappCommandRuntimeParameters {

	public IDArray MULTIIDS;
	private final IDVariant mainId, dateTimeInfo;

	public QappCommandRuntimeParameters(IDVariant mainId, IDVariant dateTimeInfo, IDArray multiIds) {
		this.mainId = new IDVariant(mainId);
		this.dateTimeInfo = new IDVariant(dateTimeInfo);
		MULTIIDS = multiIds != null ? multiIds : new IDArray();
	}

	public IDVariant getMAINID() { return mainId; }
	public IDVariant getDATETIMEINFO() { return dateTimeInfo; }
}
