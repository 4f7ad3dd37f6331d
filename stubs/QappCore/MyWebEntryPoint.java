// Stand-in for the Qualibus platform component class QappCore.MyWebEntryPoint (QappCore's entry point), written from its callers.
package QappCore;

import com.progamma.IDConnection;
import com.progamma.is.WebEntryPoint;

public class MyWebEntryPoint extends WebEntryPoint {

	public QappWeb QAPPWEB;
	public Utente LOGGEDUSER;

	public MyWebEntryPoint(IDConnection hostDb) {
		DefaultDB = hostDb;
	}
}
