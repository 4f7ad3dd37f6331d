package ValraTo;

import QappCore.Personale;

import com.progamma.IMDBObj;
import com.progamma.IDVariant;
import com.progamma.is.WebForm;

// Form that edits the absence being created or changed (bound to an AssenzaHelper)
public class AssenzeForm extends WebForm {

	private MyWebEntryPoint MainFrm;
	private IMDBObj IMDB;

	public AssenzeForm(MyWebEntryPoint w, IMDBObj imdb) {
		super(w, "AssenzeForm");
		MainFrm = w;
		IMDB = imdb;
	}

	/**
	 * Shows the helper; with no helper a new one is made for the employee, starting on the date given
	 */
	public void ShowForm(AssenzaHelper helper, Personale personale, IDVariant dateTimeInfo) throws Exception {
		if (helper == null) {
			helper = new AssenzaHelper(MainFrm, IMDB);
			helper.Init();
			helper.AddPersonale(personale);
			if (!dateTimeInfo.isNull()) helper.setSTARTDATE(new IDVariant(dateTimeInfo));
		}
		Show(helper);
	}

	/**
	 * Save action: a helper loaded from the board is saved, a new one creates its absences once it is valid
	 */
	public boolean Save() throws Exception {
		AssenzaHelper helper = (AssenzaHelper)Document;
		Message = "";
		if (helper.IMPEGNBACHEC.Loaded()) {
			helper.SaveToDB();
		} else {
			if (!helper.Validate()) {
				Message = helper.GetDocErrors();
				return false;
			}
			helper.createAssenze(null);
		}
		return true;
	}

}
