// Stand-in for the Instant Developer runtime class com.progamma.doc.IDDocument, written from its callers: a document persisted by its metadata.
package com.progamma.doc;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IDDocument {
	// property values: 1-based property i lives in aVars[i-1]
	public IDVariant[] aVars;

	private IDVariant[] orig, base; // values as in the database / at the start of the transaction
	private boolean loaded, deleted;
	private final List<String> docErrors = new ArrayList<>();
	private Object mainFrm, imdb;

	public IDDocument() {
	}

	// ---- hooks (overridden by the generated documents)
	public void OnInit() {}
	public void OnEndTrans() {}
	public void AfterLoad(IDVariant AlreadyLoaded, IDArray LoadedCollections) {}
	public void AfterSave(IDVariant Cancel) {}
	public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase) {}
	public void OnValidate(IDVariant Reason, IDVariant Error, IDVariant Skip) {}
	public void OnGetLKE(IDCachedRowSet RecordSet, IDVariant Level, IDVariant NullValue, IDVariant Skip, IDVariant Cancel, IDDocument CallerDocument) {}
	public void OnGetNamedPropertyValue(IDVariant PropertyName, IDVariant PropertyValue) {}
	public void OnGetNamedPropertyDefinition(IDVariant PropertyName, DOMDProp PropertyDefinition) {}
	public void OnSQLQuery(IDVariant SQL, IDVariant Phase, IDVariant WhereClause) {}
	public void OnShow(IDVariant FormName) {}
	public void RefreshUI() {}
	public void InternalValidate(int Reason, IDVariant bError) { MDOInit.InternalValidate(this, Reason, bError); }
	public DOMDObj GetMD() { return null; }
	public DOMDObj GetMD(String ClassName) { return null; }
	public IDDocument CreateDocument(String ClassName) { return null; }
	public IDDocHelper GetDocHelper() { return null; }
	public LinkedList GetModifiedList() { return null; }
	public HashMap GetSchemaCache() { return null; }
	public WebForm Show(int OpenAs) { return null; }
	public String GetDBExpr(int PropIdx) { return ""; }
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {}
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {}
	public void SetPropByIndex(int Idx, IDVariant NewValue) { ChangePropDirect(Idx, NewValue, false); }
	public Object GetOtherPropByIndex(int Idx) { return null; }
	public void SetOtherPropByIndex(int Idx, Object NewValue) {}
	public IDCollection GetCollByIndex(int Idx) { return null; }
	public void InitDefaults() {}

	public void Init() throws Exception {
		InitDefaults();
		MDOInit.Init(this);
	}

	// ---- context
	public void SetMainFrm(Object mainfrm, Object imdb) { mainFrm = mainfrm; this.imdb = imdb; }
	public Object GetMainFrm() { return mainFrm; }
	public Object GetIMDB() { return imdb; }

	public IDConnection GetDBObj(boolean Open) {
		Object m = GetMainFrm();
		if (m instanceof WebEntryPoint && ((WebEntryPoint) m).DefaultDB != null) return ((WebEntryPoint) m).DefaultDB;
		return mainFrm instanceof WebEntryPoint ? ((WebEntryPoint) mainFrm).DefaultDB : null;
	}

	// ---- properties
	public IDVariant GetPropDirect(int i) {
		IDVariant v = (aVars != null && i >= 1 && i <= aVars.length) ? aVars[i - 1] : null;
		return v != null ? v : new IDVariant();
	}

	public void ChangePropDirect(int i, IDVariant v, boolean b) {
		if (i < 1) return;
		ensureVars(i);
		DOMDObj md = GetMD();
		DOMDProp p = md != null ? md.GetProp(i) : null;
		int t = p != null ? typeOf(p.DataType) : 0;
		aVars[i - 1] = v == null ? new IDVariant() : t == 0 ? new IDVariant(v) : new IDVariant(v, t);
	}

	public int GetPropertyIndex(String name, boolean b1, boolean b2, boolean b3) {
		DOMDObj md = GetMD();
		for (int i = 1; md != null && i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			if (p != null && (name.equalsIgnoreCase(p.ObjTag) || name.equalsIgnoreCase(p.Name))) return i;
		}
		return 0;
	}

	// ---- state and transactions
	public boolean Loaded() { return loaded; }
	public boolean Deleted() { return deleted; }
	public void set_Deleted(boolean d) { deleted = d; }

	public void AddDocError(String msg) { docErrors.add(msg); }
	public String GetDocErrors() { return String.join("\n", docErrors); }

	// clears the doc errors, runs the validation of a save (InternalValidate, OnValidate); true when valid
	public boolean Validate() {
		docErrors.clear();
		IDVariant err = new IDVariant(0L);
		InternalValidate(0, err);
		OnValidate(new IDVariant(0L), err, new IDVariant(0L));
		return docErrors.isEmpty() && !err.booleanValue();
	}

	public boolean WasModified(int i) { return !same(GetPropDirect(i), at(base, i)); }
	public IDVariant GetPropOrigValue(int i) { return new IDVariant(at(orig, i)); }

	public void SetOriginal() {
		orig = snapshot();
		base = snapshot();
	}

	public void EndTrans() {
		OnEndTrans();
		startTrans();
	}

	void markNew() { loaded = false; deleted = false; }
	void startTrans() { base = snapshot(); }

	// ---- loading
	public void LoadFromDB() throws Exception { LoadFromDB(0); }

	// load by example: every non-NULL column property is an equality filter; the first row is loaded
	public void LoadFromDB(int level) throws Exception {
		DOMDObj md = GetMD();
		String table = table(md);
		IDConnection db = db();
		StringBuilder w = new StringBuilder();
		for (int i = 1; i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			IDVariant v = GetPropDirect(i);
			if (!isCol(p) || v.isNull()) continue;
			w.append(w.length() == 0 ? " where " : " and ").append(p.DBCode).append(" = ").append(lit(p, v, db));
		}
		if (w.length() == 0) throw new Exception(name(md) + " not found: no value to search by");
		IDCachedRowSet rs = db.OpenRS("select * from " + table + w);
		if (rs.EOF()) throw new Exception(name(md) + " not found");
		fill(md, rs);
		rs.Close();
		loadedNow();
	}

	// one loaded document of this document's class per row of the table matching the where clause
	public void LoadCollectionBE(IDCollection coll, boolean flag, int level, String where) throws Exception {
		DOMDObj md = GetMD();
		StringBuilder sql = new StringBuilder("select * from ").append(table(md));
		if (where != null && !where.trim().isEmpty()) sql.append(" where ").append(where);
		StringBuilder ob = new StringBuilder();
		for (int k : coll.GetSortKeys()) {
			DOMDProp p = md.GetProp(k);
			if (isCol(p)) ob.append(ob.length() == 0 ? " order by " : ", ").append(p.DBCode);
		}
		IDCachedRowSet rs = db().OpenRS(sql.append(ob).toString());
		if (!rs.EOF()) rs.MoveNext();
		while (!rs.EOF()) {
			IDDocument d = getClass().getDeclaredConstructor().newInstance();
			d.SetMainFrm(GetMainFrm(), GetIMDB());
			d.fill(d.GetMD(), rs);
			d.loadedNow();
			coll.Add(d);
			rs.MoveNext();
		}
		rs.Close();
	}

	private void fill(DOMDObj md, IDCachedRowSet rs) {
		for (int i = 1; i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			if (!isCol(p) || !rs.HasColumn(p.DBCode)) continue;
			ensureVars(i);
			int t = typeOf(p.DataType);
			aVars[i - 1] = t == 0 ? rs.Get(p.DBCode) : rs.Get(p.DBCode, t);
		}
	}

	private void loadedNow() {
		loaded = true;
		deleted = false;
		SetOriginal();
		AfterLoad(new IDVariant(0L), new IDArray());
	}

	// ---- saving
	public void SaveToDB() throws Exception { SaveToDB(0, false); }
	public void SaveToDB(int level) throws Exception { SaveToDB(level, false); }

	public void SaveToDB(int level, boolean flag) throws Exception {
		docErrors.clear();
		DOMDObj md = GetMD();
		int did = md != null ? docIdIdx(md) : 0;
		if (!loaded && !deleted && did > 0 && GetPropDirect(did).isNull())
			ChangePropDirect(did, new IDVariant(UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase()), false);
		if (!deleted && !Validate()) throw new Exception(docErrors.isEmpty() ? name(md) + ": validation failed" : GetDocErrors());
		IDVariant skip = new IDVariant(0L), cancel = new IDVariant(0L);
		BeforeSave(skip, cancel, new IDVariant(0L));
		if (cancel.booleanValue()) return;
		String table = md != null ? md.GetTableName() : null;
		if (!skip.booleanValue() && table != null) {
			IDConnection db = db();
			if (deleted) {
				if (loaded) db.Execute("delete from " + table + keyWhere(md, db));
			} else if (loaded) {
				concepts(md, false);
				StringBuilder set = new StringBuilder();
				List<Integer> keys = keys(md);
				for (int i = 1; i <= md.GetNumProp(); i++) {
					DOMDProp p = md.GetProp(i);
					if (isCol(p) && !keys.contains(i)) set.append(set.length() == 0 ? "" : ", ").append(p.DBCode).append(" = ").append(lit(p, GetPropDirect(i), db));
				}
				if (set.length() > 0) db.Execute("update " + table + " set " + set + keyWhere(md, db));
			} else {
				concepts(md, true);
				StringBuilder cols = new StringBuilder(), vals = new StringBuilder();
				for (int i = 1; i <= md.GetNumProp(); i++) {
					DOMDProp p = md.GetProp(i);
					IDVariant v = GetPropDirect(i);
					if (!isCol(p) || v.isNull()) continue; // NULLs left out: the column default applies
					cols.append(cols.length() == 0 ? "" : ", ").append(p.DBCode);
					vals.append(vals.length() == 0 ? "" : ", ").append(lit(p, v, db));
				}
				db.Execute("insert into " + table + " (" + cols + ") values (" + vals + ")");
			}
		}
		AfterSave(cancel);
		SetOriginal();
		loaded = !deleted;
	}

	private void concepts(DOMDObj md, boolean insert) {
		Object m = GetMainFrm();
		String user = m instanceof WebEntryPoint ? ((WebEntryPoint) m).UserName : null;
		for (int i = 1; i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			String c = p != null ? p.Concept : null;
			if ((insert ? "DO_CREATIME" : "DO_LASTTIME").equals(c)) ChangePropDirect(i, IDL.Now(), false);
			else if ((insert ? "DO_CREAUSER" : "DO_LASTUSER").equals(c) && user != null) ChangePropDirect(i, new IDVariant(user), false);
		}
	}

	// the row key: the PK properties, else the DocID property
	private List<Integer> keys(DOMDObj md) {
		List<Integer> k = new ArrayList<>();
		for (int i = 1; i <= md.GetNumProp(); i++)
			if (isCol(md.GetProp(i)) && md.GetProp(i).PK) k.add(i);
		int did = docIdIdx(md);
		if (k.isEmpty() && did > 0 && isCol(md.GetProp(did))) k.add(did);
		return k;
	}

	private String keyWhere(DOMDObj md, IDConnection db) throws Exception {
		StringBuilder w = new StringBuilder();
		for (int i : keys(md)) {
			IDVariant v = GetPropDirect(i);
			if (v.isNull()) throw new Exception(name(md) + ": key " + md.GetProp(i).DBCode + " is NULL");
			w.append(w.length() == 0 ? " where " : " and ").append(md.GetProp(i).DBCode).append(" = ").append(lit(md.GetProp(i), v, db));
		}
		if (w.length() == 0) throw new Exception(name(md) + ": no key to write the row by");
		return w.toString();
	}

	// ---- linked documents
	public IDDocument GetLinkedDocument(boolean flag, String className) {
		DOMDObj md = GetMD();
		for (int i = 1; md != null && i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			if (p == null || p.LinkedDoc == null || !simple(className).equalsIgnoreCase(simple(p.LinkedDoc.className))) continue;
			DOMDLinkedDoc ld = p.LinkedDoc;
			for (int k = 0; k < ld.ownProps.length; k++)
				if (GetPropDirect(ld.ownProps[k]).isNull()) return null;
			IDDocument d = CreateDocument(className);
			if (d == null) return null;
			for (int k = 0; k < ld.ownProps.length; k++) d.ChangePropDirect(ld.linkedProps[k], GetPropDirect(ld.ownProps[k]), false);
			try {
				d.LoadFromDB();
				return d;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	// ---- JSON (format 1, the only one used)
	public String SaveToXML(boolean b1, String s, int i1, int format, boolean b2, boolean b3) {
		DOMDObj md = GetMD();
		StringBuilder sb = new StringBuilder("{");
		for (int i = 1; md != null && i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			if (p == null || p.ObjTag == null) continue;
			if (sb.length() > 1) sb.append(',');
			sb.append(quote(p.ObjTag)).append(':').append(json(GetPropDirect(i)));
		}
		return sb.append('}').toString();
	}

	@SuppressWarnings("unchecked")
	public void LoadFromXML(String text, boolean b1, int format, boolean b2) throws Exception {
		if (text == null || text.trim().isEmpty()) return;
		Object o;
		int[] pos = {0};
		try {
			o = jValue(text, pos);
			jWs(text, pos);
		} catch (RuntimeException e) {
			throw new Exception("LoadFromXML: invalid JSON at " + pos[0], e);
		}
		if (!(o instanceof Map) || pos[0] != text.length()) throw new Exception("LoadFromXML: not a JSON object");
		for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
			int i = GetPropertyIndex(e.getKey(), false, false, false);
			Object v = e.getValue();
			if (i == 0 || v instanceof Map || v instanceof List) continue;
			ChangePropDirect(i, v == null ? new IDVariant() : v instanceof String ? new IDVariant((String) v) : v instanceof Long ? new IDVariant((long) (Long) v)
				: v instanceof Double ? new IDVariant((double) (Double) v) : new IDVariant((boolean) (Boolean) v), false);
		}
	}

	private static String json(IDVariant v) {
		if (v.isNull()) return "null";
		switch (v.getType()) {
			case IDVariant.INTEGER: return Long.toString(v.longValue());
			case IDVariant.FLOAT:
				double d = v.doubleValue();
				return Double.isFinite(d) ? BigDecimal.valueOf(d).stripTrailingZeros().toPlainString() : "null";
			case IDVariant.DATETIME:
				return v.dateValue() == null ? "null" : quote(v.dateValue().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			default: return quote(v.stringValue());
		}
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c == '\n') sb.append("\\n");
			else if (c == '\r') sb.append("\\r");
			else if (c == '\t') sb.append("\\t");
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static void jWs(String s, int[] p) {
		while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
	}

	// tiny JSON reader: Map, List, String, Long, Double, Boolean or null
	private static Object jValue(String s, int[] p) {
		jWs(s, p);
		char c = s.charAt(p[0]);
		if (c == '{' || c == '[') {
			boolean obj = c == '{';
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			p[0]++;
			jWs(s, p);
			if (s.charAt(p[0]) == (obj ? '}' : ']')) { p[0]++; return obj ? m : l; }
			while (true) {
				if (obj) {
					Object k = jValue(s, p);
					jWs(s, p);
					if (!(k instanceof String) || s.charAt(p[0]++) != ':') throw new IllegalArgumentException("bad member");
					m.put((String) k, jValue(s, p));
				} else l.add(jValue(s, p));
				jWs(s, p);
				char d = s.charAt(p[0]++);
				if (d == (obj ? '}' : ']')) return obj ? m : l;
				if (d != ',') throw new IllegalArgumentException("bad separator");
			}
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (p[0]++; (c = s.charAt(p[0]++)) != '"'; ) {
				if (c != '\\') { sb.append(c); continue; }
				c = s.charAt(p[0]++);
				if (c == 'u') { sb.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; }
				else sb.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
			}
			return sb.toString();
		}
		for (String w : new String[] {"null", "true", "false"})
			if (s.startsWith(w, p[0])) { p[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w.equals("true")); }
		int st = p[0];
		while (p[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(p[0])) >= 0) p[0]++;
		String n = s.substring(st, p[0]);
		if (n.matches("-?\\d{1,18}")) return Long.valueOf(n);
		return Double.valueOf(n);
	}

	// ---- helpers
	private void ensureVars(int n) {
		if (aVars == null) {
			DOMDObj md = GetMD();
			aVars = new IDVariant[Math.max(n, md != null ? md.GetNumProp() : 0)];
		} else if (aVars.length < n) aVars = Arrays.copyOf(aVars, n);
	}

	private IDVariant[] snapshot() {
		IDVariant[] s = new IDVariant[aVars == null ? 0 : aVars.length];
		for (int k = 0; k < s.length; k++) s[k] = new IDVariant(GetPropDirect(k + 1));
		return s;
	}

	private static IDVariant at(IDVariant[] a, int i) {
		return a != null && i >= 1 && i <= a.length ? a[i - 1] : new IDVariant();
	}

	private static boolean same(IDVariant a, IDVariant b) {
		if (a.isNull() || b.isNull()) return a.isNull() && b.isNull();
		return a.equals(b);
	}

	private IDConnection db() throws Exception {
		IDConnection c = GetDBObj(true);
		if (c == null) throw new Exception(getClass().getSimpleName() + ": no database connection");
		return c;
	}

	private String table(DOMDObj md) throws Exception {
		String t = md != null ? md.GetTableName() : null;
		if (t == null) throw new Exception(getClass().getSimpleName() + ": no table");
		return t;
	}

	private String name(DOMDObj md) {
		return md != null && md.ObjTag != null ? md.ObjTag : getClass().getSimpleName();
	}

	private static boolean isCol(DOMDProp p) {
		return p != null && p.DBCode != null && !p.DBCode.isEmpty();
	}

	// SQL literal of a value: numbers kind 1, dates kind 3, text kind 0
	private static String lit(DOMDProp p, IDVariant v, IDConnection db) {
		int t = typeOf(p.DataType);
		if (t == 0) t = v.getType();
		return IDL.CSql(v, t == IDVariant.INTEGER || t == IDVariant.FLOAT ? 1 : t == IDVariant.DATETIME ? 3 : 0, db);
	}

	private static String simple(String cn) {
		return cn == null ? "" : cn.substring(cn.lastIndexOf('.') + 1);
	}

	// metadata DataType -> IDVariant type (0 = not a plain value)
	static int typeOf(int dataType) {
		switch (dataType) {
			case 1: return IDVariant.INTEGER;
			case 2: case 3: case 4: return IDVariant.FLOAT;
			case 5: case 9: case 12: return IDVariant.STRING;
			case 6: case 7: case 8: return IDVariant.DATETIME;
			default: return 0;
		}
	}

	// the DocID property index, looked up along the BaseMD chain
	static int docIdIdx(DOMDObj md) {
		for (DOMDObj m = md; m != null; m = m.BaseMD) if (m.DocIDIdx > 0) return m.DocIDIdx;
		return 0;
	}
}
