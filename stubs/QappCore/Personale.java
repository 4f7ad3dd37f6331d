// Stand-in for the Qualibus platform component class QappCore.Personale (an employee of the host's registry), written from its callers.
package QappCore;

import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IOTConnector;

public class Personale extends QappDocument {

	public static final int PERSONALE_IDDIPENDENTE = 1;
	public static final int PERSONALE_COGNOME = 2;
	public static final int PERSONALE_NOME = 3;
	public static final int PERSONALE_IDUTENTE = 4;
	public static final int PERSONALE_STATO = 5;
	public static final int MAX_VARS = 5;

	public IDVariant getIDDIPENDENTE() { return GetPropDirect(PERSONALE_IDDIPENDENTE); }
	public void setIDDIPENDENTE(IDVariant v) { ChangePropDirect(PERSONALE_IDDIPENDENTE, v, false); }
	public IDVariant getSTATO() { return GetPropDirect(PERSONALE_STATO); }

	// "Surname Name", as the SQL of the Qapp builds it (COGNOME + ' ' + NOME)
	public IDVariant getFULLNAME() {
		IDVariant c = GetPropDirect(PERSONALE_COGNOME), n = GetPropDirect(PERSONALE_NOME);
		if (c.isNull() && n.isNull()) return new IDVariant();
		return new IDVariant(c.stringValue() + " " + n.stringValue());
	}

	public Personale() {
	}

	public Personale(MyWebEntryPoint w, IMDBObj imdb) {
		if (w != null) SetMainFrm(w, imdb);
	}

	private static DOMDObj MDOPersonale = null;

	public static synchronized DOMDObj GetDOMD_Personale() {
		if (MDOPersonale != null) return MDOPersonale;
		DOMDObj MDO = new DOMDObj();
		MDO.ObjTag = "Personale";
		MDO.UIName = "Personale";
		MDO.DBCode = "PER_ANAGRAFICA";
		MDO.DBSchema = "..";
		MDO.SetNumProp(MAX_VARS);
		MDO.SetNumOtherProp(0);
		MDO.SetNumColl(0);
		String[] tags = { "IDDIPENDENTE", "COGNOME", "NOME", "IDUTENTE", "STATO" };
		String[] cols = { "ID_DIPENDENTE", "COGNOME", "NOME", "ID_UTENTE", "STATO" };
		int[] types = { 1, 5, 5, 1, 5 };
		for (int i = 1; i <= MAX_VARS; i++) prop(MDO, i, tags[i - 1], types[i - 1], 0, cols[i - 1]);
		MDO.GetProp(PERSONALE_IDDIPENDENTE).PK = true;
		MDOPersonale = MDO;
		return MDO;
	}

	@Override
	public DOMDObj GetMD() {
		DOMDObj md = GetDOMD_Personale();
		IOTConnector.InitMetadata(GetMainFrm(), md);
		return md;
	}
}
