package ValraTo;

import QappCore.Personale;
import QappCore.QappCoreComponent;
import QappCore.QappWeb;
import QappCore.Tools;

import NESToolbox.NESToolboxComponent;

import com.progamma.IDCachedRowSet;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

// Entry point of the Assenze Qapp: made by the Qualibus host for each session
public class MyWebEntryPoint extends WebEntryPoint {

	// Application globals
	public MyWebEntryPoint              MainFrm              = this;
	public IDVariant                    IDUTENTBACHE         = new IDVariant();
	public IDVariant                    CURRCOMMTYPE         = new IDVariant();

	// Database objects
	public QualibusDatabase             CustomQualibusObject = null;
	public QualibusDatabase             QualibusDBObject     = null;

	// Components
	public QappCoreComponent            QappCoreObject       = null;
	public NESToolboxComponent          NESToolboxObject     = null;

	// Employees already loaded, by ID_DIPENDENTE
	public IDMap                        PERSONACACHE         = new IDMap();

	private Properties                  Settings;
	private IMDBObj                     IMDB                 = new IMDBObj();
	private HashMap<Integer, WebForm>   Forms                = new HashMap<Integer, WebForm>();


	public MyWebEntryPoint() throws Exception {
		this(LoadSettings());
	}

	public MyWebEntryPoint(Properties settings) throws Exception {
		Settings = settings;
		QualibusDBObject = new QualibusDatabase(Settings.getProperty("qualibus.db.url"), Settings.getProperty("qualibus.db.user"), Settings.getProperty("qualibus.db.password"));
		if (Settings.getProperty("custom.db.url").equals(Settings.getProperty("qualibus.db.url")))
			CustomQualibusObject = new QualibusDatabase(QualibusDBObject.DBO());
		else
			CustomQualibusObject = new QualibusDatabase(Settings.getProperty("custom.db.url"), Settings.getProperty("custom.db.user"), Settings.getProperty("custom.db.password"));
		DefaultDB = QualibusDBObject.DBO();

		QappCore.MyWebEntryPoint qappCore = new QappCore.MyWebEntryPoint(QualibusDBObject.DBO());
		QappCoreObject = new QappCoreComponent(qappCore, new IMDBObj());
		qappCore.QAPPWEB = QappWeb.getQappWeb(new IDVariant("Assenze"), qappCore, QappCoreObject.IMDB);
		NESToolboxObject = new NESToolboxComponent(new NESToolbox.MyWebEntryPoint(), new IMDBObj());

		// Start-up procedures of the Qapp
		readUtenteBacheca();
		TipoAssenza.makeSureAtLeastOneAssenzaTypeIsInDb(this, IMDB);
		AssenzaHelper.convertOldQappDataIntoAssenze(this, IMDB);
	}

	/**
	 * The settings file of the Qapp, each key overridden by a system property of the same name
	 */
	public static Properties LoadSettings() throws Exception {
		Properties p = new Properties();
		try (InputStream in = MyWebEntryPoint.class.getResourceAsStream("/assenze.properties")) {
			p.load(in);
		}
		for (String k : p.stringPropertyNames()) {
			p.setProperty(k, System.getProperty(k, p.getProperty(k)));
		}
		return p;
	}

	public IDDocument CreateDocument(String ClassName) {
		IDDocument d = MyMDOInit.CreateDocument(ClassName);
		if (d != null) d.SetMainFrm(this, IMDB);
		return d;
	}

	/**
	 * Returns the only instance of a form of the Qapp
	 */
	public WebForm GetForm(int FormId, int Mode) {
		WebForm f = Forms.get(FormId);
		if (f == null) {
			if (FormId == MyGlb.FRM_USCITA) f = new Uscita(this, IMDB);
			else if (FormId == MyGlb.FRM_ASSENZEFORM) f = new AssenzeForm(this, IMDB);
			else if (FormId == MyGlb.FRM_CRUSCOASSENZ) f = new CruscottoAssenze(this, IMDB);
			else if (FormId == MyGlb.FRM_ASSENZE) f = new Assenze(this, IMDB);
			Forms.put(FormId, f);
		}
		return f;
	}

	/**
	 * Reads the bulletin-board user from the settings into IDUTENTBACHE; false when it is not defined
	 */
	public boolean readUtenteBacheca() {
		IDUTENTBACHE = IDL.ToInteger(new IDVariant(Settings.getProperty("utente.bacheca", "").trim()));
		return IDUTENTBACHE.compareTo(new IDVariant(0L), true) > 0;
	}

	/**
	 * The employee whose user is the owner (MAIN_ID) of a board entry; null when there is none
	 */
	public Personale mainIDToPersonale(IDVariant mainId) throws Exception {
		StringBuffer SQL = new StringBuffer();
		SQL.append("select ");
		SQL.append("  A.ID_DIPENDENTE as IDDIPENDENTE ");
		SQL.append("from ");
		SQL.append("  PER_ANAGRAFICA A ");
		SQL.append("where (A.ID_UTENTE = " + IDL.CSql(mainId, 1, QualibusDBObject.DBO()) + ") ");
		IDCachedRowSet QV = QualibusDBObject.DBO().OpenRS(SQL);
		if (!QV.EOF()) QV.MoveNext();
		if (QV.EOF()) return null;
		Personale P = new Personale(QappCoreObject.MainFrm, QappCoreObject.IMDB);
		P.setIDDIPENDENTE(QV.Get("IDDIPENDENTE", 1));
		QV.Close();
		P.LoadFromDB();
		return P;
	}

	/**
	 * Start of the working day (DIS_PARAMETRI.ORARIO_INIZIO) as a time
	 */
	public IDVariant getDefaultStartTime() throws Exception {
		IDVariant v_ORARIOINIZIO = new IDVariant(0, 2);
		StringBuffer SQL = new StringBuffer();
		SQL.append("select ");
		SQL.append("  A.ORARIO_INIZIO as ORAINIDISPAR ");
		SQL.append("from ");
		SQL.append("  DIS_PARAMETRI A ");
		IDCachedRowSet QV = QualibusDBObject.DBO().OpenRS(SQL);
		if (!QV.EOF()) QV.MoveNext();
		if (!QV.EOF()) v_ORARIOINIZIO = QV.Get("ORAINIDISPAR", 2);
		QV.Close();
		return Tools.floatToTime(v_ORARIOINIZIO, QappCoreObject.MainFrm, QappCoreObject.IMDB);
	}

	/**
	 * One hour after the start of the working day
	 */
	public IDVariant getDefaultEndTime() throws Exception {
		return IDL.DateAdd(new IDVariant("h"), new IDVariant(1L), getDefaultStartTime());
	}

}
