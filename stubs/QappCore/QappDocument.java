// Stand-in for the Qualibus platform component QappCore: what its documents share (main frame, property slots, metadata), written from their callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDDocument;

public abstract class QappDocument extends IDDocument {

	protected MyWebEntryPoint MainFrm;
	protected IMDBObj IMDB;

	@Override
	public void SetMainFrm(Object mainfrm, Object imdb) {
		boolean IMDBChanged = (imdb != null) && ((IMDB == null) || (((IMDBObj) imdb).DBSize() > IMDB.DBSize()));
		if ((MainFrm != null) && !IMDBChanged) return;
		if (MainFrm == null && mainfrm instanceof MyWebEntryPoint) MainFrm = (MyWebEntryPoint) mainfrm;
		IMDB = (IMDBObj) imdb;
		if (aVars == null) {
			aVars = new IDVariant[GetMD().GetNumProp()];
			for (int i = 0; i < aVars.length; i++) aVars[i] = new IDVariant();
		}
		super.SetMainFrm(mainfrm, imdb);
	}

	@Override
	public Object GetMainFrm() { return MainFrm; }

	@Override
	public Object GetIMDB() { return IMDB; }

	@Override
	public IDDocument CreateDocument(String ClassName) {
		return null;
	}

	// adds property idx to the metadata (ObjTag = Name = UIName = tag)
	protected static DOMDProp prop(DOMDObj md, int idx, String tag, int type, int len, String dbCode) {
		DOMDProp p = new DOMDProp();
		md.SetProp(idx, p);
		p.Index = idx;
		p.ObjTag = p.Name = p.UIName = tag;
		p.DataType = type;
		p.MaxLength = len;
		p.DBCode = dbCode;
		return p;
	}
}
