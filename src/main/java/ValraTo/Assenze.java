/*
 * Lists the absences recorded on one date: showForm loads them, sorted by employee, into the
 * form's collection and then shows the form.
 */
package ValraTo;

import com.progamma.IDL;
import com.progamma.IMDBObj;
import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import com.progamma.is.WebForm;

// List of the absences of one date
public class Assenze extends WebForm {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	public Assenze(MyWebEntryPoint w, IMDBObj imdb) {
		super(w, "Assenze");
		MainFrm = w;
		IMDB = imdb;
	}

	/**
	 * Shows the absences of the given date
	 */
	public void showForm(IDVariant date) throws Exception {
		IDCollection v_ASSENZE = new IDCollection();
		v_ASSENZE.SortBy(Assenza.ASSENZA_PERSONALE);
		// The date goes into the DATEASSENZA filter as an SQL literal, formatted by IDL.CSql for
		// the custom database connection.
		new Assenza(MainFrm, IMDB).LoadCollectionBE(v_ASSENZE, false, 0, "(DATEASSENZA = " + IDL.CSql(date, 3, MainFrm.CustomQualibusObject.DBO()) + ")");
		Collection = v_ASSENZE;
		Show(null);
	}

}
