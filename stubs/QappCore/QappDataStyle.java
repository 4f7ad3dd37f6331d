// Stand-in for the Qualibus platform component class QappCore.QappDataStyle (a bulletin-board entry style), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;

public class QappDataStyle extends IDDocument {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	// properties set by SetData; slots 6..9 are not used
	public static final int QAPPDATASTYLE_NAME = 1;
	public static final int QAPPDATASTYLE_COLOR = 2;
	public static final int QAPPDATASTYLE_ICON = 3;
	public static final int QAPPDATASTYLE_MOBILEICON = 4;
	public static final int QAPPDATASTYLE_KIND = 5;
	public static final int MAX_VARS = 9;
	public static final int BASE_VARS = 0;

	public QappDataStyle() {
	}

	@Override
	public void SetMainFrm(Object mainfrm, Object imdb) {
		boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj) imdb).DBSize() > IMDB.DBSize()));
		if ((MainFrm != null) && !IMDBChanged) return;
		if (MainFrm == null && mainfrm instanceof MyWebEntryPoint) MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
		if (aVars == null) {
			aVars = new IDVariant[MAX_VARS + BASE_VARS];
			for (int i = 0; i < aVars.length; i++) aVars[i] = new IDVariant();
		}
		super.SetMainFrm(mainfrm, imdb);
	}

	@Override
	public Object GetMainFrm() { return MainFrm; }

	@Override
	public Object GetIMDB() { return IMDB; }

	// registration of the style: name, colour (0xRRGGBB), icon, icon for mobile, kind
	public void SetData(IDVariant name, IDVariant colour, IDVariant icon, IDVariant mobileIcon, IDVariant kind) {
		ChangePropDirect(QAPPDATASTYLE_NAME, name, false);
		ChangePropDirect(QAPPDATASTYLE_COLOR, colour, false);
		ChangePropDirect(QAPPDATASTYLE_ICON, icon, false);
		ChangePropDirect(QAPPDATASTYLE_MOBILEICON, mobileIcon, false);
		ChangePropDirect(QAPPDATASTYLE_KIND, kind, false);
	}

	public int initialize() { return 0; }

	private static DOMDObj MDOQappDataStyle = null;

	public static synchronized DOMDObj GetDOMD_QappDataStyle() {
		if (MDOQappDataStyle != null) return MDOQappDataStyle;
		DOMDObj MDO = new DOMDObj();
		MDO.ObjTag = "QappDataStyle";
		MDO.UIName = "Qapp Data Style";
		MDO.SetNumProp(MAX_VARS);
		MDO.SetNumOtherProp(0);
		MDO.SetNumColl(0);
		String[] tags = { "NAME", "COLOR", "ICON", "MOBILEICON", "KIND" };
		int[] types = { 5, 1, 5, 5, 1 };
		for (int i = 1; i <= MAX_VARS; i++) {
			DOMDProp p = new DOMDProp();
			MDO.SetProp(i, p);
			p.Index = i;
			p.ObjTag = p.Name = p.UIName = i <= tags.length ? tags[i - 1] : "UNUSED" + i;
			p.DataType = i <= tags.length ? types[i - 1] : 5;
		}
		MDOQappDataStyle = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappDataStyle();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}

	@Override
	public IDDocument CreateDocument(String ClassName) {
		return null;
	}
}
