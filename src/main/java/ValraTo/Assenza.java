/*
 * Wraps one row of QASS_ASSENZE as a framework document: the index constants, accessors and lazily
 * built static metadata map each property to its column, its linked TipoAssenza and its lookup
 * queries. SetMainFrm must run before any hook that uses MainFrm; the factory methods and Create
 * call it through the constructor. The load, validate and save hooks then do the work. AfterLoad
 * stores the loaded employee id in IDPERSOORIGI, which OnEndTrans restores if the user cleared the
 * field. BeforeSave and AfterLoad fill PERSONALE from PER_ANAGRAFICA, OnValidate enforces
 * mandatory descriptions, and AfterSave calls AssenzaQappdata.createForDate for the affected
 * dates.
 */
package ValraTo;

import QappCore.Personale;

import com.progamma.IDArray;
import com.progamma.IDCachedRowSet;
import com.progamma.IDConnection;
import com.progamma.IDL;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.IWebEntryPoint;
import com.progamma.doc.DOMDLinkedDoc;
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

public class Assenza extends IDDocument
{
  /**
   * Assigned only while still null, so later SetMainFrm calls keep the first entry point; most
   * hooks below dereference it without a null check.
   */
  private MyWebEntryPoint MainFrm;
  /**
   * Replaced by SetMainFrm whenever it is handed a meta DB with a larger DBSize than the one held
   * here.
   */
  private IMDBObj IMDB;  //Internal Meta DB Object

  
  /**
   * Null by default; when SetClassName sets it, CreateAssenza builds instances through the
   * application's document factory instead of calling the constructor.
   */
  private static String ClassName = null;

  /**
   * Indices 1 to 14 must match the SetProp indices in GetDOMD_Assenza and the branches in
   * SetPropByIndex, because the getters, setters and metadata all address the same slots through
   * them.
   */
  public static int ASSENZA_ID                                      = 1;
  public static int ASSENZA_IDTIPOASSENZA                           = 2;
  public static int ASSENZA_DATE                                    = 3;
  public static int ASSENZA_DESCRIPTION                             = 4;
  public static int ASSENZA_DURATION                                = 5;
  public static int ASSENZA_STARTTIME                               = 6;
  public static int ASSENZA_ENDTIME                                 = 7;
  public static int ASSENZA_IDPERSONALE                             = 8;
  public static int ASSENZA_CREADATETIME                            = 9;
  public static int ASSENZA_CREATEDBY                               = 10;
  public static int ASSENZA_LASMODDATTIM                            = 11;
  public static int ASSENZA_LASTMODIFIBY                            = 12;
  public static int ASSENZA_AUTHORILEVEL                            = 13;
  public static int ASSENZA_PERSONALE                               = 14;

  /**
   * MAX_VARS plus BASE_VARS sizes aVars in SetMainFrm, one slot per property index.
   */
  public static int MAX_VARS = 14;
  public static int BASE_VARS = 0;
  public static int BASE_COLLS = 0;

  /**
   * Built once by GetDOMD_Assenza and shared by every instance, so changes made through
   * SetPropertyConcept are seen by all of them.
   */
  private static DOMDObj MDOAssenza;


  /**
   * Each getter and setter pair reads or writes the property slot named by its ASSENZA_ constant,
   * passing false to ChangePropDirect in every case.
   */
  public IDVariant getID()
  {
    return GetPropDirect(ASSENZA_ID);
  }

  public void setID(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_ID, NewValue, false);
  }

  public IDVariant getIDTIPOASSENZA()
  {
    return GetPropDirect(ASSENZA_IDTIPOASSENZA);
  }

  public void setIDTIPOASSENZA(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_IDTIPOASSENZA, NewValue, false);
  }

  public IDVariant getDATE()
  {
    return GetPropDirect(ASSENZA_DATE);
  }

  public void setDATE(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_DATE, NewValue, false);
  }

  public IDVariant getDESCRIPTION()
  {
    return GetPropDirect(ASSENZA_DESCRIPTION);
  }

  public void setDESCRIPTION(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_DESCRIPTION, NewValue, false);
  }

  public IDVariant getDURATION()
  {
    return GetPropDirect(ASSENZA_DURATION);
  }

  public void setDURATION(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_DURATION, NewValue, false);
  }

  public IDVariant getSTARTTIME()
  {
    return GetPropDirect(ASSENZA_STARTTIME);
  }

  public void setSTARTTIME(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_STARTTIME, NewValue, false);
  }

  public IDVariant getENDTIME()
  {
    return GetPropDirect(ASSENZA_ENDTIME);
  }

  public void setENDTIME(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_ENDTIME, NewValue, false);
  }

  public IDVariant getIDPERSONALE()
  {
    return GetPropDirect(ASSENZA_IDPERSONALE);
  }

  public void setIDPERSONALE(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_IDPERSONALE, NewValue, false);
  }

  public IDVariant getCREADATETIME()
  {
    return GetPropDirect(ASSENZA_CREADATETIME);
  }

  public void setCREADATETIME(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_CREADATETIME, NewValue, false);
  }

  public IDVariant getCREATEDBY()
  {
    return GetPropDirect(ASSENZA_CREATEDBY);
  }

  public void setCREATEDBY(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_CREATEDBY, NewValue, false);
  }

  public IDVariant getLASMODDATTIM()
  {
    return GetPropDirect(ASSENZA_LASMODDATTIM);
  }

  public void setLASMODDATTIM(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_LASMODDATTIM, NewValue, false);
  }

  public IDVariant getLASTMODIFIBY()
  {
    return GetPropDirect(ASSENZA_LASTMODIFIBY);
  }

  public void setLASTMODIFIBY(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_LASTMODIFIBY, NewValue, false);
  }

  public IDVariant getAUTHORILEVEL()
  {
    return GetPropDirect(ASSENZA_AUTHORILEVEL);
  }

  public void setAUTHORILEVEL(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_AUTHORILEVEL, NewValue, false);
  }

  public IDVariant getPERSONALE()
  {
    return GetPropDirect(ASSENZA_PERSONALE);
  }

  public void setPERSONALE(IDVariant NewValue)
  {
    ChangePropDirect(ASSENZA_PERSONALE, NewValue, false);
  }


  public static void ImdbInit(IMDBObj IMDB)
  {
    //Called by the internal MetaDB only
  }

  public Assenza()
  {
  }

  /**
   * 
   * @param w - MainFrm
   * @param imdb
   */
  public Assenza(MyWebEntryPoint w, IMDBObj imdb)
  {
    super();
    //If called through Class.forName mainfrm must preserve its
    //null value so that SetMainFrm is not issued
    if (w != null)
      SetMainFrm(w, imdb);
  }

  /**
   * Runs its body only on the first call or when the meta DB grows. It allocates the property
   * array once, builds a fresh TipoAssenza, pushes the entry point and meta DB into each
   * collection, and finally calls the base class.
   */
  public void SetMainFrm(Object mainfrm, Object imdb)
  {
    // Example: with a stored DBSize of 10, a new meta DB of size 12 counts as changed and one of
    // size 8 does not; a null imdb never counts.
    boolean IMDBChanged = (imdb != null && (IMDB == null || ((IMDBObj)imdb).DBSize() > IMDB.DBSize()));

    if ((MainFrm == null) || IMDBChanged)
    {
      if (MainFrm == null)
      {
        MainFrm = (MyWebEntryPoint)mainfrm;
      }
      IMDB = (IMDBObj)imdb;
      // The null check keeps values already loaded when the method runs again after the meta DB
      // changes; MyMDOInit.Initialize only runs together with the allocation.
      if(aVars == null){
    	  aVars = new IDVariant[MAX_VARS + BASE_VARS];
		  MyMDOInit.Initialize(this);
  			}
      
 		// Replaces any TIPOASSENZA held so far with an empty instance; AfterLoad later swaps in
 		// the linked document read from the database.
 		TIPOASSENZA=new TipoAssenza(MainFrm,IMDB);
   			
 	DOMDObj MD = GetMD();
 	// Collections are numbered from 1, so the loop runs 1..GetNumColl inclusive; with a count of 0
 	// it does nothing.
 	for(int i=1; i<=MD.GetNumColl(); i++)
 	{
 		IDCollection c = GetCollByIndex(i);
 		c.set_MainFrm(MainFrm);
 		c.set_imdb(imdb);
 	}
 	TIPOASSENZA.SetMainFrm(MainFrm,IMDB);
 	
 	
      // The base class is updated last, after the collections and TIPOASSENZA have the new
      // references.
      super.SetMainFrm(mainfrm, imdb);
    }

  }

  public Object GetMainFrm()
  {
    return MainFrm;
  }
  
  /**
   * This accessor and the next ones (GetDocHelper, RefreshUI, GetModifiedList, GetSchemaCache)
   * read from the entry point and return null or do nothing while MainFrm is unset.
   */
  public IDDocHelper GetDocHelper()
  {
  	if ( MainFrm != null )
  		return MainFrm.DocHelper;
  	else
  		return null;
  }

  public Object GetIMDB()
  {
    return IMDB;
  }

  public void RefreshUI()
  {
    if( MainFrm != null )
      MainFrm.set_RefreshUI(true);
  }

  public LinkedList GetModifiedList()
  {
    if( MainFrm != null )
      return MainFrm.DOModifiedList;
    else
      return null;
  }

  public HashMap GetSchemaCache()
  {
    if( MainFrm != null )
      return MainFrm.SchemaCache;
    else
      return null;
  }

    /**
     * Uses the application's custom connection, opened when Open is true. Any exception, including
     * a NullPointerException when MainFrm is null, falls back to the base class connection.
     */
    public IDConnection GetDBObj(boolean Open)
    {
        try
        {
            return(Open ? MainFrm.CustomQualibusObject.DBO() : MainFrm.CustomQualibusObject.GetDB());
        }
        catch (Exception e)
        {
            return(super.GetDBObj(Open));
        }
    }

  /**
   * Synchronized lazy build: the first caller fills MDOAssenza and every later caller gets the
   * same object back. Property indices here mirror the ASSENZA_ constants.
   */
  public static synchronized DOMDObj GetDOMD_Assenza()
  {
  if( MDOAssenza != null )
    return MDOAssenza;
  MDOAssenza = new DOMDObj();
    MDOAssenza.ObjTag = "Assenza";
    MDOAssenza.ObjGUID = "CA1823DF-F38D-456D-A1B0-5C6E3622BFD9";
    MDOAssenza.UIName = "Assenza";
    MDOAssenza.Services = 33;
    MDOAssenza.BaseProps = 0;
    MDOAssenza.BaseOtherProps = 0;
    MDOAssenza.BaseColls = 0;
    MDOAssenza.FormName = "Assenze";
    MDOAssenza.DBCode = "QASS_ASSENZE";
    MDOAssenza.DBSchema = "..";
    MDOAssenza.SequenceCode = "QASS_ASSENZE_$F";
    MDOAssenza.DBType = 256;
    // Each query tests one key; ~~Name~~ markers are replaced with the named property's value when
    // run, and the last argument is passed to AddQuery unchanged.
    MDOAssenza.AddQuery("D95E85B8-CA0D-4F85-9D2E-D83265F9428C",
      "Assenze_PK",
      "select 1 from QASS_ASSENZE where IDASSENZA=~~ID~~",
      "",
      1);
    MDOAssenza.AddQuery("AD9B57E0-B9EC-4A0C-BD4E-1AD64B5A9009",
      "Assenze_TipoAssenza",
      "select 1 from QASS_TIPIASSENZA where IDTIPOASSENZA=~~IDTipoAssenza~~",
      "Tipo Assenza\u00A7",
      3);
    MDOAssenza.AddQuery("7787D9AB-5AF8-4714-9C88-6DB9CB5BD41E",
      "Assenze_Employee",
      "select 1 from PER_ANAGRAFICA where ID_DIPENDENTE=~~IDPersonale~~",
      "Employee\u00A7~~!IDPersonale~~=~~IDPersonale~~",
      3);
  // 14 regular properties match MAX_VARS; the 2 other properties are the ones served by
  // GetOtherPropByIndex and SetOtherPropByIndex.
  MDOAssenza.SetNumProp(14);
  MDOAssenza.SetNumOtherProp(2);
  DOMDProp MDP = null;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(1, MDP);
      MDP.Index = 1;
      MDP.ObjTag = "ID";
      MDP.Name = "ID";
      MDP.UIName = "ID";
      MDP.GUID = "096B7B3C-7320-4AF4-B5C7-6C5D378B591B";
      MDP.Visible = true;
      MDP.Concept = "DO_ID";
      MDP.DataType = 12;
      MDP.MaxLength = 20;
      MDP.vScale = 0;
      MDP.DBCode = "IDASSENZA";
      MDP.PK = true;
      MDP.Nullable = false;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(2, MDP);
      MDP.Index = 2;
      MDP.ObjTag = "IDTIPOASSENZA";
      MDP.Name = "IDTipoAssenza";
      MDP.UIName = "ID Tipo Assenza";
      MDP.GUID = "BBE35675-916E-4AC0-A0F8-0CF05045788B";
      MDP.Visible = true;
      MDP.Concept = "DO_ID";
      MDP.DataType = 12;
      MDP.MaxLength = 20;
      MDP.vScale = 0;
      // Ties IDTIPOASSENZA to the TipoAssenza document's ID property; GetLinkedDocument in
      // AfterLoad relies on this link to load TIPOASSENZA.
      DOMDLinkedDoc DOC = new DOMDLinkedDoc("TipoAssenza", 1);
      MDP.LinkedDoc = DOC;
      DOC.SetName("TipoAssenza");
      DOC.SetLinkedProp(0, TipoAssenza.TIPOASSENZA_ID, ASSENZA_IDTIPOASSENZA);
      MDP.DBCode = "IDTIPOASSENZA";
      MDP.FK = true;
      MDP.Nullable = false;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(3, MDP);
      MDP.Index = 3;
      MDP.ObjTag = "DATE";
      MDP.Name = "Date";
      MDP.UIName = "Date";
      MDP.GUID = "842F6428-23DE-4B10-A3A6-69628CC11D42";
      MDP.Visible = true;
      MDP.DataType = 6;
      MDP.MaxLength = 10;
      MDP.vScale = 0;
      MDP.DBCode = "DATEASSENZA";
      MDP.Nullable = false;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(4, MDP);
      MDP.Index = 4;
      MDP.ObjTag = "DESCRIPTION";
      MDP.Name = "Description";
      MDP.UIName = "Description";
      MDP.GUID = "22F6EEBE-2AAD-45C8-91A7-75BF1DA889EF";
      MDP.Visible = true;
      MDP.DataType = 9;
      MDP.MaxLength = 500;
      MDP.vScale = 0;
      MDP.DBCode = "DESCRIPTIONASSENZA";
    MDP = new DOMDProp();
    MDOAssenza.SetProp(5, MDP);
      MDP.Index = 5;
      MDP.ObjTag = "DURATION";
      MDP.Name = "Duration";
      MDP.UIName = "Duration";
      MDP.GUID = "E9FEB071-18FB-45F2-A002-C4489945D9AA";
      MDP.Visible = true;
      MDP.DataType = 2;
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      MDP.DBCode = "DURATIONASSENZA";
      MDP.Nullable = false;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(6, MDP);
      MDP.Index = 6;
      MDP.ObjTag = "STARTTIME";
      MDP.Name = "StartTime";
      MDP.UIName = "Start Time";
      MDP.GUID = "B56D03C3-533A-4272-8DFE-38DD040369FF";
      MDP.Visible = true;
      MDP.DataType = 7;
      MDP.MaxLength = 8;
      MDP.vScale = 0;
      MDP.DBCode = "STARTTIMEASSENZA";
    MDP = new DOMDProp();
    MDOAssenza.SetProp(7, MDP);
      MDP.Index = 7;
      MDP.ObjTag = "ENDTIME";
      MDP.Name = "EndTime";
      MDP.UIName = "End Time";
      MDP.GUID = "1A027CA7-0877-4029-B1D0-93EBEC93BF3D";
      MDP.Visible = true;
      MDP.DataType = 7;
      MDP.MaxLength = 8;
      MDP.vScale = 0;
      MDP.DBCode = "ENDTIMEASSENZA";
    MDP = new DOMDProp();
    MDOAssenza.SetProp(8, MDP);
      MDP.Index = 8;
      MDP.ObjTag = "IDPERSONALE";
      MDP.Name = "IDPersonale";
      MDP.UIName = "ID Personale";
      MDP.GUID = "A72EF2A7-3C6F-4397-8A6B-5D0B1F7D17A3";
      MDP.Visible = true;
      MDP.DataType = 1;
      MDP.MaxLength = 10;
      MDP.vScale = 0;
      MDP.DBCode = "ID_DIPENDENTE";
      MDP.FK = true;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(9, MDP);
      MDP.Index = 9;
      MDP.ObjTag = "CREADATETIME";
      MDP.Name = "Creationdate/time";
      MDP.UIName = "Creation date/time";
      MDP.GUID = "B1D4A821-2C72-41BC-8DC2-2DA1912556CB";
      MDP.Visible = true;
      MDP.Concept = "DO_CREATIME";
      MDP.Group = "User information";
      MDP.DataType = 8;
      MDP.MaxLength = 19;
      MDP.vScale = 0;
      MDP.DBCode = "CREATIONDATETIMEASSENZA";
      MDP.Nullable = false;
      MDP.HasDefault = true;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(10, MDP);
      MDP.Index = 10;
      MDP.ObjTag = "CREATEDBY";
      MDP.Name = "Createdby";
      MDP.UIName = "Created by";
      MDP.GUID = "FA923D57-07CC-4F49-9868-377537882A53";
      MDP.Visible = true;
      MDP.Concept = "DO_CREAUSER";
      MDP.Group = "User information";
      MDP.DataType = 12;
      MDP.MaxLength = 20;
      MDP.vScale = 0;
      MDP.DBCode = "CREATEDBYASSENZA";
    MDP = new DOMDProp();
    MDOAssenza.SetProp(11, MDP);
      MDP.Index = 11;
      MDP.ObjTag = "LASMODDATTIM";
      MDP.Name = "Lastmodifieddate/time";
      MDP.UIName = "Last modified date/time";
      MDP.GUID = "A59247F7-36CA-4304-AB00-ECC91DE9B350";
      MDP.Visible = true;
      MDP.Concept = "DO_LASTTIME";
      MDP.Group = "User information";
      MDP.DataType = 8;
      MDP.MaxLength = 19;
      MDP.vScale = 0;
      MDP.DBCode = "LASTMODIFIEDDATETIMEASSENZA";
    MDP = new DOMDProp();
    MDOAssenza.SetProp(12, MDP);
      MDP.Index = 12;
      MDP.ObjTag = "LASTMODIFIBY";
      MDP.Name = "Lastmodifiedby";
      MDP.UIName = "Last modified by";
      MDP.GUID = "D9934CC6-1FA1-4237-B50B-989E36927DA3";
      MDP.Visible = true;
      MDP.Concept = "DO_LASTUSER";
      MDP.Group = "User information";
      MDP.DataType = 12;
      MDP.MaxLength = 20;
      MDP.vScale = 0;
      MDP.DBCode = "LASTMODIFIEDBYASSENZA";
    MDP = new DOMDProp();
    MDOAssenza.SetProp(13, MDP);
      MDP.Index = 13;
      MDP.ObjTag = "AUTHORILEVEL";
      MDP.Name = "Authorizationlevel";
      MDP.UIName = "Authorization level";
      MDP.GUID = "B1EB0739-1F31-4EF0-92E7-3977A3AB4509";
      MDP.Visible = true;
      MDP.Concept = "DO_AUTLEVEL";
      MDP.Group = "User information";
      MDP.DataType = 1;
      MDP.MaxLength = 1;
      MDP.vScale = 0;
      MDP.DBCode = "AUTHORIZATIONLEVELASSENZA";
      MDP.Nullable = false;
      MDP.HasDefault = true;
    MDP = new DOMDProp();
    MDOAssenza.SetProp(14, MDP);
      MDP.Index = 14;
      MDP.ObjTag = "PERSONALE";
      MDP.Name = "Personale";
      MDP.UIName = "Personale";
      MDP.GUID = "F793B7C6-69F0-478B-A760-33872BA73E87";
      MDP.Visible = true;
      MDP.DataType = 9;
      MDP.MaxLength = 500;
      MDP.vScale = 0;
      MDP.DBCode = "PERSONALEASSENZA";
    // Other property 1 backs the private IDPERSOORIGI field and other property 2 backs the
    // TIPOASSENZA reference; their indices must match the switch in SetOtherPropByIndex.
    MDP = new DOMDProp();
    MDOAssenza.SetOtherProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "IDPERSOORIGI";
    MDP.Name = "IdPersonaleOriginal";
    MDP.UIName = "Id Personale Original";
    MDP.Description = "stores the original value of id personale";
    MDP.GUID = "DFF8A6FF-5252-45E4-A842-35324D99FAA7";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP.Private = true;
    MDP = new DOMDProp();
    MDOAssenza.SetOtherProp(2, MDP);
    MDP.Index = 2;
    MDP.ObjTag = "TIPOASSENZA";
    MDP.Name = "TipoAssenza";
    MDP.UIName = "Tipo Assenza";
    MDP.GUID = "5B8465E1-773C-4FBD-A49A-E09A4AA53F0B";
    MDP.Visible = true;
    MDP.DataType = 13;
    MDP.DataTypeName = "TipoAssenza";
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDOAssenza.SetNumColl(0);
  // Marks property 1, the IDASSENZA primary key, as the document's identifier.
  MDOAssenza.DocIDIdx = 1;
  return MDOAssenza;
  }

  
  /**
   * Returns the shared metadata after IOTConnector.InitMetadata has run against the current entry
   * point, which may be null.
   */
  public DOMDObj GetMD()
  {
  	DOMDObj md = GetDOMD_Assenza();
  	IOTConnector.InitMetadata(GetMainFrm(), md);
  	return md;
  }
  
  /**
   * Looks up metadata for another class through MyMDOInit and returns null, with a message on
   * stderr, if that lookup throws.
   */
  public DOMDObj GetMD(String ClassName)
  {
  	try
  	{
    return MyMDOInit.GetMetaData(ClassName);
  	}
  	catch(Exception e)
  	{
  		System.err.println("[Assenza.GetMD] Exception while computing MetaData: "+e);
  		return null;
  	}
  }

  /**
   * Tries MyMDOInit first and falls back to the entry point. If both give null, d.SetMainFrm
   * throws, and the catch prints the error and returns null.
   */
  public IDDocument CreateDocument(String ClassName)
  {
  	try
  	{
  		IDDocument d = MyMDOInit.CreateDocument(ClassName);
  		if(d==null && MainFrm!=null)
  			d = MainFrm.CreateDocument(ClassName);
  		d.SetMainFrm(MainFrm,IMDB);
  		return d;
  	}
  	catch(Exception e)
  	{
  		System.err.println("[Assenza.CreateDocument] Exception while creating document: "+e);
  		return null;
  	}
  }

  
  // *****************
  // Custom routines
  // *****************
  // Linked absence type, kept for easy access to its settings
  public TipoAssenza TIPOASSENZA = null;

  /**
   * Stamps the creation time with the current moment and sets authorization level 0 before the
   * base class applies its own defaults.
   */
  public void InitDefaults()
  {
    setCREADATETIME(IDL.Now());
    setAUTHORILEVEL(new IDVariant(0L));
    super.InitDefaults();
  }

  /**
   * Defaults go first so MDOInit.Init sees them already set.
   */
  public void Init() throws Exception
  {
    InitDefaults();
    MDOInit.Init(this);
  }

  /**
   * Any index outside 1 to 14 goes to the base class.
   */
  public void SetPropByIndex(int Idx, IDVariant NewValue)
  {
    if(Idx == ASSENZA_ID) setID(NewValue);
    else if(Idx == ASSENZA_IDTIPOASSENZA) setIDTIPOASSENZA(NewValue);
    else if(Idx == ASSENZA_DATE) setDATE(NewValue);
    else if(Idx == ASSENZA_DESCRIPTION) setDESCRIPTION(NewValue);
    else if(Idx == ASSENZA_DURATION) setDURATION(NewValue);
    else if(Idx == ASSENZA_STARTTIME) setSTARTTIME(NewValue);
    else if(Idx == ASSENZA_ENDTIME) setENDTIME(NewValue);
    else if(Idx == ASSENZA_IDPERSONALE) setIDPERSONALE(NewValue);
    else if(Idx == ASSENZA_CREADATETIME) setCREADATETIME(NewValue);
    else if(Idx == ASSENZA_CREATEDBY) setCREATEDBY(NewValue);
    else if(Idx == ASSENZA_LASMODDATTIM) setLASMODDATTIM(NewValue);
    else if(Idx == ASSENZA_LASTMODIFIBY) setLASTMODIFIBY(NewValue);
    else if(Idx == ASSENZA_AUTHORILEVEL) setAUTHORILEVEL(NewValue);
    else if(Idx == ASSENZA_PERSONALE) setPERSONALE(NewValue);
    else super.SetPropByIndex(Idx, NewValue);
  }

  /**
   * Holds the employee id as it was when loaded; written by StoreOriginalIdpersonale and read by
   * restoreOriginalIdpersonale.
   */
  private IDVariant IDPERSOORIGI = new IDVariant(0, 1);

  /**
   * Index 1 returns the live IDVariant, not a copy, so a caller changing it changes the stored
   * original id.
   */
  public Object GetOtherPropByIndex(int Idx)
  {
    if(Idx==1) return IDPERSOORIGI;
    // TIPOASSENZA is passed by reference
    else if(Idx==2) return TIPOASSENZA;
    else return super.GetOtherPropByIndex(Idx);
  }

  /**
   * Index 1 stores a copy of the given variant, while index 2 keeps the caller's TipoAssenza
   * object. Every index, these two included, is then passed to the base class. A value of the
   * wrong type throws ClassCastException.
   */
  public void SetOtherPropByIndex(int Idx, Object NewValue)
  {
    switch(Idx)
    {
      case 1:
        IDPERSOORIGI = new IDVariant((IDVariant)NewValue);
        break;
      // TIPOASSENZA is passed by reference
      case 2:
        TIPOASSENZA = ((TipoAssenza)NewValue);
        break;
    }
    super.SetOtherPropByIndex(Idx, NewValue);
  }
  
  public IDCollection GetCollByIndex(int Idx)
  {
    IDCollection c = super.GetCollByIndex(Idx);
    return c;
  }

  public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
  {
  }

  /**
   * SqlText is created fresh, so its first entry is null and the call goes to the base class.
   */
  public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
  {
    String[] SqlText = new String[6];
    if(SqlText[0]==null)
    {
      super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
      return;
    }

    StringBuffer SQL = new StringBuffer();
    for(int i=0; i<6; i++)
    {
      if(SqlText[i]==null)
        continue;
      SQL.append(SqlText[i]);
      if(i==2)
      {
        IDVariant AddWC = new IDVariant();
        DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
        if(AddWC.stringValue().length()>0)
        {
          if(SqlText[i].length() == 0)
            SQL.append(" where ");
          else
            SQL.append(" and ");
          SQL.append(AddWC);
        }
      }
    }
    SQLStmt.set(new IDVariant(SQL.toString()));
  }

  /**
   * Delegates validation to MDOInit with this document, the reason code and the error flag.
   */
  public void InternalValidate(int Reason, IDVariant bError)
  {
    MDOInit.InternalValidate(this, Reason, bError);
  }

  /**
   * Returns an empty string for every property index.
   */
  public String GetDBExpr(int PropIdx)
  {
    return "";
  }

  /**
   * Creates an instance with no entry point or meta DB, so the constructor skips SetMainFrm.
   */
  public static Assenza CreateAssenza()
  {
    return(CreateAssenza(null, null));
  }

  public static Assenza CreateAssenza(Object mainfrm, Object imdb)
  {
    return(CreateAssenza(mainfrm, imdb, null));
  }

  /**
   * Without a ClassName the constructor is used directly. Otherwise mainfrmCF stands in for a null
   * mainfrm, and with neither given the method returns null.
   */
  public static Assenza CreateAssenza(Object mainfrm, Object imdb, Object mainfrmCF)
  {
    Assenza newobj = null;
    if(ClassName == null)
    {
      newobj = new Assenza((MyWebEntryPoint)mainfrm, (IMDBObj)imdb);
    }
    else
    {
      if(mainfrm == null)
        mainfrm = mainfrmCF;
      if(mainfrm != null)
      {
		IWebEntryPoint app = ((IWebEntryPoint)mainfrm).GetApplication();
    	if ( ClassName.lastIndexOf('.') == -1 )
    		newobj = (Assenza)app.CreateDocument(ClassName);
    	else {
    		// Example: ClassName "Comp.Assenza" splits into namespace "Comp" and document name
    		// "Assenza"; a name without a dot goes straight to the application's CreateDocument.
    		String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.') ); 
    		WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
    		if ( cmp != null) 
    		  newobj = (Assenza)cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1 ));
    		else {
    			// An unknown component is logged with the class name as a parameter, and newobj
    			// stays null.
    			app.getDTTObj().AddMsg(1, "", 191, "CreateAssenza", "Can't find component "+CompNameSpace+" while handling Assenza class factory");
    			app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
    		}
    	}
      }
    }
    return newobj;
  }

  /**
   * Synchronized so that a new name is set under the class lock; CreateAssenza reads ClassName
   * without taking that lock.
   */
  public static synchronized void SetClassName(String cn)
  {
    ClassName = cn;
  }

  /**
   * Changes the concept of a property in the shared metadata, so every Assenza instance sees the
   * new value. PropIdx uses the same 1-based numbering as the ASSENZA_ constants.
   */
  public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
  {
    DOMDObj MD = GetDOMD_Assenza();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR)
    {
      MPR.Concept = Concept.stringValue();
    }
  }

  /**
   * OnShow may rewrite the form name taken from the metadata; an empty name means no form is
   * opened and null is returned.
   */
  public WebForm Show(int OpenAs)
  {
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);

    OnShow(ClassName);

    if (ClassName.stringValue().length() > 0)
      return(WebForm.NewInstance((WebEntryPoint)GetMainFrm(), (IMDBObj)GetIMDB(), ClassName.stringValue(), OpenAs, this));
    else
      return(null);
  }

  public static boolean IsMyInstance(Object obj)
  {
    return(obj instanceof Assenza);
  }
  
  /**
   * Example: with FullName true this returns "ValraTo.Assenza"; with false it returns "Assenza"
   * when Glb.ClassWithPackage reports a packaged class, and the full name otherwise.
   */
  public static String GetClassName(boolean FullName)
  {
    return(FullName ? Assenza.class.getName() :
        Glb.ClassWithPackage(Assenza.class) ?
            Assenza.class.getName().substring(Assenza.class.getPackage().getName().length()+1) :
            Assenza.class.getName());
  }
  
  
  /**
   * Computes the two virtual properties CREATION_DETAILS and MODIFICATION_DETAILS; any other name
   * leaves PropertyValue untouched.
   */
  public void OnGetNamedPropertyValue(IDVariant PropertyName, IDVariant PropertyValue)
  {
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try
  {
    TransCount = 0;
    // A switch on a constant with only a default case runs its body exactly once; break simply
    // leaves it.
    switch(1)
    {
      default:
        if(PropertyName.equals(new IDVariant("MODIFICATION_DETAILS")) || PropertyName.equals(new IDVariant("CREATION_DETAILS")))
        {
          IDVariant D = null;
          IDVariant v_USERNAME = null;
          IDVariant v_FORMATDATETI = null;
          IDVariant v_FORMATDETAIL = null;

          // CREATION_DETAILS takes the creation timestamp and creator, and any other matching name
          // takes the last-modified timestamp and user. The user name is trimmed on both sides.
          D = PropertyName.equals(new IDVariant("CREATION_DETAILS"), true)? this.getCREADATETIME() : this.getLASMODDATTIM();
          v_USERNAME = IDL.Trim(PropertyName.equals(new IDVariant("CREATION_DETAILS"), true)? this.getCREATEDBY() : this.getLASTMODIFIBY(), true, true);
          // The result reads as the user, then "il", then the date in the pattern dd/mm/yyyy
          // hh:nn, with |1 and |2 replaced in order.
          v_FORMATDATETI = IDL.Format(D, new IDVariant("dd/mm/yyyy hh:nn"), MainFrm);
          // "<user> il <date>"
          v_FORMATDETAIL = IDL.FormatMessage(new IDVariant("|1 il |2"), v_USERNAME, v_FORMATDATETI);
          PropertyValue.set(new IDVariant(v_FORMATDETAIL));
        }
        break;
    }
  }
  catch(Exception _e)
  {
    
    MainFrm.ErrObj.ProcError("Assenza", "OnGetNamedPropertyValue", _e);
    return;
  }
  }
  
  /**
   * Declares the type of both virtual properties by setting DataType to 5; other names leave the
   * definition unchanged.
   */
  public void OnGetNamedPropertyDefinition(IDVariant PropertyName, DOMDProp PropertyDefinition)
  {
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try
  {
    TransCount = 0;
    if(PropertyName.equals(new IDVariant("CREATION_DETAILS"), true) || PropertyName.equals(new IDVariant("MODIFICATION_DETAILS"), true))
    {
      PropertyDefinition.DataType = new IDVariant(5L).intValue();
    }
    return;
  }
  catch(Exception _e)
  {
    
    MainFrm.ErrObj.ProcError("Assenza", "OnGetNamedPropertyDefinition", _e);
    return;
  }
  }

  public void AfterLoad(IDVariant AlreadyLoaded, IDArray LoadedCollections)
  {
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try
  {
    TransCount = 0;
    // Load the linked absence type for easy access to its settings
    TIPOASSENZA = ((TipoAssenza)this.GetLinkedDocument(new IDVariant(0L).booleanValue(), new IDVariant(TipoAssenza.GetClassName(new IDVariant(0L).booleanValue())).stringValue()));
    // Fill in the employee's full name when it is missing
    if(IDL.NullValue(this.getPERSONALE(), new IDVariant("")).equals(new IDVariant(""), true))
    {
      // Runs only when the loaded PERSONALE is null or empty. This branch writes the looked-up
      // name straight to the table and does not change the in-memory PERSONALE value.
      IDVariant v_VFULLNAME = new IDVariant(0, 5);
      SQL = new StringBuffer();
      SQL.append("select ");
      SQL.append("  A.COGNOME + ' ' + A.NOME as COGEMPNOMEMP ");
      SQL.append("from ");
      SQL.append("  PER_ANAGRAFICA A ");
      // The employee id is formatted by IDL.CSql for the current connection before it is joined
      // into the statement.
      SQL.append("where (A.ID_DIPENDENTE = " + IDL.CSql(this.getIDPERSONALE(), 1, MainFrm.CustomQualibusObject.DBO()) + ") ");
      IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
      // The name is read only if the row set still has a row after the MoveNext step; otherwise
      // v_VFULLNAME keeps its initial value.
      if(!QV.EOF()) QV.MoveNext();
      if(!QV.EOF()) v_VFULLNAME = QV.Get("COGEMPNOMEMP", 5);
      QV.Close();
      SQL = new StringBuffer();
      SQL.append("update QASS_ASSENZE set ");
      SQL.append("  PERSONALEASSENZA = " + IDL.CSql(v_VFULLNAME, 0, MainFrm.CustomQualibusObject.DBO()) + " ");
      SQL.append("where (IDASSENZA = " + IDL.CSql(this.getID(), 0, MainFrm.CustomQualibusObject.DBO()) + ") ");
      // The update is limited to rows whose authorization level does not exceed the current user's
      // global level.
      SQL.append("and   (AUTHORIZATIONLEVELASSENZA <= " + IDL.CSql(new IDVariant(MainFrm.RolObj.glbAutLevel), 1, MainFrm.CustomQualibusObject.DBO()) + ") ");
      MainFrm.CustomQualibusObject.DBO().Execute(SQL);
    }

    // The original employee id must be stored after loading so that OnEndTrans can restore it;
    // SetOriginal then records the loaded values.
    StoreOriginalIdpersonale();
    SetOriginal();
    return;
  }
  catch(Exception _e)
  {
    
    MainFrm.ErrObj.ProcError("Assenza", "AfterLoad", _e);
    return;
  }
  }

  /**
   * Calls AssenzaQappdata.createForDate for the saved date. If the date changed, it also calls it
   * for the date the record had before. Example: an absence moved from one day to another leads to
   * one call for each day. Errors are rethrown rather than reported, so they propagate out of the
   * save.
   */
  public void AfterSave(IDVariant Cancel)
{
  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try
  {
    TransCount = 0;
    AssenzaQappdata.createForDate(this.getDATE(), MainFrm, IMDB);
  
    // GetPropOrigValue gives the date recorded at the last SetOriginal, which AfterLoad runs.
    IDVariant v_ORIGINALDATE = GetPropOrigValue(new IDVariant(ASSENZA_DATE).intValue());
    if (v_ORIGINALDATE.compareTo(this.getDATE(), true)!=0)
	  AssenzaQappdata.createForDate(v_ORIGINALDATE, MainFrm, IMDB);
    return;
  }
  catch(Exception _e)
  {
    throw new RuntimeException("AfterSave - " + _e.getMessage(), _e);
  }
}

  /**
   * Runs only when the description is null or empty. It then reads the absence type from the
   * database and rejects the record if that type requires a description.
   */
  public void OnValidate(IDVariant Reason, IDVariant Error, IDVariant Skip)
{

  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try
  {
    TransCount = 0;
    if(IDL.NullValue(this.getDESCRIPTION(), new IDVariant("")).equals(new IDVariant(""), true))
    {
      TipoAssenza v_TA = null;

      // A separate TipoAssenza is loaded by id here rather than using TIPOASSENZA, so the check
      // uses the type id currently set on the record.
      v_TA = new TipoAssenza(MainFrm, IMDB);
      v_TA.setID(new IDVariant(this.getIDTIPOASSENZA()));
      v_TA.LoadFromDB();
      // Some absence types require a description
      if(v_TA.getMANDATDESCRI().booleanValue())
      {
        this.AddDocError(new IDVariant("Per questo tipo di assenza è necessario specificare la descrizione").stringValue());
        // Setting Error to -1 marks validation as failed, alongside the message added to the
        // document.
        Error.set(new IDVariant(-1L));
      }
    }
    return;
  }
  catch(Exception _e)
  {
    
    MainFrm.ErrObj.ProcError("Assenza", "OnValidate", _e);
    return;
  }
  }

/**
 * In phase 0, and only for records not being deleted, refreshes PERSONALE from PER_ANAGRAFICA so
 * the stored name follows the current employee id. Errors are rethrown as RuntimeException.
 */
public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase)
{

  StringBuffer SQL = new StringBuffer();
  int TransCount = 0;
  int ReturnStatus = 0;
  try
  {
    TransCount = 0;
    if(Phase.equals(new IDVariant(0L), true))
    {
      if(!Deleted())
      {
        IDVariant v_VFULLNAME = new IDVariant(0, 5);
        SQL = new StringBuffer();
        SQL.append("select ");
        SQL.append("  A.COGNOME + ' ' + A.NOME as COGEMPNOMEMP ");
        SQL.append("from ");
        SQL.append("  PER_ANAGRAFICA A ");
        SQL.append("where (A.ID_DIPENDENTE = " + IDL.CSql(this.getIDPERSONALE(), 1, MainFrm.CustomQualibusObject.DBO()) + ") ");
        IDCachedRowSet QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
        if(!QV.EOF()) QV.MoveNext();
        if(!QV.EOF()) v_VFULLNAME = QV.Get("COGEMPNOMEMP", 5);
        QV.Close();
        // If no row matched, PERSONALE gets the initial value of v_VFULLNAME.
        this.setPERSONALE(new IDVariant(v_VFULLNAME));
      }
    }

    return;
  }
  catch(Exception _e)
  {
    throw new RuntimeException("BeforeSave - " + _e.getMessage(), _e);
  }
  }

/**
 * If the employee id was modified and now equals an empty IDVariant, the change is logged and the
 * id loaded from the database is put back.
 */
public void OnEndTrans(){

  	StringBuffer SQL = new StringBuffer();
  	int TransCount = 0;
  	int ReturnStatus = 0;
  	try
  	{
  		TransCount = 0;
	
		// A NULL employee chosen by the user is replaced by the original one
		if (WasModified(new IDVariant(ASSENZA_IDPERSONALE).intValue()) )
		{
  		    if(this.getIDPERSONALE().equals(new IDVariant(), true))
		    {	
		    	MainFrm.DTTObj.Add(new IDVariant("handling the fact the user chose a NULL value").stringValue(),
				          new IDVariant(999L).intValue(),
				          new IDVariant(2L).intValue());
				// restoreOriginalIdpersonale copies IDPERSOORIGI back even if it is null itself,
				// so a record never loaded keeps an empty employee id.
				restoreOriginalIdpersonale();
		    }						
		}
      	return;
  				
  	}
  	catch(Exception _e)
  	{
  		MainFrm.ErrObj.ProcError("Assenza", "OnEndTransaction", _e);
  		return;
  	}	
  }
 
 
  /**
   * Builds and initializes a new, unsaved absence from the given values, copying each variant.
   * IDPERSONALE stays unset when personale is null. A null type throws at type.getID(), and the
   * error is reported and null returned.
   */
  public static Assenza Create(IDVariant date, TipoAssenza type, IDVariant duration, IDVariant description, IDVariant startTime, IDVariant endTime, Personale personale, MyWebEntryPoint MainFrm, IMDBObj IMDB)
  {
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;
    try
    {
      TransCount = 0;
      Assenza A = null;

      A = new Assenza(MainFrm, IMDB);
      A.Init();
      A.setDATE(new IDVariant(date));
      A.setIDTIPOASSENZA(type.getID());
      A.TIPOASSENZA = type;
      A.setDURATION(new IDVariant(duration));
      // A null description becomes an empty string, and the result is trimmed on both sides.
      A.setDESCRIPTION(IDL.Trim(IDL.NullValue(description, new IDVariant("")), true, true));
      A.setSTARTTIME(new IDVariant(startTime));
      A.setENDTIME(new IDVariant(endTime));
      if(personale != null)
      {
        A.setIDPERSONALE(personale.getIDDIPENDENTE());
      }

      return A;
    }
    catch(Exception _e)
    {
      
      MainFrm.ErrObj.ProcError("Assenza", "Create", _e);
      return null;
    }
  }
  
  // Remembers the employee id as loaded, so it can be restored later
  private int StoreOriginalIdpersonale()
  {
      StringBuffer SQL = new StringBuffer();
      int TransCount = 0;
      int ReturnStatus = 0;
      try
      {
          TransCount = 0;
          // Copies the value so that later edits to IDPERSONALE do not change the stored original;
          // returns 0, or -1 after reporting an error.
          IDPERSOORIGI = new IDVariant(getIDPERSONALE());
          return 0;
      }
      catch(Exception _e)
      {

          MainFrm.ErrObj.ProcError("Assenza", "StoreOriginalIdpersonale", _e);
          return -1;
      }
  }
  
  private int restoreOriginalIdpersonale()
  {
      StringBuffer SQL = new StringBuffer();
      int TransCount = 0;
      int ReturnStatus = 0;
      try
      {
          TransCount = 0;
          // A null original is only logged here; the assignment below still runs.
          if(IDL.IsNull(IDPERSOORIGI))
          {
              MainFrm.DTTObj.Add(new IDVariant("IdPersonaleOriginal is null").stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());
          }

          // Copies the stored original, so IDPERSOORIGI keeps its own value after the restore;
          // returns 0, or -1 after reporting an error.
          this.setIDPERSONALE(new IDVariant(IDPERSOORIGI));
          return 0;
      }
      catch(Exception _e)
      {

          MainFrm.ErrObj.ProcError("Assenza", "restoreOriginalIdpersonale", _e);
          return -1;
      }
  }

}
