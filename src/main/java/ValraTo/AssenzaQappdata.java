/*
 * Keeps the application data record for absences and builds these records from the day's absences.
 * SetMainFrm wires an instance to a web entry point and an in-memory database, then passes the
 * parent's QappCore context to the superclass. Metadata is built once in a static cache and shared
 * by every instance. OnInit fills new records with defaults: style, application id, active flag
 * and a start and end time. The static createForDate deletes the date's existing absence records,
 * saves one record per matched employee absence, and then saves one summary record.
 */
package ValraTo;

import NESToolbox.SH;

import QappCore.QappData;
import QappCore.QappWeb;
import QappCore.Tools;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDMap;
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
import java.util.ListIterator;

public class AssenzaQappdata extends QappData
{


	/**
	 * Assigned only on the first SetMainFrm call that does any work; later calls keep it.
	 */
	private MyWebEntryPoint m_MainFrm;			// Link to WebEntryPoint obj
	private IMDBObj m_IMDB;						// Link to IMDB Object
	/**
	 * When null, the factory methods call the constructor directly; otherwise they build the class
	 * named here through the application or a component.
	 */
	private static String m_ClassName=null;
	/**
	 * MAX_VARS plus BASE_VARS gives the length of aVars; with the values shown, 0 + 30 = 30 slots.
	 */
	public static int MAX_VARS=0;
	public static int BASE_VARS=30;
	public static int BASE_COLLS=0;

	/*
	 * Default constructor
	 */
	public AssenzaQappdata()
	{
	}

	/*
	 * Hook for activities related to the in-memory database initialization.
	 */
	public static void ImdbInit(IMDBObj imdb) {

	}

	/*
	 * Constructor
	 */
	public AssenzaQappdata(MyWebEntryPoint mainfrm,IMDBObj imdb) 
	{
		// A null main frame leaves the instance unwired until SetMainFrm is called later.
		if (mainfrm != null) 
			SetMainFrm(mainfrm,imdb);
	}

	public void SetMainFrm(Object mainfrm,Object imdb)
	// set application context references
	{
		IDCollection c;
		// A new database counts as a change only when there is no current one, or when it is
		// larger by DBSize. For example, with a current size of 10, a size of 8 is ignored and a
		// size of 12 replaces it.
		boolean IMDBChanged=(imdb!=null) && ((m_IMDB==null) || (((IMDBObj)imdb).DBSize()>m_IMDB.DBSize()));
		if ((m_MainFrm==null) || IMDBChanged)
		{
			// The main frame is never replaced once set; only the IMDB reference moves to the
			// larger database.
			if (m_MainFrm==null)
				m_MainFrm=(MyWebEntryPoint)mainfrm;
			m_IMDB=(IMDBObj)imdb;
			// The variant array and the MyMDOInit initialization happen once per instance, on the
			// first call that gets past the check above.
			if (aVars==null)
			{
				aVars=new IDVariant[AssenzaQappdata.MAX_VARS+AssenzaQappdata.BASE_VARS];
				MyMDOInit.Initialize(this);
			}
			DOMDObj MD=GetMD();
			// Linked Objects: set MainFrm for Referenced Collections
			for (int i=1;i<=MD.GetNumColl();i++) {
				c=GetCollByIndex(i);
				c.set_MainFrm(m_MainFrm);
				c.set_imdb(imdb);
			}
			// The superclass gets the parent QappCore main frame and IMDB, not the arguments
			// passed in, so this requires m_MainFrm to be non-null.
			mainfrm=m_MainFrm.QappCoreObject.MainFrm; // Force default MainFrm and IMDB passed to parent
			imdb=m_MainFrm.QappCoreObject.IMDB;
			super.SetMainFrm(mainfrm,imdb);
		}
	}	
	
	public Object GetMainFrm() {
		return m_MainFrm;
	}

	public IDDocHelper GetDocHelper() {
		if (m_MainFrm!=null)
			return m_MainFrm.DocHelper;
		else
			return null;
	}

	public Object GetIMDB() {
		return m_IMDB;
	}
	
	public void RefreshUI() {
		if (m_MainFrm!=null)
			m_MainFrm.set_RefreshUI(true);
	}

	public LinkedList GetModifiedList() {
		if (m_MainFrm!=null)
			return m_MainFrm.DOModifiedList;
		else
			return null;
	}

	public HashMap GetSchemaCache() {
		if (m_MainFrm!=null)
			return m_MainFrm.SchemaCache;
		else
			return null;
	}
		
	public IDConnection GetDBObj(boolean Open) {
		return super.GetDBObj(Open);
	}
	
	/* 
	 * Cached MetaData Object
	 */
	private static DOMDObj m_AssenzaQappdata_MD;

	/*
	 * Gets the MetaData Object for the class AssenzaQappdata. It does not initialize the Column Definitions
	 */
	public synchronized static DOMDObj GetDOMD_AssenzaQappdata(){
		// The cache is filled by the first caller; the synchronized static method keeps concurrent
		// first calls from building two objects.
		if (m_AssenzaQappdata_MD!=null)	
			return m_AssenzaQappdata_MD;
		m_AssenzaQappdata_MD=new DOMDObj();
		m_AssenzaQappdata_MD.ObjTag="AssenzaQappdata";	
		m_AssenzaQappdata_MD.ObjGUID="EC72BB72-E551-47E9-806C-CFDCDAC607A0";
		m_AssenzaQappdata_MD.UIName="Assenza Qappdata";	
		m_AssenzaQappdata_MD.Services=0;
		m_AssenzaQappdata_MD.BaseProps=AssenzaQappdata.BASE_VARS;			
		m_AssenzaQappdata_MD.BaseOtherProps=0;
		m_AssenzaQappdata_MD.BaseColls=AssenzaQappdata.BASE_COLLS;
		// If the parent metadata lookup throws, the exception is swallowed and BaseMD is left
		// unchanged.
		try
		{
			// Chain BaseMD to parent DOMD if present 
			m_AssenzaQappdata_MD.BaseMD= QappCore.MyMDOInit.GetMetaData("QappData");
		} catch (Exception e) {}
		// This class declares no properties or collections of its own beyond the base counts set
		// above.
		m_AssenzaQappdata_MD.SetNumProp(0);
		m_AssenzaQappdata_MD.SetNumOtherProp(0);
		m_AssenzaQappdata_MD.SetNumColl(0);
		return m_AssenzaQappdata_MD;
	}
	
	/* 
	 * Gets the MetaData Object for the class AssenzaQappdata
	 */
	public DOMDObj GetMD(){
		DOMDObj md=GetDOMD_AssenzaQappdata();
		// Runs on every call, so the shared cached metadata is initialized against whichever main
		// frame this instance holds.
		IOTConnector.InitMetadata(GetMainFrm(),md);
		return md;
	}
	
	/* 
	 * Gets the MetaData Object for the specified ClassName
	 */
	public DOMDObj GetMD(String ClassName){
		try
		{
			return MyMDOInit.GetMetaData(ClassName);
		} catch (Exception e) {
			System.err.println("[AssenzaQappdata.GetMD] Exception while computing MetaData: "+e);
			return null;
		} 
	}

	/*
	 * Create a Document instance using the MyMDOInit factory method
	 */
	public IDDocument CreateDocument(String ClassName) {
		try
		{
			// The local factory is tried first; the main frame is tried only when that returns
			// null and a main frame exists.
			IDDocument d=MyMDOInit.CreateDocument(ClassName);
			if (d==null && m_MainFrm!=null)	// hand it over to parent
				d=m_MainFrm.CreateDocument(ClassName);
			// The new document inherits this instance's main frame and IMDB. Any exception is
			// logged to standard error and null is returned.
			d.SetMainFrm(m_MainFrm,m_IMDB);
			return d;
		} catch (Exception e) {
			System.err.println("[AssenzaQappdata.CreateDocument] Exception while creating document: "+e);
			return null;
		} 
	}

	public void InitDefaults()
	{
		super.InitDefaults();		// Call superclass initialization
	}
	
	/*
	 * This method initializes DOM defaults and then the metadata-driven settings. 
   	 */
	public void Init() throws Exception
	{
		// Defaults are applied before the metadata-driven initialization, so metadata settings can
		// override them.
		InitDefaults();
		MDOInit.Init(this);
	}
	
	@Override
	public void SetPropByIndex(int Idx, IDVariant NewValue) {

		super.SetPropByIndex(Idx, NewValue);
		
	}
	
	public Object GetOtherPropByIndex(int Idx)
	{

		return super.GetOtherPropByIndex(Idx);
		
	}

	@Override
	public void SetOtherPropByIndex(int Idx, Object NewValue) {

		super.SetOtherPropByIndex(Idx, NewValue);
		
	}
	
	/*
	 * Get a Collection property by its index
	 */
	@Override
	public IDCollection GetCollByIndex(int Idx) {

		return super.GetCollByIndex(Idx);
		
	}
		

	/*
	 * Returns the master query to be executed when loading the collection
	 */
	@Override
	public void GetMasterQuery(String[] SqlText,IDVariant MasterTableAlias,LinkedList ColAssignment)
	{
		super.GetMasterQuery(SqlText,MasterTableAlias,ColAssignment);
	}
	
	@Override
	public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc) {

		StringBuffer SQL;
		int i;
		String[] SqlText= new String[6];
		
		if (SqlText[0]==null) // No master query defined: let the superclass build the value source
		{
			super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);	
			return;
		}
		
		SQL= new StringBuffer();
		for(i=0;i<6;i++)
		{
			if (SqlText[i]!=null)
			{
				SQL.append(SqlText[i]);
				// Check for additional where clauses
				if (i==2)				
				{
					// where
					IDVariant AddWC=new IDVariant();
					DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()),new IDVariant(2L),AddWC);
					if (AddWC.stringValue().length()>0)
					{
						if (SqlText[i].length()==0)
							SQL.append(" where ");
						else
							SQL.append(" and ");
						SQL.append(AddWC);
					}
				}
			}
		}
		SQLStmt.set(new IDVariant(SQL.toString()));
	}
	
	/*
	 * Internal validation
	 */
	public void InternalValidate(int Reason, IDVariant bError) {

		// Validation is delegated entirely to the metadata-driven routine with the same reason and
		// error flag.
		MDOInit.InternalValidate(this,Reason,bError);
	
	}
	
	@Override
	public String GetDBExpr(int PropIdx) {

		return super.GetDBExpr(PropIdx);
		
	}
		
	/*
	 * Factory Method: Creates an instance of the AssenzaQappdata Document using the Class Name defined for instances of this document
	 */

	public static AssenzaQappdata CreateAssenzaQappdata()
	{
		return CreateAssenzaQappdata(null,null);
	}
	public static AssenzaQappdata CreateAssenzaQappdata(Object mainfrm,Object imdb)
	{
		return CreateAssenzaQappdata(mainfrm,imdb,null);
	}
	
	/* Creates the instance directly, or through the application or component factory when a class name has been set.
	 */
	public static AssenzaQappdata CreateAssenzaQappdata(Object mainfrm,Object imdb,Object mainfrmCF)
	{
		String CompNameSpace;
		AssenzaQappdata newobj=null;
		if (m_ClassName==null)
			newobj=new AssenzaQappdata((MyWebEntryPoint)mainfrm,(IMDBObj)imdb);
		else	// Factory Delivery
		{
			// The component-factory main frame is used only when no main frame was given. If both
			// are null, the method returns null.
			if (mainfrm==null)
				mainfrm=mainfrmCF;
			if (mainfrm!=null)
			{
				IWebEntryPoint app=((IWebEntryPoint)mainfrm).GetApplication();
				// A name without a dot is built by the application. A name such as "Comp.Cls" is
				// split at the last dot into namespace "Comp" and class "Cls".
				if (m_ClassName.lastIndexOf('.')==-1)
					newobj=(AssenzaQappdata)app.CreateDocument(m_ClassName);
				else
				{
					CompNameSpace=m_ClassName.substring(0,m_ClassName.lastIndexOf('.'));
					WebEntryPoint c=app.GetCompFromNameSpace(CompNameSpace);
					if (c!=null)
						newobj=(AssenzaQappdata)c.CreateDocument(m_ClassName.substring(m_ClassName.lastIndexOf('.')+1));
					else	// App Server Message
					{
						// When the component is missing, a message with the class name is added
						// and null is returned.
						app.getDTTObj().AddMsg(1,"",191,"CreateAssenzaQappdata", "Can't find component "+CompNameSpace+" while handling AssenzaQappdata class factory");
						app.getDTTObj().AddParameter("","","ClassName", m_ClassName);
					}
				}
			}
		}
		return newobj;
	}
	

	/*
	 * Sets a new class name for AssenzaQappdata instances
	 */
	public static synchronized void SetClassName(String cn)
	{
		m_ClassName=cn;
	}

	/*
	 * Assigns a custom concept to the property with the given index
	 */
	public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
	{
		// This changes the shared static metadata, so the new concept applies to every instance,
		// not only one.
		DOMDObj MD=GetDOMD_AssenzaQappdata();
		DOMDProp MPR=MD.GetProp(PropIdx.intValue());
		// Only the single property object is locked while its concept is replaced.
		synchronized (MPR){
			MPR.Concept=Concept.stringValue();
		}

	}
	
	/**
	 * Form Management: Get the Window associated with this Document
	 * @param OpenAs Type of Window to open
	 */
	public WebForm Show(int OpenAs)
	{
		WebForm f;
		DOMDObj MD=GetMD();
		IDVariant ClassName=new IDVariant(MD.FormName);
		// OnShow may change the form name; an empty result means no form is opened and null is
		// returned.
		OnShow(ClassName);
		if (ClassName.stringValue().length()>0)
			f=WebForm.NewInstance(((WebEntryPoint)GetMainFrm()),((IMDBObj)GetIMDB()),ClassName.stringValue(),OpenAs,this);
		else
			f=null;
		return f;
	}

	/*
	 * Returns true if obj is an instance of class AssenzaQappdata
	 */
	public static boolean IsMyInstance(Object obj){
		return obj instanceof AssenzaQappdata;
	}
	
	public static String GetClassName(boolean FullName)
	// Get Class name with package info
	{
		// With FullName true this returns "ValraTo.AssenzaQappdata". Otherwise, when
		// Glb.ClassWithPackage is true, the package name and its dot are cut off, leaving
		// "AssenzaQappdata".
		if (FullName)
			return AssenzaQappdata.class.getName();
		else
			return Glb.ClassWithPackage(AssenzaQappdata.class) ? 
				AssenzaQappdata.class.getName().substring(AssenzaQappdata.class.getPackage().getName().length()+1) :
					AssenzaQappdata.class.getName();
	}
	

	/*
	 * Raised when creating a new document: sets the default values of the absence Qapp
	 */
	public void OnInit() {
	
		
		StringBuffer	SQL=new StringBuffer();
		int TransCount=0;
		int ReturnStatus=0;
		
		try{
		
		TransCount=0;
		
		
		// The superclass defaults run first, so the values set below override them.
		super.OnInit();
		
		setSTYLEID(new IDVariant("AssenzeAssenza"));
		
		setKORDID(new IDVariant(43L));
		{
		
		QappWeb		v_QW=null;
		
		//--Get default objects for insert
		v_QW=QappWeb.getQappWeb(m_MainFrm.QappCoreObject.MainFrm.QAPPWEB.getNAME(),m_MainFrm.QappCoreObject.MainFrm,m_MainFrm.QappCoreObject.IMDB);
		
		
		// The application id comes from the QappWeb record looked up by the current application's
		// name.
		setIDAPPLICAZIO(v_QW.getID());
		
		} 
		
		
		setACTIVE(new IDVariant("Y"));
		
		{
		
		IDVariant		v_VINIZIOGIORN=new IDVariant(0,2);
		
		SQL=new StringBuffer();
		
		SQL.append("select ");
		
		SQL.append("  A.ORARIO_INIZIO as ORAINIDISPAR ");
		
		SQL.append("from ");
		
		SQL.append("  DIS_PARAMETRI A ");
		
		// DIS_PARAMETRI is read through the Qualibus connection. If the row checks find nothing,
		// the start hour keeps its default of 0.
		IDCachedRowSet	QV=m_MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
		
		// MoveNext runs once before the field is read, and the EOF test is repeated after it.
		if (! QV.EOF())
			QV.MoveNext();
		
		if (! QV.EOF())
			{
			v_VINIZIOGIORN=QV.Get("ORAINIDISPAR",2);
			
			}
		
		
		QV.Close();
		
		IDVariant		v_STARTWORKDAY=null;
		
		// Tools.floatToTime converts the numeric start hour into a time value.
		v_STARTWORKDAY=Tools.floatToTime(v_VINIZIOGIORN,m_MainFrm.QappCoreObject.MainFrm,m_MainFrm.QappCoreObject.IMDB);
		
		
		setSTARTTIME(new IDVariant(v_STARTWORKDAY));
		
		// This reads the STARTTIME just stored, so it must come after setSTARTTIME. The end time
		// is IDL.DateAdd with interval "n" and 30 applied to it.
		setENDTIME(IDL.DateAdd(new IDVariant("n"),new IDVariant(30L),super.getSTARTTIME()));
		
		}
		
		} 
		
		catch(Exception _e) 
		{
		
		// Any failure is reported to the error object and swallowed; fields already set before the
		// failure stay set.
		m_MainFrm.ErrObj.ProcError("AssenzaQappdata","OnInit", _e);
		
		} 
	
		
		} 




	// Static procedures & functions

	/*
	 * Create Assenze Qapps for all the day absences
	 * Returns 0 in case of no errors, -1 in case of errors
	 */
	public static int createForDate(IDVariant date, MyWebEntryPoint MainFrm, IMDBObj IMDB) {

		
		StringBuffer	SQL=new StringBuffer();
		int TransCount=0;
		int ReturnStatus=0;
		
		try
		{
		
		TransCount=0;
		
		
		
		{
		
		// Holds the date's Assenza records, sorted by absence type.
		IDCollection 		v_ASSENZEFORDA=new IDCollection();
		
		v_ASSENZEFORDA.Clear();
		v_ASSENZEFORDA.ClearSort();
		Assenza	_doc=new Assenza(MainFrm,IMDB); 
		String _sql="(DATEASSENZA = "+IDL.CSql(date,3,MainFrm.CustomQualibusObject.DBO())+")";
		v_ASSENZEFORDA.SortBy(Assenza.ASSENZA_IDTIPOASSENZA);

		// The filter compares DATEASSENZA to the date, converted to SQL through the custom
		// Qualibus connection.
		_doc.LoadCollectionBE(v_ASSENZEFORDA, false, 0,_sql);
		
		IDMap		v_DESCRIPTIMAP=null;
		
		// Maps each absence type description to the text gathered for it, which later feeds the
		// summary detail.
		v_DESCRIPTIMAP= new IDMap();
		
		SQL=new StringBuffer();
		
		SQL.append("delete from dbo.NGT_QAPPS_DATA ");
		
		// Existing records for this date with the style id that OnInit assigns are removed first.
		// Running the method twice for the same date therefore replaces its records instead of
		// adding to them.
		SQL.append("where (STYLE_ID = 'AssenzeAssenza') ");
		
		SQL.append("and   (DATE = "+IDL.CSql(date,3,MainFrm.QualibusDBObject.DBO())+") ");
		
		MainFrm.QualibusDBObject.DBO().Execute(SQL);
		
		ListIterator	L2=v_ASSENZEFORDA.GetLoopCollection().listIterator(); 
		
		
		while (L2.hasNext())
		{
		
		Assenza		 C2_ASSENZEFORDA=(Assenza)L2.next() ;
		
		{
		
		AssenzaQappdata			v_AQ=null;
		
		v_AQ= new AssenzaQappdata(MainFrm,IMDB);
		
		v_AQ.Init();
		
		v_AQ.setDATE(C2_ASSENZEFORDA.getDATE());
		
		IDVariant		v_VNAME=null;
		
		IDVariant		v_VIDUTENTE=null;
		
		// Absences with a staff id above 0 get their own saved record. The others only add their
		// own description to the type map, through the else branch.
		if ((C2_ASSENZEFORDA.getIDPERSONALE()).compareTo(new IDVariant(0L),true) > 0) 
		{
		
		v_VIDUTENTE=new IDVariant(0,1);
		
		v_VNAME=new IDVariant(0,5);
		
		SQL=new StringBuffer();
		
		SQL.append("select ");
		
		SQL.append("  A.COGNOME + ' ' + A.NOME as COGEMPNOMEMP, ");
		
		SQL.append("  A.ID_UTENTE as IDUTENTEMPLO ");
		
		SQL.append("from ");
		
		SQL.append("  PER_ANAGRAFICA A ");
		
		SQL.append("where (A.ID_DIPENDENTE = "+IDL.CSql(C2_ASSENZEFORDA.getIDPERSONALE(),1,MainFrm.CustomQualibusObject.DBO())+") ");
		
		IDCachedRowSet	QV=MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
		
		// The same single MoveNext and EOF pattern as in OnInit. If no row is reached, the name
		// stays empty and the user id stays 0.
		if (! QV.EOF())
			QV.MoveNext();
		
		if (! QV.EOF())
			{
			v_VNAME=QV.Get("COGEMPNOMEMP",5);
			
			v_VIDUTENTE=QV.Get("IDUTENTEMPLO",1);
			
			}
		
		
		QV.Close();
		
		
		// When no user with an id above 0 is found, nothing is saved and the type map is not
		// updated for this absence.
		if ((v_VIDUTENTE).compareTo(new IDVariant(0L),true) > 0) 
		{
		
		v_AQ.setMAINID(new IDVariant(v_VIDUTENTE));
		
		IDVariant		v_DESCRIPTION=null;
		
		// The description joins the absence type's description and the absence's own description
		// with " - ".
		v_DESCRIPTION=SH.Concat(C2_ASSENZEFORDA.TIPOASSENZA.getDESCRIPTION(),C2_ASSENZEFORDA.getDESCRIPTION(),new IDVariant(" - "),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB);
		
		IDVariant		v_DURATA=null;
		
		v_DURATA=IDL.FormatMessage(new IDVariant("|1 ore"),C2_ASSENZEFORDA.getDURATION());
		
		// Start and end times are copied only when the absence's start time differs from an empty
		// variant. Otherwise the record keeps the times Init gave it.
		if ((C2_ASSENZEFORDA.getSTARTTIME()).compareTo(new IDVariant(),true) != 0) 
		{
		
		v_AQ.setSTARTTIME(C2_ASSENZEFORDA.getSTARTTIME());
		
		v_AQ.setENDTIME(C2_ASSENZEFORDA.getENDTIME());
		
		} 
		
		
		v_AQ.setDESCRIPTION(SH.Concat(v_DESCRIPTION,v_DURATA,new IDVariant(" - "),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB));
		
		// PRIVATEDATA stores the source absence id, which links the saved record back to its
		// absence.
		v_AQ.setPRIVATEDATA(C2_ASSENZEFORDA.getID());
		
		v_AQ.SaveToDB();
		
		IDVariant		v_DESFORTHITYP=null;
		
		v_DESFORTHITYP=new IDVariant("");
		
		// The employee name is appended to the text already stored for this absence type, with ",
		// " between them.
		v_DESFORTHITYP=SH.Concat((v_DESCRIPTIMAP).get_Value(C2_ASSENZEFORDA.TIPOASSENZA.getDESCRIPTION()),v_VNAME,new IDVariant(", "),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB);
		
		(v_DESCRIPTIMAP).set_Value(C2_ASSENZEFORDA.TIPOASSENZA.getDESCRIPTION(),(v_DESFORTHITYP));
		
		} 
		
		
		} 
		else
			
			{
			
			IDVariant		v_DESFORTHITYP=null;
			
			v_DESFORTHITYP=new IDVariant("");
			
			v_DESFORTHITYP=SH.Concat((v_DESCRIPTIMAP).get_Value(C2_ASSENZEFORDA.TIPOASSENZA.getDESCRIPTION()),C2_ASSENZEFORDA.getDESCRIPTION(),new IDVariant(", "),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB);
			
			(v_DESCRIPTIMAP).set_Value(C2_ASSENZEFORDA.TIPOASSENZA.getDESCRIPTION(),(v_DESFORTHITYP));
			
			}
		
		} 
		} 

		IDVariant		v_DETAILFORBAC=null;
		
		v_DETAILFORBAC=new IDVariant(0,5);
		
		IDArray		v_IDA=null;
		
		v_IDA=(v_DESCRIPTIMAP).GetKeys();
		
		// The keys are walked by a variant counter from 0 up to, but not including, the key count.
		for (IDVariant		I=new IDVariant(0,1)
			;(I).compareTo(new IDVariant((v_IDA).Size()),true) < 0; I=IDL.Add(I,new IDVariant(1L)))
		{
		
		{
		
		IDVariant		v_TYPEDESCRIPT=null;
		
		v_TYPEDESCRIPT=(v_IDA).get_Value(I);
		
		IDVariant		v_PERSONALLIST=null;
		
		v_PERSONALLIST=(v_DESCRIPTIMAP).get_Value(v_TYPEDESCRIPT);
		
		// Each type adds a "type - list" line, and the lines are joined with a newline; for
		// example, two types give two lines.
		v_DETAILFORBAC=SH.Concat(v_DETAILFORBAC,IDL.FormatMessage(new IDVariant("|1 - |2"),v_TYPEDESCRIPT,v_PERSONALLIST),new IDVariant("\n"),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB);
		
		} 

		} 

		{
		
		AssenzaQappdata			v_AQ=null;
		
		// The summary record is saved only when the date has at least one absence, even if none of
		// them produced a per-employee record.
		if ((new IDVariant(v_ASSENZEFORDA.Count())).compareTo(new IDVariant(0L),true) > 0) 
		{
		
		v_AQ= new AssenzaQappdata(MainFrm,IMDB);
		
		v_AQ.Init();
		
		v_AQ.setDATE(new IDVariant(date));
		
		// The summary is assigned to the user id held in IDUTENTBACHE on the main frame.
		v_AQ.setMAINID(new IDVariant(MainFrm.MainFrm.IDUTENTBACHE));
		
		v_AQ.setDESCRIPTION(new IDVariant("Assenze"));
		
		// The joined lines pass through SH.ShortenWithEllipsis with the values 200 and 0 before
		// being stored as the detail.
		v_AQ.setDETAIL(SH.ShortenWithEllipsis(v_DETAILFORBAC,new IDVariant(200L),new IDVariant(0L),MainFrm.NESToolboxObject.MainFrm,MainFrm.NESToolboxObject.IMDB));
		
		v_AQ.SaveToDB();
		
		} 
		} 

		// 0 is returned only when every step has finished without an exception.
		return 0;
		
		}
		
		} 
		
		catch(Exception _e) 
		{
		
		// On any exception the error is reported and -1 is returned; the delete and any records
		// saved before the failure are kept.
		MainFrm.ErrObj.ProcError("AssenzaQappdata","createForDate", _e);
		
		return -1;
		
		} 
		

	}}


// AssenzaQappdata
