// Stand-in for the Qualibus platform component class QappCore.QappDataStyle (a bulletin-board entry style), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IOTConnector;

public class QappDataStyle extends QappDocument {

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
		for (int i = 1; i <= MAX_VARS; i++) prop(MDO, i, i <= tags.length ? tags[i - 1] : "UNUSED" + i, i <= tags.length ? types[i - 1] : 5, 0, null);
		MDOQappDataStyle = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappDataStyle();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
}
