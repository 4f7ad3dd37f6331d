// Stand-in for the Instant Developer runtime class com.progamma.doc.DOMDProp, written from its callers: property metadata.
package com.progamma.doc;

public class DOMDProp {
	public DOMDLinkedDoc LinkedDoc;
	public String ChildrenName, Concept, DBCode, DataTypeName, Description, Domain, GUID, Group, Name, ObjTag, UIName;
	public boolean DescribeRow, FK, HasDefault, Nullable = true, PK, Private, Transient, Visible = false;
	public int DataType, Index, MaxLength, vScale;

	public DOMDProp() {
	}
}
