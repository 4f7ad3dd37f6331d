/*
 * Checks the start-up conversion of old board entries into absences, with its repeat and error
 * cases, and the period queries and per-type hour totals behind the dashboard. Each test reads a
 * whole table back as one ordered string: absences() joins the fields of every absence and
 * active() lists the ACTIVE flag of each non-new entry, so one assertEquals covers every row. The
 * period rows are dated in the current year Y because the dashboard loads the year of today.
 */
package ValraTo;

import static org.junit.jupiter.api.Assertions.*;

import com.progamma.IDArray;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;

import org.junit.jupiter.api.Test;

import java.time.Year;

// The old board entries converted into absences at start-up; the absences of a period and their summary
class ConversionReportTest {

	/**
	 * B1 runs 9.0 to 17.0 for employees 1 and 2, B2 runs 9.5 to 11.0 for employee 2, and X1
	 * carries ID_APPLICAZIONE 7 and MAIN_ID 900.
	 */
	static final String OLD = QappTestSupport.EMPLOYEES + QappTestSupport.TYPES
		+ QappTestSupport.oldEntry("B1", "AssenzeFerie", "2026-03-02", 9.0, 17.0, "1;2", "Rossi, Bianchi - Ferie - montagna")
		+ QappTestSupport.userEntry("U1", 101, "B1", "2026-03-02")
		+ QappTestSupport.oldEntry("B2", "AssenzePermessi", "2026-03-05", 9.5, 11.0, "2", "Bianchi - Permesso - medico")
		+ "insert into dbo.NGT_QAPPS_DATA (GUID, ID_APPLICAZIONE, STYLE_ID, MAIN_ID, DATE, START_TIME, END_TIME, DESCRIPTION, PRIVATE_DATA, ACTIVE) "
		+ "values ('X1', 7, 'AssenzeFerie', 900, '2026-03-09', 9.0, 17.0, 'Rossi - Ferie - altra Qapp', '1', 'Y');\n";

	/** employee|type|date|hours|start|end|description|name of every absence, by date and employee */
	static String absences(MyWebEntryPoint w) {
		// Missing times render as "-", so whole-day absences stand out from timed ones.
		return QappTestSupport.value(w, "select listagg(concat_ws('|', ID_DIPENDENTE, IDTIPOASSENZA, cast(DATEASSENZA as date), DURATIONASSENZA, "
			+ "coalesce(formatdatetime(STARTTIMEASSENZA, 'HH:mm'), '-'), coalesce(formatdatetime(ENDTIMEASSENZA, 'HH:mm'), '-'), DESCRIPTIONASSENZA, PERSONALEASSENZA), ', ') "
			+ "within group (order by DATEASSENZA, ID_DIPENDENTE) as V from QASS_ASSENZE").stringValue();
	}

	/** GUID=ACTIVE of the board entries other than the new "AssenzeAssenza" ones */
	static String active(MyWebEntryPoint w) {
		// Entries of the new style are left out, so only the old entries' flags are compared.
		return QappTestSupport.value(w, "select listagg(GUID || '=' || ACTIVE, ',') within group (order by GUID) as V from dbo.NGT_QAPPS_DATA where STYLE_ID <> 'AssenzeAssenza'").stringValue();
	}

	@Test
	void startConvertsTheOldBoardEntriesIntoAbsences() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, OLD);
		// B1 becomes one TF absence per listed employee, 8.0 hours with no times and the text
		// after the last " - "; B2 becomes TP from 09:30 (9.5) to 11:00, 11.0 − 9.5 = 1.5 hours.
		assertEquals("1|TF|2026-03-02|8.0|-|-|montagna|Rossi Mario, 2|TF|2026-03-02|8.0|-|-|montagna|Bianchi Anna, "
			+ "2|TP|2026-03-05|1.5|09:30|11:00|medico|Bianchi Anna", absences(w));
		// The converted entries and user entry U1 are set inactive, while X1 is neither converted
		// nor changed.
		assertEquals("B1=N,B2=N,U1=N,X1=Y", active(w));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void conversionWithNothingToConvertAbsencesPresentOrAnUnknownStyle() throws Exception {
		// nothing to convert: no absence made, nothing fails
		MyWebEntryPoint w = QappTestSupport.start();
		// With no old entries the conversion returns 0 and writes nothing.
		assertEquals(0, AssenzaHelper.convertOldQappDataIntoAssenze(w, QappTestSupport.IMDB));
		assertEquals(0, QappTestSupport.count(w, "select count(*) as V from QASS_ASSENZE"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());

		// absences present: called again, no absence added and no entry set inactive
		w = QappTestSupport.start("900", true, OLD);
		String converted = absences(w);
		// Setting every entry active again and repeating: with absences already present nothing is
		// added and the flags stay Y.
		w.QualibusDBObject.DBO().Execute("update dbo.NGT_QAPPS_DATA set ACTIVE = 'Y'");
		assertEquals(0, AssenzaHelper.convertOldQappDataIntoAssenze(w, QappTestSupport.IMDB));
		assertEquals(converted, absences(w));
		assertEquals("B1=Y,B2=Y,U1=Y,X1=Y", active(w));

		// a style it does not know is traced; the other entries are converted all the same
		w = QappTestSupport.start("900", true, QappTestSupport.oldEntry("B0", "AssenzeVarie", "2026-03-01", 9.0, 17.0, "1", "Rossi - Varie - boh") + OLD);
		assertTrue(w.DTTObj.Messages.contains("I've not received the type expected"), w.DTTObj.Messages.toString());
		assertEquals(3, QappTestSupport.count(w, "select count(*) as V from QASS_ASSENZE where IDTIPOASSENZA in ('TF', 'TP')"));
	}

	/**
	 * The current year, so the rows fall in the year the dashboard loads.
	 */
	static final int Y = Year.now().getValue();

	/**
	 * Rows already carry the employee's name, as saved absences do.
	 */
	static String row(String id, String type, String date, double hours, int emp, String name) {
		return "insert into QASS_ASSENZE (IDASSENZA, IDTIPOASSENZA, DATEASSENZA, DESCRIPTIONASSENZA, DURATIONASSENZA, ID_DIPENDENTE, CREATIONDATETIMEASSENZA, AUTHORIZATIONLEVELASSENZA, PERSONALEASSENZA) "
			+ "values ('" + id + "', '" + type + "', '" + date + "', 'x', " + hours + ", " + emp + ", '2020-01-01', 0, '" + name + "');\n";
	}

	// inserted out of order, ids not in name order: the report must sort by date, then by employee
	static final String PERIOD = QappTestSupport.EMPLOYEES + QappTestSupport.TYPES
		+ row("A6", "TM", Y + "-06-01", 8, 1, "Rossi Mario")
		+ row("A2", "TF", Y + "-03-02", 8, 1, "Rossi Mario")
		+ row("A7", "TF", Y + "-03-02", 8, 2, "Bianchi Anna")
		+ row("A4", "TP", Y + "-05-31", 1.5, 2, "Bianchi Anna")
		+ row("A3", "TP", Y + "-02-10", 2, 1, "Rossi Mario")
		+ row("A5", "TF", (Y - 1) + "-03-02", 8, 1, "Rossi Mario");

	/**
	 * The absence ids in collection order, comma-joined.
	 */
	static String ids(IDCollection c) {
		StringBuilder sb = new StringBuilder();
		for (IDDocument d : c.GetLoopCollection()) sb.append(sb.length() > 0 ? "," : "").append(((Assenza)d).getID().stringValue());
		return sb.toString();
	}

	/**
	 * Type id and total hours pairs in the order the map returns its keys.
	 */
	static String summary(IDMap m) {
		StringBuilder sb = new StringBuilder();
		IDArray k = m.GetKeys();
		for (int i = 0; i < k.Size(); i++) sb.append(i > 0 ? "," : "").append(k.get_Value(new IDVariant(i)).stringValue()).append("=").append(m.get_Value(k.get_Value(new IDVariant(i))).doubleValue());
		return sb.toString();
	}

	@Test
	void cruscottoShowsTheAbsencesOfTheYearAndTheHoursPerType() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", false, PERIOD);
		CruscottoAssenze f = (CruscottoAssenze)w.GetForm(MyGlb.FRM_CRUSCOASSENZ, 0);
		f.showForm(null);
		assertSame(f, w.OpenForms.get(0));
		// Only year Y is shown, so A5 is left out; rows are sorted by date, then by employee name,
		// so on Y-03-02 A7 (employee 2) comes before A2 (employee 1).
		assertEquals("A3,A7,A2,A4,A6", ids(f.Collection));
		// TP = 2 + 1.5 = 3.5, TF = 8 + 8 = 16 and TM = 8, with keys in the order each type first
		// appears in the sorted list.
		assertEquals("TP=3.5,TF=16.0,TM=8.0", summary(f.SUMMARY));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void periodOfMonthsAndOneEmployee() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", false, PERIOD);
		// Months 3 to 5 of year Y with employee 0, which means all employees: A3 in February and
		// A6 in June fall outside.
		IDCollection c = AssenzaHelper.loadInPeriod(new IDVariant(Y), new IDVariant(3), new IDVariant(5), new IDVariant(0), w, QappTestSupport.IMDB);
		assertEquals("A7,A2,A4", ids(c));
		// TF = 8 + 8 = 16 and TP = 1.5 from A4 only.
		assertEquals("TF=16.0,TP=1.5", summary(AssenzaHelper.getSummary(c, w, QappTestSupport.IMDB)));

		// one employee, the whole year (NULL months), as the dashboard shows it
		CruscottoAssenze f = (CruscottoAssenze)w.GetForm(MyGlb.FRM_CRUSCOASSENZ, 0);
		// User 101's employee, with NULL months for the whole year.
		f.showForm(w.mainIDToPersonale(new IDVariant(101)));
		assertEquals("A3,A2,A6", ids(f.Collection));
		// TP = 2 from A3, TF = 8 from A2 and TM = 8 from A6.
		assertEquals("TP=2.0,TF=8.0,TM=8.0", summary(f.SUMMARY));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

}
