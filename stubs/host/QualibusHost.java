// Stand-in for the Qualibus host platform: only the part that starts the Assenze Qapp and runs one of its commands.
package host;

import QappCore.QappCommand;
import QappCore.QappCommandRuntimeParameters;
import QappCore.Utente;

import ValraTo.MyMDOInit;
import ValraTo.MyWebEntryPoint;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocument;
import com.progamma.is.WebForm;

import java.io.PrintStream;
import java.sql.DriverManager;
import java.util.Properties;

public class QualibusHost {

	/**
	 * Opens the host database, loads an optional SQL script of host rows and registers the Qapp "Assenze" when missing
	 */
	public static void prepareDatabase(Properties settings, String script) throws Exception {
		IDConnection db = new IDConnection(DriverManager.getConnection(settings.getProperty("qualibus.db.url"), settings.getProperty("qualibus.db.user"), settings.getProperty("qualibus.db.password")));
		if (script != null) db.Execute("RUNSCRIPT FROM '" + script.replace("'", "''") + "'");
		IDCachedRowSet rs = db.OpenRS("select count(*) as N from NGT_APPLICAZIONI where QAPP_NAME = 'Assenze'");
		if (rs.Get("N", 1).intValue() == 0) db.Execute("insert into NGT_APPLICAZIONI (QAPP_NAME) values ('Assenze')");
		db.getConnection().close();
	}

	/**
	 * Signs a user in on the Qapp's entry point
	 */
	public static void signIn(MyWebEntryPoint w, String userName, boolean pers1) {
		w.UserName = userName;
		w.QappCoreObject.MainFrm.UserName = userName;
		w.QappCoreObject.MainFrm.LOGGEDUSER = new Utente(w.QappCoreObject.MainFrm, w.QappCoreObject.IMDB, userName, pers1);
	}

	/**
	 * Creates a command of the Qapp and registers it (initialize)
	 */
	public static QappCommand initialize(MyWebEntryPoint w, String commandName) {
		QappCommand cmd = (QappCommand)MyMDOInit.CreateDocument(commandName);
		if (cmd == null) throw new IllegalArgumentException("Unknown command " + commandName);
		cmd.SetMainFrm(w, new IMDBObj());
		cmd.initialize();
		return cmd;
	}

	/**
	 * Runs a registered command with its runtime parameters (execute)
	 */
	public static int execute(QappCommand cmd, String mainId, String dateTimeInfo, String multiIds) {
		IDArray ids = new IDArray();
		if (multiIds != null && multiIds.length() > 0) {
			for (String id : multiIds.split(",")) ids.add_Value(new IDVariant(id.trim()));
		} else if (mainId != null) {
			ids.add_Value(new IDVariant(mainId));
		}
		cmd.RUNTIMPARAME = new QappCommandRuntimeParameters(new IDVariant(mainId), new IDVariant(dateTimeInfo), ids);
		return cmd.execute();
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: QualibusHost NewAssenza|EditAssenza|DeleteAssenza|DettaglioAssenzaPopup [--user NAME] [--pers1 yes|no] [--mainid ID] [--date DATE] [--multiids ID,ID] [--script FILE.sql]");
			System.exit(2);
		}
		String user = "admin", pers1 = "yes", mainId = null, date = null, multiIds = null, script = null;
		for (int i = 1; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--user": user = args[i + 1]; break;
				case "--pers1": pers1 = args[i + 1]; break;
				case "--mainid": mainId = args[i + 1]; break;
				case "--date": date = args[i + 1]; break;
				case "--multiids": multiIds = args[i + 1]; break;
				case "--script": script = args[i + 1]; break;
				default: throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		Properties settings = MyWebEntryPoint.LoadSettings();
		prepareDatabase(settings, script);
		MyWebEntryPoint w = new MyWebEntryPoint(settings);
		signIn(w, user, pers1.equalsIgnoreCase("yes") || pers1.equalsIgnoreCase("true"));

		PrintStream out = System.out;
		QappCommand cmd = initialize(w, args[0]);
		out.println("Command " + args[0] + " registered:");
		print(out, "  ", cmd);
		if (cmd.PARAMETERS != null) print(out, "  parameters ", cmd.PARAMETERS);
		int result = execute(cmd, mainId, date, multiIds);
		out.println("Result: " + result);
		for (String e : w.ErrObj.Errors) out.println("Error: " + e);
		for (WebForm f : w.OpenForms) {
			out.println("Form " + f.FormName + (f.Message.length() > 0 ? ": " + f.Message : ""));
			if (f.Document != null) print(out, "  ", f.Document);
			if (f.Collection != null) printCollection(out, "  ", f.Collection);
		}
	}

	// Prints the properties of a document that have a value, then the items of its collections
	private static void print(PrintStream out, String indent, IDDocument d) {
		DOMDObj md = d.GetMD();
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= md.GetNumProp(); i++) {
			IDVariant v = d.GetPropDirect(i);
			if (md.GetProp(i) != null && !v.isNull()) sb.append(md.GetProp(i).ObjTag).append("=").append(v.stringValue()).append("; ");
		}
		out.println(indent + d.getClass().getSimpleName() + " " + sb.toString().trim());
		for (int i = 1; i <= md.GetNumColl(); i++) {
			IDCollection c = d.GetCollByIndex(i);
			if (c != null) printCollection(out, indent + "  ", c);
		}
	}

	private static void printCollection(PrintStream out, String indent, IDCollection c) {
		for (Object o : c.GetLoopCollection()) print(out, indent, (IDDocument)o);
	}

}
