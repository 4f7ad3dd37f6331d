// Stand-in for the Instant Developer runtime class com.progamma.doc.DOMDObj, written from its callers: document metadata.
package com.progamma.doc;

public class DOMDObj {
	public DOMDObj BaseMD;
	public String DBCode, DBSchema, FormName, ObjGUID, ObjTag, SequenceCode, UIName;
	public int BaseColls, BaseOtherProps, BaseProps, DBType, DocIDIdx, Services;

	// own items, stored 1-based by local index (global index - Base*)
	private DOMDProp[] props = new DOMDProp[1], otherProps = new DOMDProp[1];
	private DOMDColl[] colls = new DOMDColl[1];

	public DOMDObj() {
	}

	public void SetNumProp(int n) { props = new DOMDProp[n + 1]; }
	public void SetNumOtherProp(int n) { otherProps = new DOMDProp[n + 1]; }
	public void SetNumColl(int n) { colls = new DOMDColl[n + 1]; }

	public void SetProp(int i, DOMDProp p) { if (i >= props.length) props = java.util.Arrays.copyOf(props, i + 1); props[i] = p; }
	public void SetOtherProp(int i, DOMDProp p) { if (i >= otherProps.length) otherProps = java.util.Arrays.copyOf(otherProps, i + 1); otherProps[i] = p; }
	public void SetColl(int i, DOMDColl c) { if (i >= colls.length) colls = java.util.Arrays.copyOf(colls, i + 1); colls[i] = c; }

	// global 1-based index: 1..BaseProps from the base class's metadata, then the own properties
	public DOMDProp GetProp(int idx) {
		if (idx <= BaseProps) return (BaseMD != null && idx > 0) ? BaseMD.GetProp(idx) : null;
		int l = idx - BaseProps;
		return l < props.length ? props[l] : null;
	}

	public int GetNumProp() { return BaseProps + props.length - 1; }
	public int GetNumColl() { return BaseColls + colls.length - 1; }

	// own table, else the base class's; prefixed by the schema when it is a real name
	public String GetTableName() {
		if (DBCode == null || DBCode.isEmpty()) return BaseMD != null ? BaseMD.GetTableName() : null;
		boolean schema = DBSchema != null && !DBSchema.isEmpty() && !DBSchema.equals("..");
		return schema ? DBSchema + "." + DBCode : DBCode;
	}

	public void AddQuery(String guid, String name, String sql, String descr, int kind) {
		// checks of the real runtime: not used by the stand-in
	}
}
