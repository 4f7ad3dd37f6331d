// Stand-in for the Instant Developer runtime class com.progamma.is.WebEntryPoint, written from its callers: the session's framework services.
package com.progamma.is;

import com.progamma.IDConnection;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WebEntryPoint implements IWebEntryPoint {
	public ErrorHandler ErrObj = new ErrorHandler();
	public DTTTracer DTTObj = new DTTTracer();
	public RoleManager RolObj = new RoleManager();
	public IDDocHelper DocHelper = new IDDocHelper();
	public LinkedList DOModifiedList = new LinkedList();
	public HashMap SchemaCache = new HashMap();
	public IDConnection DefaultDB;           // database a document uses when its class names no other
	public String UserName = "";             // signed-in user (DO_CREAUSER / DO_LASTUSER)
	public List<WebForm> OpenForms = new ArrayList<>();
	private boolean refreshUI, widget;

	public void set_RefreshUI(boolean b) { refreshUI = b; }
	public void set_Widget(boolean b) { widget = b; }
	public IDDocument CreateDocument(String name) { return null; }
	public IWebEntryPoint GetApplication() { return this; }
	public WebEntryPoint GetCompFromNameSpace(String ns) { return null; }
	public DTTTracer getDTTObj() { return DTTObj; }
}
