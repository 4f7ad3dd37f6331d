// Stand-in for the Qualibus platform component class QappCore.MyMDOInit (metadata of QappCore's documents), written from its callers.
package QappCore;

import com.progamma.doc.DOMDObj;

public class MyMDOInit {

	public static DOMDObj GetMetaData(String name) {
		if ("QappData".equals(name)) return QappData.GetDOMD_QappData();
		if ("QappCommand".equals(name)) return QappCommand.GetDOMD_QappCommand();
		if ("QappDataStyle".equals(name)) return QappDataStyle.GetDOMD_QappDataStyle();
		return null;
	}
}
