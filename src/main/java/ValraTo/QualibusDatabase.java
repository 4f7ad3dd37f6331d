package ValraTo;

import com.progamma.IDConnection;

import java.sql.DriverManager;

// A database object of the entry point: one JDBC connection opened from the settings
public class QualibusDatabase {

	private IDConnection DB;

	public QualibusDatabase(String url, String user, String password) throws Exception {
		DB = new IDConnection(DriverManager.getConnection(url, user, password));
	}

	public QualibusDatabase(IDConnection db) {
		DB = db;
	}

	public IDConnection DBO() {
		return DB;
	}

	public IDConnection GetDB() {
		return DB;
	}

}
