// Stand-in for the Qualibus platform component class QappCore.QappWeb (a Qapp registered on the platform), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IOTConnector;

public class QappWeb extends QappDocument {

	public static final int QAPPWEB_ID = 1;
	public static final int QAPPWEB_NAME = 2;
	public static final int MAX_VARS = 2;

	public IDVariant getID() { return GetPropDirect(QAPPWEB_ID); }
	public IDVariant getNAME() { return GetPropDirect(QAPPWEB_NAME); }

	public QappWeb() {
	}

	public QappWeb(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null) SetMainFrm(w, imdb);
	}

	// the Qapp registered with that name in NGT_APPLICAZIONI, or null when there is none
	public static QappWeb getQappWeb(IDVariant name, MyWebEntryPoint mainfrm, IMDBObj imdb) {
		if (name == null || name.isNull()) return null;
		QappWeb q = new QappWeb(mainfrm, imdb);
		q.ChangePropDirect(QAPPWEB_NAME, name, false);
		try {
			q.LoadFromDB();
			return q;
		} catch (Exception e) {
			return null;
		}
	}

	private static DOMDObj MDOQappWeb = null;

	public static synchronized DOMDObj GetDOMD_QappWeb() {
		if (MDOQappWeb != null) return MDOQappWeb;
		DOMDObj MDO = new DOMDObj();
		MDO.ObjTag = "QappWeb";
		MDO.UIName = "Qapp Web";
		MDO.DBCode = "NGT_APPLICAZIONI";
		MDO.DBSchema = "..";
		MDO.SetNumProp(MAX_VARS);
		MDO.SetNumOtherProp(0);
		MDO.SetNumColl(0);
		prop(MDO, QAPPWEB_ID, "ID", 1, 0, "ID_APPLICAZIONE").PK = true;
		prop(MDO, QAPPWEB_NAME, "NAME", 5, 100, "QAPP_NAME");
		MDOQappWeb = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappWeb();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
}
