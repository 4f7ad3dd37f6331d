package ValraTo;

import QappCore.Personale;

import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IMDBObj;
import com.progamma.IDVariant;
import com.progamma.is.WebForm;

// Dashboard of the absences of the current year
public class CruscottoAssenze extends WebForm {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	// Hours of absence per type id
	public IDMap SUMMARY = null;

	public CruscottoAssenze(MyWebEntryPoint w, IMDBObj imdb) {
		super(w, "CruscottoAssenze");
		MainFrm = w;
		IMDB = imdb;
	}

	/**
	 * Shows the absences of the current year of one employee, or of everyone when personale is null
	 */
	public void showForm(Personale personale) {
		IDVariant v_IDPERSONALE = (personale != null) ? personale.getIDDIPENDENTE() : new IDVariant(0L);
		Collection = AssenzaHelper.loadInPeriod(IDL.Year(IDL.Today()), new IDVariant(), new IDVariant(), v_IDPERSONALE, MainFrm, IMDB);
		SUMMARY = AssenzaHelper.getSummary(Collection, MainFrm, IMDB);
		Show(null);
	}

}
