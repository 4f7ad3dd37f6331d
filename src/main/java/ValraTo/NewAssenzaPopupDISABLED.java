/*
 * Defines a document type with no properties, variables or collections, whose command entry points
 * do nothing but return 0. SetMainFrm binds a frame and in-memory database once, or again when a
 * larger database arrives, and passes the given pair unchanged to the IDDocument base. Its
 * metadata is one lazily built DOMDObj shared by all instances, with every count set to zero and
 * no base metadata. A static factory builds it directly or, after SetClassName, asks the
 * application or a named component to create the document instead.
 */
package ValraTo;

import com.progamma.IDConnection;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDObj;
import com.progamma.doc.DOMDProp;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.doc.IOTConnector;
import com.progamma.doc.MDOInit;
import com.progamma.is.Glb;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.LinkedList;

public class NewAssenzaPopupDISABLED extends IDDocument {

	/**
	 * Set by the first SetMainFrm call that finds it null; never replaced afterwards.
	 */
	private MyWebEntryPoint              MainFrm              = null;

	private IMDBObj                      IMDB                 = null;

	private static String                ClassName            = null;
	public static int                    MAX_VARS             = 0;
	/**
	 * With MAX_VARS also 0, the variable array is allocated with zero slots.
	 */
	public static int                    BASE_VARS            = 0;
	public static int                    BASE_COLLS           = 0;
	private static DOMDObj               MDONewAssenzaPopupDISABLED = null;


	public static void ImdbInit ( IMDBObj IMDB ) {
	}


	public NewAssenzaPopupDISABLED(){

	}

	public NewAssenzaPopupDISABLED(MyWebEntryPoint w, IMDBObj imdb) {

		if (w!=null) SetMainFrm(w,imdb);
	}

	public void SetMainFrm( Object mainfrm, Object imdb){
		// True only for a non-null database when none is stored or the new one has a larger
		// DBSize; e.g. sizes 2 then 4 rebind, while 4 then 4 do not.
		boolean IMDBChanged = (( imdb!=null )&&( (IMDB==null) || ( ((IMDBObj) imdb).DBSize() > IMDB.DBSize())));

		if ((MainFrm==null)||(IMDBChanged))
		{
			if (MainFrm==null) MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;

			// Allocated and initialised once, so a rebinding keeps the existing array.
			if (aVars == null){
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}

			DOMDObj MD = this.GetMD();
			// Collections are numbered from 1, and each gets the same frame and database as the
			// document.
			for (int i=1;i<=MD.GetNumColl();i++){
				IDCollection c = this.GetCollByIndex(i);
					c.set_MainFrm(MainFrm);
					c.set_imdb(imdb);
			}

			// Unlike NewAssenza, this class passes the received frame and database to the base
			// class as they are.
			super.SetMainFrm( mainfrm, imdb);
		}
	}

	public Object GetMainFrm() { return MainFrm; }

	public IDDocHelper GetDocHelper (){
		if (MainFrm != null){
			return MainFrm.DocHelper;
		}
		return null;
	}

	public Object GetIMDB() { return IMDB; }

	public void RefreshUI (){
		if (MainFrm != null){
			MainFrm.set_RefreshUI(true);
		}
	}

	public LinkedList GetModifiedList(){
		if (MainFrm != null){
			return MainFrm.DOModifiedList;
		}
		return null;
	}

	public HashMap GetSchemaCache(){
		if (MainFrm != null){
			return MainFrm.SchemaCache;
		}
		return null;
	}


	public IDConnection GetDBObj(boolean Open) {
		return super.GetDBObj(Open)   ;
	}


	public static synchronized DOMDObj GetDOMD_NewAssenzaPopupDISABLED(){
		// Lazy construction under the class lock gives every caller the same instance.
		if (MDONewAssenzaPopupDISABLED == null){
			MDONewAssenzaPopupDISABLED = new DOMDObj();
			MDONewAssenzaPopupDISABLED.ObjTag = "NewAssenzaPopupDISABLED";
			MDONewAssenzaPopupDISABLED.ObjGUID = "D9742221-D636-45A4-97AB-CEA88CCC35FF";
			MDONewAssenzaPopupDISABLED.UIName = "New Assenza Popup DISABLED";
			MDONewAssenzaPopupDISABLED.Services = 0;
			MDONewAssenzaPopupDISABLED.BaseProps = 0;
			MDONewAssenzaPopupDISABLED.BaseOtherProps = 0;
			MDONewAssenzaPopupDISABLED.BaseColls = 0;

			// Counts are zero and no base metadata is assigned, so the description declares no
			// members of its own.
			MDONewAssenzaPopupDISABLED.SetNumProp(0);
			MDONewAssenzaPopupDISABLED.SetNumOtherProp(0);
			MDONewAssenzaPopupDISABLED.SetNumColl(0);
		}
		return MDONewAssenzaPopupDISABLED;
	}


	/**
	 *
	 * This function returns a reference to the DOMDObj object managed by this class
	 *
	 */
	public DOMDObj GetMD(){ //NewAssenzaPopupDISABLED
		DOMDObj md = GetDOMD_NewAssenzaPopupDISABLED();
		// The connector attaches the shared metadata to the current frame on every call.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}


	/**
	 *
	 * This function returns a reference to the specified DOMDObj object
	 *
	 */
	public DOMDObj GetMD(String ClassName)
	{
		try
		{
			// Exceptions from the lookup are logged to standard error and turned into a null
			// result.
			return MyMDOInit.GetMetaData(ClassName);
		}catch(Exception e){
			System.err.println("[NewAssenzaPopupDISABLED.GetMD] Exception while computing MetaData: "+e);
			return null;
		}

	}


	/**
	 *
	 * This function creates an instance of the specified IDDocument class
	 *
	 */
	public IDDocument CreateDocument(String ClassName)
	{
		try {
			// The registry is tried first, then the frame's factory; any exception, including
			// binding a null result when neither finds the class, is logged and yields null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);

			if ((d == null) && (MainFrm != null)){
				d = MainFrm.CreateDocument(ClassName);
			}
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		}catch(Exception e){
			System.err.println("[NewAssenzaPopupDISABLED.CreateDocument] Exception while creating document: "+e);
			return null;
		}

	}

	public void InitDefaults() {
		super.InitDefaults();
	}

	public void Init() throws Exception {
		// Defaults come first so that MDOInit.Init starts from them.
		InitDefaults();
		//Init Immediate value MasterDetails
		MDOInit.Init(this);
	}

	public void SetPropByIndex(int Idx, IDVariant NewValue) {
		super.SetPropByIndex(Idx, NewValue);
	}

	public Object GetOtherPropByIndex(int Idx) {
		return super.GetOtherPropByIndex(Idx);
	}

	public void SetOtherPropByIndex(int Idx, Object NewValue) {
		super.SetOtherPropByIndex(Idx, NewValue);
	}

	public IDCollection GetCollByIndex(int Idx){
		return super.GetCollByIndex(Idx);
	}

	/**
	 * Adds nothing to the master query, leaving the caller's arrays and list as they were passed
	 * in.
	 */
	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
    }

	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {
		String SqlText[] = new String[6];
	    if (SqlText[0] == null) {
		   super.GetValueSource( SQLStmt, ColAssignment, Coll, DummyDoc);
		   return;
	    }

	    StringBuffer SQL = new StringBuffer();
	    for (int i = 0; i < 6; i++) {
	       if (SqlText[i] != null ) {
		      SQL.append(SqlText[i]);
		      if (i == 2) {
		      	IDVariant  AddWC = new IDVariant();
		        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L), AddWC);
                if (AddWC.stringValue().length() > 0) {
                	if (SqlText[i].length() == 0) SQL.append(" where ");
                   	else SQL.append(" and ");
                   	SQL.append(AddWC);
                }
		      }
	       }
	    }

	    SQLStmt.set(new IDVariant(SQL.toString()));
	}

	public void InternalValidate(int Reason,IDVariant bError){
		MDOInit.InternalValidate(this, Reason, bError);
	}

	public String GetDBExpr(int PropIdx) {
		// Every property index maps to an empty database expression.
		return "";
	}


	public static NewAssenzaPopupDISABLED CreateNewAssenzaPopupDISABLED()
	{
		return CreateNewAssenzaPopupDISABLED(null,null);
	}

	public static NewAssenzaPopupDISABLED CreateNewAssenzaPopupDISABLED(Object mainfrm, Object imdb)
	{
		return CreateNewAssenzaPopupDISABLED(mainfrm, imdb, null);
	}

	public static NewAssenzaPopupDISABLED CreateNewAssenzaPopupDISABLED(Object mainfrm, Object imdb, Object mainfrmCF)
	{

	   NewAssenzaPopupDISABLED newobj = null;

	   // Without an override name the document is constructed directly, and it stays unbound when
	   // mainfrm is null.
	   if (ClassName == null)
	   {
	   	newobj = new NewAssenzaPopupDISABLED((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
	   }else{
		   // A missing frame falls back to mainfrmCF; if both are null the result is null.
		   if (mainfrm == null) mainfrm = mainfrmCF;

		if (mainfrm != null){

			   IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();

			   // Dotted names are split at the last dot, so "A.B.Doc" creates "Doc" in component
			   // "A.B"; a missing component is reported through the DTT object and leaves the
			   // result null.
			   if (ClassName.lastIndexOf('.') == -1){
					newobj = (NewAssenzaPopupDISABLED)app.CreateDocument(ClassName);
			   }else{
			   	  String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
			   	  WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
			      if (cmp != null) {
			      	newobj = (NewAssenzaPopupDISABLED)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
			      }else {
			  		app.getDTTObj().AddMsg(1,"",191,"CreateNewAssenzaPopupDISABLED", "Can't find component " + CompNameSpace + " while handling NewAssenzaPopupDISABLED class factory");
			  	    app.getDTTObj().AddParameter("","","ClassName",ClassName);
			  	  }
			   }
		}

	   }

	   return newobj;
	}

	public static synchronized void SetClassName(String cn){
		ClassName = cn;
	}

	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept){
		DOMDObj MD = GetDOMD_NewAssenzaPopupDISABLED();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		// The lock on the shared property keeps concurrent writers from interleaving.
		synchronized (MPR){
			MPR.Concept = Concept.stringValue();
		}
	}



	public WebForm Show(int OpenAs)
	{
		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		// OnShow may change the form name; if it is empty afterwards, nothing opens and null is
		// returned.
		this.OnShow(ClassName);
		if (ClassName.stringValue().length() > 0) {
			return WebForm.NewInstance((WebEntryPoint)GetMainFrm(),(IMDBObj)this.GetIMDB(),ClassName.stringValue(),OpenAs,this);
		}
		else {
			return null;
		}
	}


	public static boolean IsMyInstance(Object obj)
	{
		return (obj instanceof NewAssenzaPopupDISABLED);
	}

	public static String GetClassName(boolean FullName) {
		// Short names drop the package prefix, e.g. "ValraTo.NewAssenzaPopupDISABLED" becomes
		// "NewAssenzaPopupDISABLED", when Glb.ClassWithPackage allows it.
		return FullName ? NewAssenzaPopupDISABLED.class.getName() : (Glb.ClassWithPackage(NewAssenzaPopupDISABLED.class) ? NewAssenzaPopupDISABLED.class.getName().substring(NewAssenzaPopupDISABLED.class.getPackage().getName().length() + 1) : NewAssenzaPopupDISABLED.class.getName()) ;
	}



	public int initialize () {

		/*[START] Variables Declaration */

		StringBuffer SQL = new StringBuffer();

		int TransCount = 0;

		int ReturnStatus = 0;

		/*[END] Variables Declaration */

		TransCount = 0;

		// Always returns 0 and registers no command parameters.
		return (ReturnStatus);
	}

	public int execute () {

		/*[START] Variables Declaration */

		StringBuffer SQL = new StringBuffer();

		int TransCount = 0;

		int ReturnStatus = 0;

		/*[END] Variables Declaration */

		TransCount = 0;

		// Always returns 0 and opens no form.
		return (ReturnStatus);
	}

} // NewAssenzaPopupDISABLED
