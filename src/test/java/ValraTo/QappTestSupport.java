/*
 * Starts the Qapp for tests the way the host does. settings points both the custom and the
 * qualibus databases at one new in-memory H2 database in SQL Server mode, whose INIT runs the host
 * and the absence scripts. start first writes the caller's host rows on that database, then
 * prepares it, creates the entry point and signs the user in. oldEntry and userEntry build insert
 * statements for NGT_QAPPS_DATA, and value and count read one column named V.
 */
package ValraTo;

import host.QualibusHost;

import com.progamma.IDCachedRowSet;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.UUID;

// Starts the Qapp the way the host does, on a fresh in-memory database with a few host rows
class QappTestSupport {

	/**
	 * Every statement ends in ";\n", the separator start splits on.
	 */
	static final String EMPLOYEES =
		"insert into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) values (1, 'Rossi', 'Mario', 101, '1');\n" +
		"insert into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) values (2, 'Bianchi', 'Anna', 102, '1');\n" +
		"insert into PER_ANAGRAFICA (ID_DIPENDENTE, COGNOME, NOME, ID_UTENTE, STATO) values (3, 'Verdi', 'Luca', null, '2');\n" +
		"insert into PER_TIPI_ANAGR (ID_TIPO_ANAGR, DESCRIZIONE) values (1, 'Dipendenti');\n" +
		"insert into PER_TIPI_ANAGR (ID_TIPO_ANAGR, DESCRIZIONE) values (2, 'Collaboratori');\n" +
		"insert into DIS_PARAMETRI (ORARIO_INIZIO) values (9.0);\n";

	/** The absence types the old board styles stand for */
	static final String TYPES =
		"insert into QASS_TIPIASSENZA values ('TFE', 'Festivit\u00e0', 0, -1, -1, 'FE', -1);\n" +
		"insert into QASS_TIPIASSENZA values ('TF', 'Ferie', 0, -1, -1, 'F', -1);\n" +
		"insert into QASS_TIPIASSENZA values ('TP', 'Permesso', -1, 0, -1, 'P', -1);\n" +
		"insert into QASS_TIPIASSENZA values ('TM', 'Malattia', 0, -1, -1, 'M', -1);\n";

	/**
	 * One IMDBObj shared by every test, TypesConfigurationTest included.
	 */
	static final IMDBObj IMDB = new IMDBObj();

	static Properties settings(String bacheca) {
		// The random UUID gives each call its own database. DB_CLOSE_DELAY=-1 keeps it alive after
		// the first connection closes, so the rows from start remain for the entry point. INIT
		// runs both scripts each time a connection opens, and the escaped "\;" separates them
		// inside the URL.
		String url = "jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=MSSQLServer;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:qualibus_host.sql'\\;RUNSCRIPT FROM 'classpath:assenze_schema.sql'";
		Properties p = new Properties();
		// custom and qualibus get the same URL, so the Qapp and the host share one database.
		for (String db : new String[] { "custom", "qualibus" }) {
			p.setProperty(db + ".db.url", url);
			p.setProperty(db + ".db.user", "sa");
			p.setProperty(db + ".db.password", "");
		}
		p.setProperty("utente.bacheca", bacheca);
		return p;
	}

	/** Host rows, then the host's start: Qapp registered, entry point made, user signed in */
	static MyWebEntryPoint start(String bacheca, boolean pers1, String hostRows) throws Exception {
		Properties p = settings(bacheca);
		// This connection is opened before prepareDatabase, so the host rows exist when the host
		// starts.
		try (Connection c = DriverManager.getConnection(p.getProperty("qualibus.db.url"), "sa", ""); Statement s = c.createStatement()) {
			// Splitting on ";\n" skips blank pieces, so a semicolon followed by a newline inside a
			// literal would cut a statement in two.
			for (String sql : hostRows.split(";\n")) if (sql.trim().length() > 0) s.execute(sql);
		}
		QualibusHost.prepareDatabase(p, null);
		MyWebEntryPoint w = new MyWebEntryPoint(p);
		// Signs in as mrossi; pers1 is passed through unchanged.
		QualibusHost.signIn(w, "mrossi", pers1);
		return w;
	}

	static MyWebEntryPoint start() throws Exception {
		return start("900", true, EMPLOYEES);
	}

	/** An old style board entry on the bulletin-board user (900), with its users' entries pointing to it */
	static String oldEntry(String guid, String style, String date, double start, double end, String ids, String description) {
		// MAIN_ID is fixed at 900, and the user ids go to PRIVATE_DATA. start and end are printed
		// by Java's default double formatting, for example 9.0.
		return "insert into dbo.NGT_QAPPS_DATA (GUID, ID_APPLICAZIONE, STYLE_ID, MAIN_ID, DATE, START_TIME, END_TIME, DESCRIPTION, PRIVATE_DATA, INSERTED_BY_ID, OTHER_REF, ACTIVE) " +
			"values ('" + guid + "', 1, '" + style + "', 900, '" + date + "', " + start + ", " + end + ", '" + description + "', '" + ids + "', 1, '01/03/2026', 'Y');\n";
	}

	static String userEntry(String guid, int mainId, String boardGuid, String date) {
		// The style is always AssenzeFerie, and PRIVATE_DATA holds the GUID of the board entry.
		return "insert into dbo.NGT_QAPPS_DATA (GUID, ID_APPLICAZIONE, STYLE_ID, MAIN_ID, DATE, PRIVATE_DATA, ACTIVE) " +
			"values ('" + guid + "', 1, 'AssenzeFerie', " + mainId + ", '" + date + "', '" + boardGuid + "', 'Y');\n";
	}

	static IDVariant value(MyWebEntryPoint w, String sql) {
		// The query must name its column V; the value comes from the current row of the result.
		IDCachedRowSet rs = w.QualibusDBObject.DBO().OpenRS(sql);
		return rs.Get("V");
	}

	static int count(MyWebEntryPoint w, String sql) {
		return value(w, sql).intValue();
	}

}
