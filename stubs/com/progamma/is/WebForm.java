// Stand-in for the Instant Developer runtime class com.progamma.is.WebForm, written from its callers: a form is only recorded, nothing is drawn.
package com.progamma.is;

import com.progamma.IMDBObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;

public class WebForm {
	public String FormName;
	public WebEntryPoint Owner;
	public IDDocument Document;
	public IDCollection Collection;
	public String Message = "";

	public WebForm() {
	}

	public WebForm(WebEntryPoint owner, String formName) {
		Owner = owner;
		FormName = formName;
	}

	// binds the document and puts the form on the owner's open forms (once)
	public void Show(IDDocument doc) {
		Document = doc;
		if (Owner != null && !Owner.OpenForms.contains(this)) Owner.OpenForms.add(this);
	}

	public static WebForm NewInstance(WebEntryPoint w, IMDBObj imdb, String name, int openAs, IDDocument doc) {
		WebForm f = new WebForm(w, name);
		f.Show(doc);
		return f;
	}
}
