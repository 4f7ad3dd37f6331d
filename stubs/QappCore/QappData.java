// Stand-in for the Qualibus platform component class QappCore.QappData (a bulletin-board entry), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IOTConnector;

import java.time.LocalDateTime;

public class QappData extends QappDocument {

	// property indexes (slots 20..30 are not used by the Qapp)
	public static final int QAPPDATA_GUID = 1;
	public static final int QAPPDATA_DATE = 2;
	public static final int QAPPDATA_STARTTIME = 3;
	public static final int QAPPDATA_ENDTIME = 4;
	public static final int QAPPDATA_DESCRIPTION = 5;
	public static final int QAPPDATA_DETAIL = 6;
	public static final int QAPPDATA_STATUS = 7;
	public static final int QAPPDATA_ACTIVE = 8;
	public static final int QAPPDATA_IDRESPONSABI = 9;
	public static final int QAPPDATA_INSERTEDBYID = 10;
	public static final int QAPPDATA_REF = 11;
	public static final int QAPPDATA_REFN = 12;
	public static final int QAPPDATA_TYPE = 13;
	public static final int QAPPDATA_OTHERREF = 14;
	public static final int QAPPDATA_PRIVATEDATA = 15;
	public static final int QAPPDATA_STYLEID = 16;
	public static final int QAPPDATA_MAINID = 17;
	public static final int QAPPDATA_IDAPPLICAZIO = 18;
	public static final int QAPPDATA_KORDID = 19;
	public static final int MAX_VARS = 30;
	public static final int BASE_VARS = 0;

	public IDVariant getGUID() { return GetPropDirect(QAPPDATA_GUID); }
	public void setGUID(IDVariant v) { ChangePropDirect(QAPPDATA_GUID, v, false); }
	public IDVariant getDATE() { return GetPropDirect(QAPPDATA_DATE); }
	public void setDATE(IDVariant v) { ChangePropDirect(QAPPDATA_DATE, v, false); }
	// START_TIME / END_TIME hold decimal hours (9.5 = 09:30); the accessors give and take a time of day
	public IDVariant getSTARTTIME() { return Tools.floatToTime(GetPropDirect(QAPPDATA_STARTTIME), MainFrm, IMDB); }
	public void setSTARTTIME(IDVariant v) { ChangePropDirect(QAPPDATA_STARTTIME, toHours(v), false); }
	public IDVariant getENDTIME() { return Tools.floatToTime(GetPropDirect(QAPPDATA_ENDTIME), MainFrm, IMDB); }
	public void setENDTIME(IDVariant v) { ChangePropDirect(QAPPDATA_ENDTIME, toHours(v), false); }
	public IDVariant getDESCRIPTION() { return GetPropDirect(QAPPDATA_DESCRIPTION); }
	public void setDESCRIPTION(IDVariant v) { ChangePropDirect(QAPPDATA_DESCRIPTION, v, false); }
	public void setDETAIL(IDVariant v) { ChangePropDirect(QAPPDATA_DETAIL, v, false); }
	public void setACTIVE(IDVariant v) { ChangePropDirect(QAPPDATA_ACTIVE, v, false); }
	public IDVariant getINSERTEDBYID() { return GetPropDirect(QAPPDATA_INSERTEDBYID); }
	public IDVariant getOTHERREF() { return GetPropDirect(QAPPDATA_OTHERREF); }
	public IDVariant getPRIVATEDATA() { return GetPropDirect(QAPPDATA_PRIVATEDATA); }
	public void setPRIVATEDATA(IDVariant v) { ChangePropDirect(QAPPDATA_PRIVATEDATA, v, false); }
	public IDVariant getSTYLEID() { return GetPropDirect(QAPPDATA_STYLEID); }
	public void setSTYLEID(IDVariant v) { ChangePropDirect(QAPPDATA_STYLEID, v, false); }
	public IDVariant getMAINID() { return GetPropDirect(QAPPDATA_MAINID); }
	public void setMAINID(IDVariant v) { ChangePropDirect(QAPPDATA_MAINID, v, false); }
	public void setIDAPPLICAZIO(IDVariant v) { ChangePropDirect(QAPPDATA_IDAPPLICAZIO, v, false); }
	public void setKORDID(IDVariant v) { ChangePropDirect(QAPPDATA_KORDID, v, false); }

	public QappData() {
	}

	public QappData(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null) SetMainFrm(w, imdb);
	}

	private static DOMDObj MDOQappData = null;

	public static synchronized DOMDObj GetDOMD_QappData() {
		if (MDOQappData != null) return MDOQappData;
		DOMDObj MDO = new DOMDObj();
		MDO.ObjTag = "QappData";
		MDO.UIName = "Qapp Data";
		MDO.DBCode = "NGT_QAPPS_DATA";
		MDO.DBSchema = "dbo";
		MDO.SetNumProp(MAX_VARS);
		MDO.SetNumOtherProp(0);
		MDO.SetNumColl(0);
		prop(MDO, QAPPDATA_GUID, "GUID", 5, 50, "GUID").PK = true;
		MDO.GetProp(QAPPDATA_GUID).Concept = "DO_ID";
		prop(MDO, QAPPDATA_DATE, "DATE", 6, 0, "DATE");
		prop(MDO, QAPPDATA_STARTTIME, "STARTTIME", 2, 0, "START_TIME");
		prop(MDO, QAPPDATA_ENDTIME, "ENDTIME", 2, 0, "END_TIME");
		prop(MDO, QAPPDATA_DESCRIPTION, "DESCRIPTION", 5, 255, "DESCRIPTION");
		prop(MDO, QAPPDATA_DETAIL, "DETAIL", 5, 4000, "DETAIL");
		prop(MDO, QAPPDATA_STATUS, "STATUS", 1, 0, "STATUS");
		prop(MDO, QAPPDATA_ACTIVE, "ACTIVE", 5, 1, "ACTIVE");
		prop(MDO, QAPPDATA_IDRESPONSABI, "IDRESPONSABI", 1, 0, "ID_RESPONSABILE");
		prop(MDO, QAPPDATA_INSERTEDBYID, "INSERTEDBYID", 1, 0, "INSERTED_BY_ID");
		prop(MDO, QAPPDATA_REF, "REF", 5, 255, "REF");
		prop(MDO, QAPPDATA_REFN, "REFN", 1, 0, "REF_N");
		prop(MDO, QAPPDATA_TYPE, "TYPE", 5, 50, "TYPE");
		prop(MDO, QAPPDATA_OTHERREF, "OTHERREF", 5, 255, "OTHER_REF");
		prop(MDO, QAPPDATA_PRIVATEDATA, "PRIVATEDATA", 5, 4000, "PRIVATE_DATA");
		prop(MDO, QAPPDATA_STYLEID, "STYLEID", 5, 50, "STYLE_ID");
		prop(MDO, QAPPDATA_MAINID, "MAINID", 1, 0, "MAIN_ID");
		prop(MDO, QAPPDATA_IDAPPLICAZIO, "IDAPPLICAZIO", 1, 0, "ID_APPLICAZIONE");
		prop(MDO, QAPPDATA_KORDID, "KORDID", 1, 0, "KORD_ID");
		for (int i = QAPPDATA_KORDID + 1; i <= MAX_VARS; i++) prop(MDO, i, "UNUSED" + i, 5, 0, null);
		MDO.DocIDIdx = QAPPDATA_GUID;
		MDOQappData = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_QappData();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}


	// a time (date-time, its time of day counts) -> decimal hours; NULL stays NULL
	private static IDVariant toHours(IDVariant time) {
		LocalDateTime t = time == null ? null : new IDVariant(time, IDVariant.DATETIME).dateValue();
		if (t == null) return new IDVariant();
		return new IDVariant(t.getHour() + t.getMinute() / 60.0 + t.getSecond() / 3600.0);
	}
}
