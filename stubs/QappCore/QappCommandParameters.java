// Stand-in for the Qualibus platform component class QappCore.QappCommandParameters (how the platform shows a command), written from its callers.
package QappCore;

import com.progamma.IDArray;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IOTConnector;

public class QappCommandParameters extends QappDocument {

	public static final int QAPPCOMMPARA_BROWSER = 1;
	public static final int QAPPCOMMPARA_DESTINATION = 2;
	public static final int QAPPCOMMPARA_HEIGHT = 3;
	public static final int QAPPCOMMPARA_MODAL = 4;
	public static final int QAPPCOMMPARA_POPUP = 5;
	public static final int QAPPCOMMPARA_REFRESH = 6;
	public static final int QAPPCOMMPARA_SHOWINTOOLS = 7;
	public static final int QAPPCOMMPARA_SILENT = 8;
	public static final int QAPPCOMMPARA_SUPPORTEDAPP = 9;
	public static final int QAPPCOMMPARA_WIDTH = 10;
	public static final int MAX_VARS = 10;

	// the board entry styles the command applies to
	public IDArray STYLEIDS = new IDArray();

	public void setBROWSER(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_BROWSER, v, false); }
	public void setDESTINATION(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_DESTINATION, v, false); }
	public void setHEIGHT(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_HEIGHT, v, false); }
	public void setMODAL(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_MODAL, v, false); }
	public void setPOPUP(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_POPUP, v, false); }
	public void setREFRESH(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_REFRESH, v, false); }
	public void setSHOWINTOOLS(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_SHOWINTOOLS, v, false); }
	public void setSILENT(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_SILENT, v, false); }
	public void setSUPPORTEDAPP(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_SUPPORTEDAPP, v, false); }
	public void setWIDTH(IDVariant v) { ChangePropDirect(QAPPCOMMPARA_WIDTH, v, false); }

	public void addStyleId(IDVariant styleId) { STYLEIDS.add_Value(new IDVariant(styleId)); }

	public QappCommandParameters(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null) SetMainFrm(w, imdb);
	}

	private static DOMDObj MDOQappCommandParameters = null;

	public static synchronized DOMDObj GetDOMD_QappCommandParameters() {
		if (MDOQappCommandParameters != null) return MDOQappCommandParameters;
		DOMDObj MDO = new DOMDObj();
		MDO.ObjTag = "QappCommandParameters";
		MDO.UIName = "Qapp Command Parameters";
		MDO.SetNumProp(MAX_VARS);
		MDO.SetNumOtherProp(0);
		MDO.SetNumColl(0);
		String[] tags = { "BROWSER", "DESTINATION", "HEIGHT", "MODAL", "POPUP", "REFRESH", "SHOWINTOOLS", "SILENT", "SUPPORTEDAPP", "WIDTH" };
		int[] types = { 1, 5, 1, 1, 1, 1, 1, 1, 5, 1 };
		for (int i = 1; i <= MAX_VARS; i++) prop(MDO, i, tags[i - 1], types[i - 1], 0, null);
		MDOQappCommandParameters = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappCommandParameters();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
}
