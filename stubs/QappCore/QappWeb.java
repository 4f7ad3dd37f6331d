// Stand-in for the Qualibus platform component class QappCore.QappWeb (a Qapp registered on the platform), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class QappWeb extends IDDocument {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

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

	@Override
	public void SetMainFrm(Object mainfrm, Object imdb) {
		boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj) imdb).DBSize() > IMDB.DBSize()));
		if ((MainFrm != null) && !IMDBChanged) return;
		if (MainFrm == null && mainfrm instanceof MyWebEntryPoint) MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
		if (aVars == null) {
			aVars = new IDVariant[MAX_VARS];
			for (int i = 0; i < aVars.length; i++) aVars[i] = new IDVariant();
		}
		super.SetMainFrm(mainfrm, imdb);
	}

	@Override
	public Object GetMainFrm() { return MainFrm; }

	@Override
	public Object GetIMDB() { return IMDB; }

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
		DOMDProp p = new DOMDProp();
		MDO.SetProp(QAPPWEB_ID, p);
		p.Index = QAPPWEB_ID;
		p.ObjTag = p.Name = p.UIName = "ID";
		p.DataType = 1;
		p.DBCode = "ID_APPLICAZIONE";
		p.PK = true;
		p = new DOMDProp();
		MDO.SetProp(QAPPWEB_NAME, p);
		p.Index = QAPPWEB_NAME;
		p.ObjTag = p.Name = p.UIName = "NAME";
		p.DataType = 5;
		p.MaxLength = 100;
		p.DBCode = "QAPP_NAME";
		MDOQappWeb = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappWeb();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	@Override
	public IDDocument CreateDocument(String ClassName) {
		return null;
	}
}
