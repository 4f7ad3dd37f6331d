// Stand-in for the Qualibus platform component class QappCore.QappCommand (a command the platform registers and runs), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IOTConnector;

public class QappCommand extends QappDocument {

	// properties set by SetData (the meaning of OPTION5..OPTION9 is not known from the callers); slots 10..17 are not used
	public static final int QAPPCOMMAND_APPID = 1;
	public static final int QAPPCOMMAND_NAME = 2;
	public static final int QAPPCOMMAND_ENGLISHNAME = 3;
	public static final int QAPPCOMMAND_ICON = 4;
	public static final int QAPPCOMMAND_OPTION5 = 5;
	public static final int QAPPCOMMAND_OPTION6 = 6;
	public static final int QAPPCOMMAND_OPTION7 = 7;
	public static final int QAPPCOMMAND_OPTION8 = 8;
	public static final int QAPPCOMMAND_OPTION9 = 9;
	public static final int MAX_VARS = 17;
	public static final int BASE_VARS = 0;
	// other (object) properties
	public static final int QAPPCOMMAND_RUNTIMPARAME = 1;
	public static final int QAPPCOMMAND_PARAMETERS = 2;

	public QappCommandRuntimeParameters RUNTIMPARAME;
	public QappCommandParameters PARAMETERS;

	public QappCommand() {
	}

	// registration of the command: its parameters and its description
	public void SetData(QappCommandParameters p, IDVariant appId, IDVariant name, IDVariant englishName, IDVariant icon,
			IDVariant x5, IDVariant x6, IDVariant x7, IDVariant x8, IDVariant x9) {
		PARAMETERS = p;
		IDVariant[] v = { appId, name, englishName, icon, x5, x6, x7, x8, x9 };
		for (int i = 0; i < v.length; i++) ChangePropDirect(QAPPCOMMAND_APPID + i, v[i], false);
	}

	public int initialize() { return 0; }

	public int execute() { return 0; }

	@Override
	public Object GetOtherPropByIndex(int Idx) {
		if (Idx == QAPPCOMMAND_RUNTIMPARAME) return RUNTIMPARAME;
		if (Idx == QAPPCOMMAND_PARAMETERS) return PARAMETERS;
		return super.GetOtherPropByIndex(Idx);
	}

	@Override
	public void SetOtherPropByIndex(int Idx, Object NewValue) {
		if (Idx == QAPPCOMMAND_RUNTIMPARAME) RUNTIMPARAME = (QappCommandRuntimeParameters) NewValue;
		else if (Idx == QAPPCOMMAND_PARAMETERS) PARAMETERS = (QappCommandParameters) NewValue;
		else super.SetOtherPropByIndex(Idx, NewValue);
	}

	private static DOMDObj MDOQappCommand = null;

	public static synchronized DOMDObj GetDOMD_QappCommand() {
		if (MDOQappCommand != null) return MDOQappCommand;
		DOMDObj MDO = new DOMDObj();
		MDO.ObjTag = "QappCommand";
		MDO.UIName = "Qapp Command";
		MDO.SetNumProp(MAX_VARS);
		MDO.SetNumOtherProp(2);
		MDO.SetNumColl(0);
		String[] tags = { "APPID", "NAME", "ENGLISHNAME", "ICON", "OPTION5", "OPTION6", "OPTION7", "OPTION8", "OPTION9" };
		int[] types = { 1, 5, 5, 5, 5, 5, 1, 5, 1 };
		for (int i = 1; i <= MAX_VARS; i++) prop(MDO, i, i <= tags.length ? tags[i - 1] : "UNUSED" + i, i <= tags.length ? types[i - 1] : 5, 0, null);
		String[] others = { "RUNTIMPARAME", "PARAMETERS" };
		for (int i = 1; i <= others.length; i++) {
			DOMDProp p = new DOMDProp();
			MDO.SetOtherProp(i, p);
			p.Index = i;
			p.ObjTag = p.Name = p.UIName = others[i - 1];
			p.DataType = 13;
			p.DataTypeName = i == 1 ? "QappCommandRuntimeParameters" : "QappCommandParameters";
		}
		MDOQappCommand = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappCommand();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
}
