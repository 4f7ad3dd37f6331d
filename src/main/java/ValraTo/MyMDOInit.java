package ValraTo;

import com.progamma.IDVariant;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.IDDocument;

// Metadata and document factory of the ValraTo documents
public class MyMDOInit {

	/**
	 * Fills the property slots of a new document with NULL values
	 */
	public static void Initialize(IDDocument doc) {
		for (int i = 0; i < doc.aVars.length; i++) {
			doc.aVars[i] = new IDVariant();
		}
	}

	/**
	 * Returns the metadata of a ValraTo document class (GetDOMD_<ClassName>)
	 */
	public static DOMDObj GetMetaData(String ClassName) throws Exception {
		return (DOMDObj)Class.forName("ValraTo." + ClassName).getMethod("GetDOMD_" + ClassName).invoke(null);
	}

	/**
	 * Creates an instance of a ValraTo document class; null for the classes of other components
	 */
	public static IDDocument CreateDocument(String ClassName) {
		try {
			Object d = Class.forName("ValraTo." + ClassName).getDeclaredConstructor().newInstance();
			return (d instanceof IDDocument) ? (IDDocument)d : null;
		} catch (Exception e) {
			return null;
		}
	}

}
