/*
 * Exercises the absence workflow against a database seeded for each test: the entry form creating
 * one absence per date and employee, the save and load rules of a single absence, and the board
 * entries rebuilt for a date. Each test starts a fresh entry point through QappTestSupport.start
 * with a board user, a permission flag and seed SQL. It then drives the forms and documents
 * directly and reads the resulting rows back with count and text queries. The builders below write
 * seed rows and time values in the same shapes the assertions compare against, and every test ends
 * by requiring an empty error list on the entry point.
 */
package ValraTo;

import static org.junit.jupiter.api.Assertions.*;

import host.QualibusHost;

import NESToolbox.TemporalExpression;

import com.progamma.IDVariant;

import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

// Creating absences, the absence's save rules, the board entries of a date
class AbsencesTest {

	/**
	 * Seed rows shared by all tests: the employee and absence-type fixtures of QappTestSupport.
	 */
	static final String ROWS = QappTestSupport.EMPLOYEES + QappTestSupport.TYPES;

	/**
	 * Parses a literal such as "2026/03/02" or "2026/03/01 08:05:00" into a DATETIME variant.
	 */
	static IDVariant d(String s) { return new IDVariant(s, IDVariant.DATETIME); }
	/**
	 * A time of day is carried on the fixed date 1899-12-30, the same date abs() writes into
	 * STARTTIMEASSENZA and ENDTIMEASSENZA, so t("09:00") matches '1899-12-30 09:00:00' in the
	 * queries.
	 */
	static IDVariant t(String hhmm) { return d("1899/12/30 " + hhmm + ":00"); }

	/**
	 * The text after "from" may be a table with a where clause or a parenthesized subquery, since
	 * it is appended as is.
	 */
	static int count(MyWebEntryPoint w, String from) { return QappTestSupport.count(w, "select count(*) as V from " + from); }
	/**
	 * The query must return one value aliased V.
	 */
	static String text(MyWebEntryPoint w, String sql) { return QappTestSupport.value(w, sql).stringValue(); }

	/**
	 * One QASS_ASSENZE insert: a null start or end writes NULL, and a null emp writes the SQL null
	 * literal because the Integer concatenates as "null", leaving the absence without employee.
	 */
	static String abs(String id, String type, String date, double hours, String start, String end, Integer emp, String descr) {
		return "insert into QASS_ASSENZE (IDASSENZA, IDTIPOASSENZA, DATEASSENZA, DESCRIPTIONASSENZA, DURATIONASSENZA, STARTTIMEASSENZA, ENDTIMEASSENZA, ID_DIPENDENTE, CREATIONDATETIMEASSENZA, AUTHORIZATIONLEVELASSENZA) values ('"
			+ id + "', '" + type + "', '" + date + "', '" + descr + "', " + hours + ", " + (start == null ? "NULL" : "'1899-12-30 " + start + ":00'") + ", "
			+ (end == null ? "NULL" : "'1899-12-30 " + end + ":00'") + ", " + emp + ", '2026-03-01 08:00:00', 0);\n";
	}

	/**
	 * An active board entry of the AssenzeAssenza style for one user (MAIN_ID) on one date, used
	 * to see which entries createForDate replaces and which it keeps.
	 */
	static String board(String guid, int mainId, String date) {
		return "insert into dbo.NGT_QAPPS_DATA (GUID, STYLE_ID, MAIN_ID, DATE, ACTIVE) values ('" + guid + "', 'AssenzeAssenza', " + mainId + ", '" + date + "', 'Y');\n";
	}

	/** The form shown for Rossi on the date, as NewAssenza does, then Bianchi added, type "Permesso" chosen and 09:00-11:00 set */
	static AssenzeForm permesso(MyWebEntryPoint w, String date) throws Exception {
		// GetForm keeps one instance per form id, so every call in the same entry point returns
		// this form and replaces its Document.
		AssenzeForm f = (AssenzeForm)w.GetForm(MyGlb.FRM_ASSENZEFORM, 0);
		// User 101 resolves to employee 1; with no helper passed, ShowForm builds a new one for
		// that employee starting on the given date.
		f.ShowForm(null, w.mainIDToPersonale(new IDVariant(101L)), new IDVariant(date));
		AssenzaHelper h = (AssenzaHelper)f.Document;
		// Each EndTrans closes one group of changes on the helper; the type is committed before
		// the times are set.
		h.setIDTIPOASSENZ(new IDVariant("TP"));
		h.EndTrans();
		h.setSTARTTIME(t("09:00"));
		h.setENDTIME(t("11:00"));
		h.EndTrans();
		return f;
	}

	/**
	 * Loads one of the seeded absence types by its id.
	 */
	static TipoAssenza type(MyWebEntryPoint w, String id) throws Exception {
		TipoAssenza ta = new TipoAssenza(w, QappTestSupport.IMDB);
		ta.setID(new IDVariant(id));
		ta.LoadFromDB();
		return ta;
	}

	/**
	 * Reads a computed property by name through the document's named-property hook.
	 */
	static String named(Assenza a, String name) {
		IDVariant v = new IDVariant();
		a.OnGetNamedPropertyValue(new IDVariant(name), v);
		return v.stringValue();
	}

	// ---- 5. Create absences

	@Test
	void assenzeFormSaveCreatesOneAbsencePerDateAndEmployee() throws Exception {
		// Board user 900 with the permission flag on.
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		AssenzeForm f = permesso(w, "2026-03-02");
		AssenzaHelper h = (AssenzaHelper)f.Document;
		// User 102 adds employee 2 to the same helper.
		h.AddPersonale(w.mainIDToPersonale(new IDVariant(102L)));
		// From 2026-03-02 to 2026-03-05 there are 4 dates, and 09:00 to 11:00 gives 2 hours, so 2
		// employees × 4 dates = 8 absences with the same type, times and description.
		h.setENDDATE(d("2026/03/05"));
		h.setCOMMONDESCRI(new IDVariant("medico"));
		assertTrue(f.Save(), f.Message);

		assertEquals(8, count(w, "QASS_ASSENZE where IDTIPOASSENZA = 'TP' and DURATIONASSENZA = 2 and DESCRIPTIONASSENZA = 'medico'"
			+ " and STARTTIMEASSENZA = '1899-12-30 09:00:00' and ENDTIMEASSENZA = '1899-12-30 11:00:00'"));
		// Eight distinct date and employee pairs show that no pair was written twice.
		assertEquals(8, count(w, "(select distinct DATEASSENZA, ID_DIPENDENTE from QASS_ASSENZE where DATEASSENZA between '2026-03-02' and '2026-03-05')"));
		// Each absence also stores the employee's full name, 4 rows per employee.
		assertEquals(4, count(w, "QASS_ASSENZE where ID_DIPENDENTE = 1 and PERSONALEASSENZA = 'Rossi Mario'"));
		assertEquals(4, count(w, "QASS_ASSENZE where ID_DIPENDENTE = 2 and PERSONALEASSENZA = 'Bianchi Anna'"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void createAssenzeValidationEndDateAndTemporalExpression() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		AssenzeForm f = (AssenzeForm)w.GetForm(MyGlb.FRM_ASSENZEFORM, 0);
		// No employee and the default type: Save fails, returns false and leaves the helper's
		// validation text in Message.
		f.ShowForm(null, null, new IDVariant("2026-03-02"));
		assertFalse(f.Save());
		assertEquals("\u00c8 necessario selezionare almeno un membro del personale con il tipo assenza 'Festivit\u00e0'", f.Message);

		// permesso() reuses the cached form, so the next f.Save validates this new helper for
		// employee 1 with type TP, which requires a description.
		AssenzaHelper h = (AssenzaHelper)permesso(w, "2026-03-02").Document;
		assertFalse(f.Save());
		assertEquals("Per questo tipo di assenza \u00e8 necessario specificare la descrizione", f.Message);
		// Neither failed save wrote anything.
		assertEquals(0, count(w, "QASS_ASSENZE"));

		// an end date before the start date: the start date only
		h.setCOMMONDESCRI(new IDVariant("medico"));
		h.setENDDATE(d("2026/03/01"));
		// The end date 03-01 lies before the start 03-02.
		assertTrue(f.Save(), f.Message);
		assertEquals(1, count(w, "QASS_ASSENZE where DATEASSENZA = '2026-03-02' and ID_DIPENDENTE = 1"));
		// The table count shows no absence for any other date.
		assertEquals(1, count(w, "QASS_ASSENZE"));

		// one absence per date of the expression
		assertEquals(3, h.createAssenze(new TemporalExpression(d("2026/03/09"), d("2026/03/23"), new IDVariant(7L))).Count());
		assertEquals(3, count(w, "QASS_ASSENZE where DATEASSENZA in ('2026-03-09', '2026-03-16', '2026-03-23') and ID_DIPENDENTE = 1"));
		// no employee in the list: one absence without employee
		h.PERSONALLIST.Clear();
		// With null it uses the helper's own dates, so after clearing the list it makes one
		// absence on 03-02 with a NULL employee.
		assertEquals(1, h.createAssenze(null).Count());
		assertEquals(1, count(w, "QASS_ASSENZE where DATEASSENZA = '2026-03-02' and ID_DIPENDENTE is null"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	// ---- 6. Absence save rules

	@Test
	void assenzaSaveWritesTheEmployeesNameAndItsBoardEntries() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		// The description is given with surrounding spaces to check that saving trims it.
		Assenza a = Assenza.Create(d("2026/03/02"), type(w, "TP"), new IDVariant(2.0), new IDVariant(" medico "), t("09:00"), t("11:00"),
			w.mainIDToPersonale(new IDVariant(101L)), w, QappTestSupport.IMDB);
		// Saving fills the employee's name and stores the description trimmed, as the where clause
		// on 'medico' shows.
		a.SaveToDB();
		assertEquals("Rossi Mario", a.getPERSONALE().stringValue());
		assertEquals("Rossi Mario", text(w, "select PERSONALEASSENZA as V from QASS_ASSENZE where IDASSENZA = '" + a.getID() + "' and DESCRIPTIONASSENZA = 'medico'"));
		// The save also writes two board entries for the date, one for the employee's user 101 and
		// one for board user 900.
		assertEquals(2, count(w, "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and DATE = '2026-03-02' and MAIN_ID in (101, 900)"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void assenzaValidationDateChangeAndDetails() throws Exception {
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS);
		TipoAssenza tp = type(w, "TP");
		// A blank description counts as missing for TP.
		Assenza bad = Assenza.Create(d("2026/03/02"), tp, new IDVariant(2.0), new IDVariant(" "), t("09:00"), t("11:00"), null, w, QappTestSupport.IMDB);
		// SaveToDB throws with the validation text and writes nothing.
		Exception e = assertThrows(Exception.class, bad::SaveToDB);
		assertEquals("Per questo tipo di assenza \u00e8 necessario specificare la descrizione", e.getMessage());
		assertEquals(0, count(w, "QASS_ASSENZE"));

		Assenza a = Assenza.Create(d("2026/03/02"), tp, new IDVariant(2.0), new IDVariant("medico"), t("09:00"), t("11:00"),
			w.mainIDToPersonale(new IDVariant(102L)), w, QappTestSupport.IMDB);
		a.SaveToDB();
		// Signing in another user before the second save makes that user the modifier.
		QualibusHost.signIn(w, "abianchi", true);
		// Changing both the date and the employee before saving.
		a.setDATE(d("2026/03/03"));
		a.setIDPERSONALE(new IDVariant(1L));
		a.SaveToDB();
		// The stored name follows the new employee 1, and the old date's board entries are removed
		// while the new date gets entries for 101 and 900.
		assertEquals("Rossi Mario", text(w, "select PERSONALEASSENZA as V from QASS_ASSENZE"));
		assertEquals(0, count(w, "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and DATE = '2026-03-02'"));
		assertEquals(2, count(w, "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and DATE = '2026-03-03' and MAIN_ID in (101, 900)"));

		// The creator stays the user of the first save even after the later sign-in; the detail
		// text is "user il dd/MM/yyyy HH:mm".
		a.setCREADATETIME(d("2026/03/01 08:05:00"));
		assertEquals("mrossi il 01/03/2026 08:05", named(a, "CREATION_DETAILS"));
		// The modification time is set by the save itself, so the expected text is built from
		// getLASMODDATTIM rather than written as a literal.
		assertEquals("abianchi il " + a.getLASMODDATTIM().dateValue().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")), named(a, "MODIFICATION_DETAILS"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void assenzaLoadFillsTypeAndNameAndKeepsItsEmployee() throws Exception {
		// Seeds absence A1 of type TP for employee 2.
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS + abs("A1", "TP", "2026-03-02", 2, "09:00", "11:00", 2, "medico"));
		Assenza a = new Assenza(w, QappTestSupport.IMDB);
		a.setID(new IDVariant("A1"));
		// Loading also fills the linked TIPOASSENZA document, so its description is readable
		// without a separate load.
		a.LoadFromDB();
		assertEquals("Permesso", a.TIPOASSENZA.getDESCRIPTION().stringValue());
		assertEquals("Bianchi Anna", text(w, "select PERSONALEASSENZA as V from QASS_ASSENZE where IDASSENZA = 'A1'"));

		// an employee set to NULL goes back to the loaded one; another employee stays
		a.setIDPERSONALE(new IDVariant());
		a.EndTrans();
		// NULL is replaced by the loaded employee 2.
		assertEquals(2, a.getIDPERSONALE().intValue());
		a.setIDPERSONALE(new IDVariant(1L));
		a.EndTrans();
		assertEquals(1, a.getIDPERSONALE().intValue());
		a.setIDPERSONALE(new IDVariant());
		a.EndTrans();
		// After a change to 1, NULL again gives 2, the loaded value and not the last one set.
		assertEquals(2, a.getIDPERSONALE().intValue());
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	// ---- 7. Board entries for a date

	@Test
	void createForDateReplacesTheEntriesOfTheDate() throws Exception {
		// Three absences on 03-02 (A1 for employee 1 from 14:00 to 16:00, A2 and A4 whole-day), an
		// existing entry S1 on that date and S2 on 03-03.
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS
			+ abs("A1", "TP", "2026-03-02", 2, "14:00", "16:00", 1, "medico") + abs("A2", "TF", "2026-03-02", 8, null, null, 2, "mare")
			+ abs("A4", "TF", "2026-03-02", 8, null, null, 1, "") + board("S1", 101, "2026-03-02") + board("S2", 101, "2026-03-03"));
		// Zero is the result the tests expect from a successful rebuild.
		assertEquals(0, AssenzaQappdata.createForDate(d("2026/03/02"), w, QappTestSupport.IMDB));

		String day = "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and DATE = '2026-03-02'";
		// 4 entries remain: one per absence for the employee's user (101 twice, 102 once) and one
		// summary for board user 900, with S1 gone.
		assertEquals(4, count(w, day));
		// DESCRIPTION joins type description, absence description and hours with " - "; times
		// become hour numbers, 14:00 → 14.
		assertEquals("Permesso - medico - 2 ore", text(w, "select DESCRIPTION as V from " + day + " and MAIN_ID = 101 and PRIVATE_DATA = 'A1' and START_TIME = 14 and END_TIME = 16"));
		assertEquals("Ferie - mare - 8 ore", text(w, "select DESCRIPTION as V from " + day + " and MAIN_ID = 102 and PRIVATE_DATA = 'A2'"));
		// An empty description is dropped, giving "Ferie - 8 ore" with no blank middle part.
		assertEquals("Ferie - 8 ore", text(w, "select DESCRIPTION as V from " + day + " and MAIN_ID = 101 and PRIVATE_DATA = 'A4'"));
		// The board user's DETAIL has one line per type, each listing its employees' names sorted
		// and joined by ", ".
		assertEquals("Ferie - Bianchi Anna, Rossi Mario\nPermesso - Rossi Mario", text(w, "select DETAIL as V from " + day + " and MAIN_ID = 900 and DESCRIPTION = 'Assenze'"));
		// Entries of other dates, S2 here, are left alone.
		assertEquals(1, count(w, "dbo.NGT_QAPPS_DATA where GUID = 'S2'"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

	@Test
	void createForDateWithoutUserOrEmployeeAndRicreaQappData() throws Exception {
		// 250 characters, more than the detail can hold.
		String longText = "x".repeat(250);
		// On 03-05, A3 is for employee 3 and A5 has no employee; S1 and S2 sit on the dates on
		// either side.
		MyWebEntryPoint w = QappTestSupport.start("900", true, ROWS
			+ abs("A3", "TP", "2026-03-05", 8, null, null, 3, "montagna") + abs("A5", "TFE", "2026-03-05", 8, null, null, null, longText)
			+ board("S1", 101, "2026-03-04") + board("S2", 101, "2026-03-06"));
		AssenzaQappdata.createForDate(d("2026/03/05"), w, QappTestSupport.IMDB);
		String day = "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and DATE = '2026-03-05'";
		// Neither absence gets a personal entry; only the board user's summary is written.
		assertEquals(1, count(w, day));
		String detail = text(w, "select DETAIL as V from " + day + " and MAIN_ID = 900");
		// DETAIL is cut to 200 characters, ending with "...".
		assertEquals(200, detail.length());
		assertTrue(detail.startsWith("Festivit\u00e0 - xxx") && detail.endsWith("xx..."), detail);

		// a date without absences keeps no entry
		AssenzaQappdata.createForDate(d("2026/03/04"), w, QappTestSupport.IMDB);
		// Rebuilding 03-04, a date with no absences, deletes S1 and writes nothing.
		assertEquals(0, count(w, "dbo.NGT_QAPPS_DATA where GUID = 'S1'"));
		assertEquals(0, count(w, "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza' and DATE = '2026-03-04'"));

		// every entry of the style redone from the absences
		w.QualibusDBObject.DBO().Execute("delete from dbo.NGT_QAPPS_DATA where DATE = '2026-03-05'");
		// RicreaQappData returns 0, removes S2 because 03-06 has no absences, and writes the 03-05
		// summary again with the same detail.
		assertEquals(0, AssenzaHelper.RicreaQappData(w, QappTestSupport.IMDB));
		assertEquals(0, count(w, "dbo.NGT_QAPPS_DATA where GUID = 'S2'"));
		assertEquals(detail, text(w, "select DETAIL as V from " + day + " and MAIN_ID = 900"));
		assertEquals(1, count(w, "dbo.NGT_QAPPS_DATA where STYLE_ID = 'AssenzeAssenza'"));
		assertTrue(w.ErrObj.Errors.isEmpty(), w.ErrObj.Errors.toString());
	}

}
