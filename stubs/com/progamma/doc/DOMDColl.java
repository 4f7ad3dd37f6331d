// Stand-in for the Instant Developer runtime class com.progamma.doc.DOMDColl, written from its callers: collection metadata.
package com.progamma.doc;

public class DOMDColl {
	public String ChildrenName, Name;
	public boolean Transient, Visible;
	public int Index;

	public DOMDColl() {
	}
}
