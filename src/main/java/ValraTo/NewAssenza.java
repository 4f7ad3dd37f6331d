/*
 * Defines a command document that, once bound to a web frame and an in-memory database, registers
 * itself with the core command framework and, when run, opens an absence form chosen by the user's
 * state. SetMainFrm binds the frame and database and sizes the variable array. It then hands the
 * core application's own frame and database to the QappCommand base. initialize fills a
 * QappCommandParameters object and passes it with fixed values to SetData, while execute reads
 * MAINID and DATETIMEINFO from the inherited runtime parameters and delegates to the static
 * performCommand. Metadata lives in one lazily built DOMDObj shared by every instance, and the
 * static factory can redirect creation to a class named through SetClassName.
 */
package ValraTo;

import QappCore.Personale;
import QappCore.QappCommand;
import QappCore.QappCommandParameters;
import QappCore.Utente;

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

public class NewAssenza extends QappCommand {

	/**
	 * Frame this document is bound to; set by the first SetMainFrm call that finds it null and
	 * never replaced afterwards.
	 */
	private MyWebEntryPoint              MainFrm              = null;

	/**
	 * In-memory database for this document; replaced whenever SetMainFrm receives a non-null one
	 * that reports a larger DBSize.
	 */
	private IMDBObj                      IMDB                 = null;

	/**
	 * Override read by the CreateNewAssenza factory: when null the factory builds this class
	 * directly, otherwise it asks the application, or a component for dotted names, to create the
	 * named document.
	 */
	private static String                ClassName            = null;
	public static int                    MAX_VARS             = 0;
	/**
	 * Together with MAX_VARS this sizes the variable array: 0 + 17 gives aVars 17 slots, matching
	 * BaseProps in the metadata.
	 */
	public static int                    BASE_VARS            = 17;
	public static int                    BASE_COLLS           = 0;
	private static DOMDObj               MDONewAssenza        = null;


	public static void ImdbInit ( IMDBObj IMDB ) {
	}


	public NewAssenza(){

	}

	public NewAssenza(MyWebEntryPoint w, IMDBObj imdb) {

		if (w!=null) SetMainFrm(w,imdb);
	}

	public void SetMainFrm( Object mainfrm, Object imdb){
		// True only when a non-null database arrives and either none is stored yet or it reports a
		// larger DBSize; e.g. stored size 3 and new size 5 rebinds, while new size 3 does not.
		boolean IMDBChanged = (( imdb!=null )&&( (IMDB==null) || ( ((IMDBObj) imdb).DBSize() > IMDB.DBSize())));

		// Rebinding runs only on first binding or database growth; a later call with a different
		// frame but no larger database is ignored.
		if ((MainFrm==null)||(IMDBChanged))
		{
			if (MainFrm==null) MainFrm = (MyWebEntryPoint)mainfrm;
			IMDB = (IMDBObj)imdb;

			// The variable array is allocated and initialised once per instance, so a later
			// rebinding keeps the existing values.
			if (aVars == null){
				aVars = new IDVariant[MAX_VARS + BASE_VARS];
				MyMDOInit.Initialize(this);
			}

			DOMDObj MD = this.GetMD();
			// Collections are addressed from 1 up to the metadata count, and each one receives the
			// same frame and database as this document.
			for (int i=1;i<=MD.GetNumColl();i++){
				IDCollection c = this.GetCollByIndex(i);
					c.set_MainFrm(MainFrm);
					c.set_imdb(imdb);
			}

			// The base QappCommand is bound to the core application's frame and database read from
			// this frame, not to the arguments; this needs MainFrm to be non-null, which the
			// constructor ensures by skipping null frames.
			mainfrm = MainFrm.QappCoreObject.MainFrm;
			imdb = MainFrm.QappCoreObject.IMDB;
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


	public static synchronized DOMDObj GetDOMD_NewAssenza(){
		// Built lazily under the class lock, so concurrent callers all receive the same instance.
		if (MDONewAssenza == null){
			MDONewAssenza = new DOMDObj();
			MDONewAssenza.ObjTag = "NewAssenza";
			MDONewAssenza.ObjGUID = "2BDBEDDD-423F-4101-B277-659D36F3CCB8";
			MDONewAssenza.UIName = "New Assenza";
			MDONewAssenza.Services = 0;
			MDONewAssenza.BaseProps = 17;
			MDONewAssenza.BaseOtherProps = 2;
			MDONewAssenza.BaseColls = 0;

			// Base metadata comes from the core command class; if the lookup throws, the error is
			// discarded and BaseMD is left unset.
			try {
				MDONewAssenza.BaseMD = QappCore.MyMDOInit.GetMetaData("QappCommand");
			}catch(Exception e){
			}
			MDONewAssenza.SetNumProp(0);
			MDONewAssenza.SetNumOtherProp(0);
			MDONewAssenza.SetNumColl(0);
		}
		return MDONewAssenza;
	}

	/**
	 *
	 * This function returns a reference to the DOMDObj object managed by this class
	 *
	 */
	public DOMDObj GetMD(){ //NewAssenza
		DOMDObj md = GetDOMD_NewAssenza();
		// On each call the connector attaches the shared metadata to the current frame before it
		// is returned.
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
			return MyMDOInit.GetMetaData(ClassName);
		}catch(Exception e){
			System.err.println("[NewAssenza.GetMD] Exception while computing MetaData: "+e);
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
			// Looks first in this module's metadata registry and falls back to the frame's
			// factory; any exception, including one from binding a null result when neither lookup
			// finds the class, is logged to standard error and yields null.
			IDDocument d = MyMDOInit.CreateDocument(ClassName);

			if ((d == null) && (MainFrm != null)){
				d = MainFrm.CreateDocument(ClassName);
			}
			// The created document shares this document's frame and database.
			d.SetMainFrm(MainFrm,IMDB);
			return d;
		}catch(Exception e){
			System.err.println("[NewAssenza.CreateDocument] Exception while creating document: "+e);
			return null;
		}

	}

	public void InitDefaults() {
		super.InitDefaults();
	}

	public void Init() throws Exception {
		// Defaults are set before MDOInit.Init so that initialisation starts from default values.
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

	public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment) {
	   super.GetMasterQuery(SqlText, MasterTableAlias, ColAssignment);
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
		return super.GetDBExpr(PropIdx);
	}


	public static NewAssenza CreateNewAssenza()
	{
		return CreateNewAssenza(null,null);
	}

	public static NewAssenza CreateNewAssenza(Object mainfrm, Object imdb)
	{
		return CreateNewAssenza(mainfrm, imdb, null);
	}

	public static NewAssenza CreateNewAssenza(Object mainfrm, Object imdb, Object mainfrmCF)
	{
	   NewAssenza newobj = null;

	   // Direct construction needs mainfrm to be a MyWebEntryPoint and imdb an IMDBObj; both may
	   // be null, in which case the document stays unbound.
	   if (ClassName == null)
	   {
	   	newobj = new NewAssenza((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
	   }else{
		   // With an override name, mainfrmCF stands in for a missing frame; if both are null
		   // nothing is created and null is returned.
		   if (mainfrm == null) mainfrm = mainfrmCF;

		   if (mainfrm != null){

			   IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();

			   // A name without a dot is created by the application itself; a dotted name is split
			   // at its last dot, so "A.B.Doc" looks up component "A.B" and creates "Doc" there.
			   if (ClassName.lastIndexOf('.') == -1){
					newobj = (NewAssenza)app.CreateDocument(ClassName);
			   }else{
			   	  String CompNameSpace = ClassName.substring(0,ClassName.lastIndexOf('.'));
			   	  WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
			      if (cmp != null) {
			      	newobj = (NewAssenza)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.')+1));
			      }else {
			  		// A missing component is reported through the application's DTT object, with
			  		// the class name added as a parameter, and the result stays null.
			  		app.getDTTObj().AddMsg(1,"",191,"CreateNewAssenza", "Can't find component " + CompNameSpace + " while handling NewAssenza class factory");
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
		DOMDObj MD = GetDOMD_NewAssenza();
		DOMDProp MPR = MD.GetProp(PropIdx.intValue());
		// Locking the property object serialises writers, since the metadata and its properties
		// are shared by every instance.
		synchronized (MPR){
			MPR.Concept = Concept.stringValue();
		}
	}


	public WebForm Show(int OpenAs)
	{
		DOMDObj MD = GetMD();
		IDVariant ClassName = new IDVariant(MD.FormName);
		// OnShow receives the metadata form name and may replace it; if the name is empty
		// afterwards, no form is opened and null is returned.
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
		return (obj instanceof NewAssenza);
	}

	public static String GetClassName(boolean FullName) {
		// For a short name the package prefix and its dot are removed, e.g. "ValraTo.NewAssenza"
		// becomes "NewAssenza", unless Glb.ClassWithPackage reports no package.
		return FullName ? NewAssenza.class.getName() : (Glb.ClassWithPackage(NewAssenza.class) ? NewAssenza.class.getName().substring(NewAssenza.class.getPackage().getName().length() + 1) : NewAssenza.class.getName()) ;
	}



	public int initialize () {

		StringBuffer SQL = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {

			TransCount = 0;

			QappCommandParameters v_QCP = null;

			// The parameters are bound to the core application's frame and database, the same pair
			// the base class receives in SetMainFrm.
			v_QCP=new QappCommandParameters(MainFrm.QappCoreObject.MainFrm,MainFrm.QappCoreObject.IMDB);
			v_QCP.setSILENT(new IDVariant(0L));
			v_QCP.setREFRESH(new IDVariant(-1L));
			v_QCP.setBROWSER(new IDVariant(-1L));
			v_QCP.setDESTINATION(new IDVariant("TS"));
			v_QCP.setSHOWINTOOLS(new IDVariant(0L));
			v_QCP.setSUPPORTEDAPP(new IDVariant("both"));


			// The parameters and the fixed command values are handed to the base class; any
			// exception is reported to the frame's error object and makes the method return -1
			// instead of 0.
			super.SetData(v_QCP, new IDVariant(43L),
						 new IDVariant("Assenze"),
							       new IDVariant("Absence"),
							       new IDVariant("sun.png"),
								   new IDVariant(""),
								   new IDVariant("N"),
								   new IDVariant(1L),
								   new IDVariant(""),
								   new IDVariant(-1L));

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("NewAssenza","initialize",_e);
			ReturnStatus= -1;
		}

		return (ReturnStatus);
	}

	public int execute () {

		StringBuffer SQL = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {

			TransCount = 0;

			// The command type is recorded on the frame's MainFrm before any form is shown.
			MainFrm.MainFrm.CURRCOMMTYPE=new IDVariant("browserCommand");

			//PARAMETRI

			IDVariant v_MAINID = null;
							// Both values come from the runtime parameter object inherited from
							// QappCommand.
							v_MAINID= super.RUNTIMPARAME.getMAINID();

			IDVariant v_DATETIMEINFO = null;
							v_DATETIMEINFO= super.RUNTIMPARAME.getDATETIMEINFO();


			performCommand(v_MAINID, v_DATETIMEINFO, MainFrm, IMDB);

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("NewAssenza","execute",_e);
			ReturnStatus= -1;
		}

		return (ReturnStatus);
	}


	/**
	 * Static, so the absence flow can be started with an explicit frame and database; it returns
	 * 0, or -1 after reporting an exception through the frame's error object.
	 */
	public static int performCommand (IDVariant mainId, IDVariant dateTimeInfo, MyWebEntryPoint MainFrm, IMDBObj IMDB) {

		StringBuffer SQL = new StringBuffer();
		int TransCount = 0;
		int ReturnStatus = 0;
		try {

			TransCount = 0;

			IDVariant v_MAINID = null;
			v_MAINID=new IDVariant(mainId);

			IDVariant v_DTINFO = null;
			v_DTINFO=new IDVariant(dateTimeInfo);


			//controlla lo stato dell'utente
			IDVariant v_UTENBACISCON= null;
			v_UTENBACISCON=new IDVariant(MainFrm.readUtenteBacheca());
			// When readUtenteBacheca reports false, the Uscita form is shown with the code UBND
			// and no absence form is opened.
			if (!v_UTENBACISCON.booleanValue()){
				((Uscita)(MainFrm.GetForm(MyGlb.FRM_USCITA,0))).ShowForm(new IDVariant("UBND"));
					} else {


						// The main id is resolved to a Personale record, which is passed to the
						// absence form as the receiving person.
						Personale v_RECEIVPERSON=null;
						v_RECEIVPERSON=MainFrm.mainIDToPersonale(v_MAINID);

						Utente v_LOGGEDUSER=null;
						v_LOGGEDUSER = MainFrm.QappCoreObject.MainFrm.LOGGEDUSER;
						// Users for whom hasPers1OnCurrentQapp is true get AssenzeForm with that
						// person and the date-time info; others get CruscottoAssenze with a null
						// argument.
						if (v_LOGGEDUSER.hasPers1OnCurrentQapp()) {
							((AssenzeForm)(MainFrm.GetForm(MyGlb.FRM_ASSENZEFORM,0))).ShowForm(null,v_RECEIVPERSON,v_DTINFO);
						} else {
							((CruscottoAssenze)(MainFrm.GetForm(MyGlb.FRM_CRUSCOASSENZ,0))).showForm(null);
						}
					}

		} catch (Exception _e) {
			MainFrm.ErrObj.ProcError("NewAssenza","performCommand",_e);
			ReturnStatus= -1;
		}

		return (ReturnStatus);
	}

}
