// Stand-in for the Instant Developer runtime class com.progamma.doc.MDOInit, written from its callers.
package com.progamma.doc;

import com.progamma.IDVariant;

public class MDOInit {
	// a new document: marked new, OnInit fired, then a new transaction starts
	public static void Init(IDDocument doc) {
		doc.markNew();
		doc.OnInit();
		doc.startTrans();
	}

	// non-nullable properties must have a value (DocID and properties with a default are filled at save)
	public static void InternalValidate(IDDocument doc, int reason, IDVariant bError) {
		DOMDObj md = doc.GetMD();
		if (md == null) return;
		int docId = IDDocument.docIdIdx(md);
		for (int i = 1; i <= md.GetNumProp(); i++) {
			DOMDProp p = md.GetProp(i);
			if (p == null || p.Nullable || p.HasDefault || !doc.GetPropDirect(i).isNull()) continue;
			if (i == docId && "DO_ID".equals(p.Concept)) continue;
			doc.AddDocError((p.UIName != null ? p.UIName : p.Name) + ": value required");
			bError.set(new IDVariant(-1L));
		}
	}
}
