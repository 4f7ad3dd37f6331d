package ValraTo;

import com.progamma.IMDBObj;
import com.progamma.IDVariant;
import com.progamma.is.WebForm;

// Notice page shown when a command cannot go on
public class Uscita extends WebForm {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	public Uscita(MyWebEntryPoint w, IMDBObj imdb) {
		super(w, "Uscita");
		MainFrm = w;
		IMDB = imdb;
	}

	/**
	 * Shows the notice of the given code: UBND = bulletin-board user not defined, MSNS = multiple selection not supported
	 */
	public void ShowForm(IDVariant code) {
		if (code.equals(new IDVariant("UBND"), true))
			Message = "UBND - Utente bacheca non definito";
		else if (code.equals(new IDVariant("MSNS"), true))
			Message = "MSNS - Selezione multipla non supportata";
		else
			Message = code.stringValue();
		Show(null);
	}

}
