// Stand-in for the Instant Developer runtime class com.progamma.doc.IDCollection, written from its callers: a list of documents.
package com.progamma.doc;

import java.util.ArrayList;
import java.util.List;

public class IDCollection {
	private final List<IDDocument> items = new ArrayList<>();
	private final List<Integer> sortKeys = new ArrayList<>();
	private Object mainFrm, imdb;

	public IDCollection() {
	}

	public void Add(IDDocument doc) { items.add(doc); }
	public void Add(IDDocument doc, Object before, boolean b1, boolean b2) { items.add(doc); }
	public int Count() { return items.size(); }
	public List<IDDocument> GetLoopCollection() { return items; }
	public IDDocument GetItem(int i) { return items.get(i); }
	public void Clear() { items.clear(); }
	public void ClearSort() { sortKeys.clear(); }
	public void SortBy(int propIdx) { sortKeys.add(propIdx); }
	public List<Integer> GetSortKeys() { return sortKeys; }
	public void PurgeDeleted() { items.removeIf(IDDocument::Deleted); }
	public void set_MainFrm(Object mainfrm) { mainFrm = mainfrm; }
	public void set_imdb(Object imdb) { this.imdb = imdb; }

	// sorts the items by the sort keys (case-insensitive)
	public void EnableSort() {
		items.sort((a, b) -> {
			for (int k : sortKeys) {
				int c = a.GetPropDirect(k).compareTo(b.GetPropDirect(k), true);
				if (c != 0) return c;
			}
			return 0;
		});
	}
}
