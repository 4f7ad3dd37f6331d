// Stand-in for the Instant Developer runtime class com.progamma.doc.DOMDLinkedDoc, written from its callers: a property's link to another document.
package com.progamma.doc;

public class DOMDLinkedDoc {
	// read by IDDocument.GetLinkedDocument
	String className;
	int[] linkedProps, ownProps;

	public DOMDLinkedDoc(String className, int n) {
		this.className = className;
		linkedProps = new int[n];
		ownProps = new int[n];
	}

	// i-th pair: the linked document's property linkedIdx takes the value of this document's property ownIdx
	public void SetLinkedProp(int i, int linkedIdx, int ownIdx) {
		linkedProps[i] = linkedIdx;
		ownProps[i] = ownIdx;
	}

	public void SetName(String name) {
		className = name;
	}
}
