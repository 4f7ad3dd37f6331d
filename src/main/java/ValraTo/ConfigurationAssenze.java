/*
 * Holds the absence-module configuration as an IDDocument with six scalar properties and two
 * object properties (QAPPDATA and VISIBEMPLMAP), described by one lazily built, static metadata
 * object. getConfigurationAssenze is the usual entry point. It builds a ConfigurationQappdata row
 * keyed by the "Assenze" application, the style "AssenzeConfiguration" and main id 999, then tries
 * to load it. If loading throws, it initializes defaults and saves them. Saving runs BeforeSave,
 * which in phase 0 serializes the document with toJson into QAPPDATA's private data and writes
 * that row. SetMainFrm must run before OnInit or BeforeSave, because those paths dereference
 * MainFrm and QAPPDATA.
 */
package ValraTo;

import NESToolbox.DevTools;
import NESToolbox.SH;

import QappCore.QappWeb;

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

public class ConfigurationAssenze extends IDDocument
{
    /**
     * Set only once, by the first SetMainFrm call that passes the guard; later calls never replace
     * it.
     */
    private MyWebEntryPoint MainFrm;
    private IMDBObj IMDB;

    /**
     * Static and shared by all instances. When null the factory calls the constructor directly;
     * otherwise the factory resolves this name through the application or one of its components.
     */
    private static String ClassName = null;


/**
 * Property indexes 1 to 6 must match the Index values given to SetProp in
 * GetDOMD_ConfigurationAssenze, since GetPropDirect and ChangePropDirect address slots by these
 * numbers.
 */
static public int CONFIGASSENZ_CALCULATRULE = 1;

public IDVariant getCALCULATRULE()
{
    return GetPropDirect(CONFIGASSENZ_CALCULATRULE);
}

public void setCALCULATRULE(IDVariant NewValue)
{
    ChangePropDirect(CONFIGASSENZ_CALCULATRULE, NewValue, false);
}

static public int CONFIGASSENZ_DAYSPERWEEK = 2;

public IDVariant getDAYSPERWEEK()
{
    return GetPropDirect(CONFIGASSENZ_DAYSPERWEEK);
}

public void setDAYSPERWEEK(IDVariant NewValue)
{
    ChangePropDirect(CONFIGASSENZ_DAYSPERWEEK, NewValue, false);
}

static public int CONFIGASSENZ_HOURSPERWEEK = 3;

public IDVariant getHOURSPERWEEK()
{
    return GetPropDirect(CONFIGASSENZ_HOURSPERWEEK);
}

public void setHOURSPERWEEK(IDVariant NewValue)
{
    ChangePropDirect(CONFIGASSENZ_HOURSPERWEEK, NewValue, false);
}

static public int CONFIGASSENZ_ORDERBY = 4;

public IDVariant getORDERBY()
{
    return GetPropDirect(CONFIGASSENZ_ORDERBY);
}

public void setORDERBY(IDVariant NewValue)
{
    ChangePropDirect(CONFIGASSENZ_ORDERBY, NewValue, false);
}

static public int CONFIGASSENZ_VISIEMPLTYPE = 5;

public IDVariant getVISIEMPLTYPE()
{
    return GetPropDirect(CONFIGASSENZ_VISIEMPLTYPE);
}

public void setVISIEMPLTYPE(IDVariant NewValue)
{
    ChangePropDirect(CONFIGASSENZ_VISIEMPLTYPE, NewValue, false);
}

static public int CONFIGASSENZ_VISIEMPLSTAT = 6;

public IDVariant getVISIEMPLSTAT()
{
    return GetPropDirect(CONFIGASSENZ_VISIEMPLSTAT);
}

public void setVISIEMPLSTAT(IDVariant NewValue)
{
    ChangePropDirect(CONFIGASSENZ_VISIEMPLSTAT, NewValue, false);
}

static public void ImdbInit(IMDBObj imdb)
{
}

public ConfigurationAssenze()
{
    super();
}

public ConfigurationAssenze(MyWebEntryPoint w, IMDBObj imdb)
{
    super();
    // With a null entry point nothing is bound, so aVars and QAPPDATA stay unset until SetMainFrm
    // is called.
    if (w != null) SetMainFrm(w, imdb);
}

public void SetMainFrm(Object mainfrm, Object imdb)
{
    // Rebinding happens only for a non-null imdb when there is no current one, or when the new one
    // reports a larger DBSize. For example, current size 10 and new size 12 rebinds, while a new
    // size of 8 is ignored once MainFrm is set.
    boolean IMDBChanged = imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
    if (MainFrm == null || IMDBChanged)
    {
        if (MainFrm == null) MainFrm = (MyWebEntryPoint) mainfrm;
        IMDB = (IMDBObj) imdb;
        // The property slot array is allocated once, with MAX_VARS + BASE_VARS = 6 entries, and is
        // followed by the library initialization. Later rebinds keep the existing values.
        if (aVars == null)
        {
            aVars = new IDVariant[MAX_VARS + BASE_VARS];
            MyMDOInit.Initialize(this);
        }
        // Each rebind replaces QAPPDATA with a fresh object bound to the current entry point and
        // IMDB, so references to the previous one stop tracking this document.
        QAPPDATA = new ConfigurationQappdata(MainFrm, IMDB);
        DOMDObj MD = GetMD();
        // Collections are numbered from 1. The metadata built here declares zero collections, so
        // this loop has no work unless the metadata is changed.
        for(int i=1; i<=MD.GetNumColl(); i++)
        {
            IDCollection c = GetCollByIndex(i);
            c.set_MainFrm(MainFrm);
            c.set_imdb(imdb);
        }
        QAPPDATA.SetMainFrm(MainFrm, IMDB);
        // The base class is bound last, after QAPPDATA and every collection already point at the
        // new context.
        super.SetMainFrm(mainfrm, imdb);
    }
}

public Object GetMainFrm()
{
    return MainFrm;
}

/**
 * This getter and the ones below forward to the entry point's shared objects and return null
 * before SetMainFrm has bound one.
 */
public IDDocHelper GetDocHelper()
{
    if (MainFrm != null) return MainFrm.DocHelper;
    return null;
}

public Object GetIMDB()
{
    return IMDB;
}

public void RefreshUI()
{
    if (MainFrm != null) MainFrm.set_RefreshUI(true);
}

public LinkedList GetModifiedList()
{
    if (MainFrm != null) return MainFrm.DOModifiedList;
    return null;
}

public HashMap GetSchemaCache()
{
    if (MainFrm != null)return MainFrm.SchemaCache;
    return null;
}

public IDConnection GetDBObj(boolean Open)
{
    return super.GetDBObj(Open);
}

/**
 * Process-wide cache shared by every instance. SetPropertyConcept mutates it in place.
 */
private static DOMDObj MDOConfigurationAssenze = null;

/**
 * Synchronized so that concurrent first calls build a single metadata object; every later call
 * returns the cached one unchanged.
 */
static public synchronized DOMDObj GetDOMD_ConfigurationAssenze()
{
    if (MDOConfigurationAssenze != null) return MDOConfigurationAssenze;
    MDOConfigurationAssenze = new DOMDObj();
    MDOConfigurationAssenze.ObjTag = "ConfigurationAssenze";
    MDOConfigurationAssenze.ObjGUID = "61D24BF8-EE8F-430C-8F56-9430E853F307";
    MDOConfigurationAssenze.UIName = "Configuration Assenze";
    MDOConfigurationAssenze.Services = 0;
    MDOConfigurationAssenze.BaseProps = 0;
    MDOConfigurationAssenze.BaseOtherProps = 0;
    MDOConfigurationAssenze.BaseColls = 0;
    MDOConfigurationAssenze.FormName = "GlobalConfiguration";
    // Six ordinary properties and two object properties are declared here. The counts must cover
    // every index passed to SetProp and SetOtherProp below.
    MDOConfigurationAssenze.SetNumProp(6);
    MDOConfigurationAssenze.SetNumOtherProp(2);
    DOMDProp MDP = new DOMDProp();
    MDOConfigurationAssenze.SetProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "CALCULATRULE";
    MDP.Name = "CalculationRule";
    MDP.UIName = "Calculation Rule";
    MDP.GUID = "F45E43E1-C872-437B-AAC1-B2887A288372";
    // Pairs of quoted strings form the allowed values; OnInit picks "Standard", which appears in
    // this list.
    MDP.Domain = "\"Standard (ore lavorative settimanali / giorni lavorativi)\",\"Standard\",\"Personalizzata (per ogni personale è possibile specificare le ore lavorative)\",\"Personwise\"";
    MDP.DataType = 5;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOConfigurationAssenze.SetProp(2, MDP);
    MDP.Index = 2;
    MDP.ObjTag = "DAYSPERWEEK";
    MDP.Name = "DaysPerWeek";
    MDP.UIName = "Giorni di lavoro settimanali";
    MDP.GUID = "37AFBE60-210E-434B-8BBA-B6CFB02C0FB9";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOConfigurationAssenze.SetProp(3, MDP);
    MDP.Index = 3;
    MDP.ObjTag = "HOURSPERWEEK";
    MDP.Name = "HoursPerWeek";
    MDP.UIName = "Ore di lavoro settimanali";
    MDP.GUID = "C5856CD8-0C44-4F3C-923D-90002A56F66B";
    MDP.DataType = 1;
    MDP.MaxLength = 9;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOConfigurationAssenze.SetProp(4, MDP);
    MDP.Index = 4;
    MDP.ObjTag = "ORDERBY";
    MDP.Name = "OrderBy";
    MDP.UIName = "Order By";
    MDP.GUID = "E3F8D0C3-A67F-4542-B8B5-1543241272BB";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOConfigurationAssenze.SetProp(5, MDP);
    MDP.Index = 5;
    MDP.ObjTag = "VISIEMPLTYPE";
    MDP.Name = "VisibleEmployeeTypes";
    MDP.UIName = "Visible Employee Types";
    MDP.GUID = "180495D9-9666-470A-9244-F1EA8BE2B82A";
    MDP.DataType = 5;
    MDP.MaxLength = 1000;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    // Object property 1 is QAPPDATA and object property 2 is VISIBEMPLMAP, matching the switch
    // cases in GetOtherPropByIndex and SetOtherPropByIndex.
    MDOConfigurationAssenze.SetOtherProp(1, MDP);
    MDP.Index = 1;
    MDP.ObjTag = "QAPPDATA";
    MDP.Name = "Qappdata";
    MDP.UIName = "Qappdata";
    MDP.GUID = "5AA34703-2210-4828-94C9-8C44038466E6";
    MDP.DataType = 13;
    MDP.DataTypeName = "ConfigurationQappdata";
    MDP.MaxLength = 10;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    // Declared after an object property, which is harmless because each property's position comes
    // from its explicit index, not from the order of these calls.
    MDOConfigurationAssenze.SetProp(6, MDP);
    MDP.Index = 6;
    MDP.ObjTag = "VISIEMPLSTAT";
    MDP.Name = "VisibleEmployeeStates";
    MDP.UIName = "Visible Employee States";
    MDP.GUID = "857DF7D8-C878-43AD-AC40-A24D48D6BFAF";
    MDP.DataType = 5;
    MDP.MaxLength = 50;
    MDP.vScale = 0;
    MDP = new DOMDProp();
    MDOConfigurationAssenze.SetOtherProp(2, MDP);
    MDP.Index = 2;
    MDP.ObjTag = "VISIBEMPLMAP";
    MDP.Name = "VisibleEmployeeMap";
    MDP.UIName = "Visible Employee Map";
    MDP.GUID = "F436A0FF-6BC8-44CA-A40A-B6E62CA2D926";
    MDP.DataType = 13;
    MDP.DataTypeName = "IDMap";
    MDP.MaxLength = 10;
    MDP.vScale = 0;
    MDOConfigurationAssenze.SetNumColl(0);
    return MDOConfigurationAssenze;
}

public DOMDObj GetMD()
{
    DOMDObj md = GetDOMD_ConfigurationAssenze();
    // The shared cached metadata is passed through IOTConnector for the current entry point on
    // every call.
    IOTConnector.InitMetadata(GetMainFrm(), md);
    return md;
}

/**
 * Errors from the library lookup are printed to standard error and turned into a null result
 * instead of being thrown.
 */
public DOMDObj GetMD(String ClassName)
{
    try
    {
        return MyMDOInit.GetMetaData(ClassName);
    }
    catch (Exception e)
    {
        System.err.println("[ConfigurationAssenze.GetMD] Exception while computing MetaData: " + e);
        return null;
    }
}

public IDDocument CreateDocument(String ClassName)
{
    try
    {
        // Library classes are tried first, then the entry point's own classes, and the result is
        // bound to this document's entry point and IMDB.
        IDDocument d = MyMDOInit.CreateDocument(ClassName);
        // If not found in the library search in the user classes
        if (d == null && MainFrm != null)
            d = MainFrm.CreateDocument(ClassName);
        d.SetMainFrm(MainFrm, IMDB);
        return d;
    }
    catch (Exception e)
    {
        System.err.println("[ConfigurationAssenze.CreateDocument] Exception while creating document: " + e);
        return null;
    }
}

public void InitDefaults()
{
    super.InitDefaults();
}

/**
 * Defaults are applied first, then library initialization runs on the document.
 */
public void Init() throws Exception
{
    InitDefaults();
    MDOInit.Init(this);
}

static public int MAX_VARS = 6;

static public int BASE_VARS = 0;

static public int BASE_COLLS = 0;

/**
 * Indexes 1 to 6 go through the typed setters; any other index is passed to the base class
 * unchanged.
 */
public void SetPropByIndex(int Idx, IDVariant NewValue)
{
    if (Idx == CONFIGASSENZ_CALCULATRULE)
        setCALCULATRULE(NewValue);
    else if (Idx == CONFIGASSENZ_DAYSPERWEEK)
        setDAYSPERWEEK(NewValue);
    else if (Idx == CONFIGASSENZ_HOURSPERWEEK)
        setHOURSPERWEEK(NewValue);
    else if (Idx == CONFIGASSENZ_ORDERBY)
        setORDERBY(NewValue);
    else if (Idx == CONFIGASSENZ_VISIEMPLTYPE)
        setVISIEMPLTYPE(NewValue);
    else if (Idx == CONFIGASSENZ_VISIEMPLSTAT)
        setVISIEMPLSTAT(NewValue);
    else super.SetPropByIndex(Idx, NewValue);
}

/**
 * Created by SetMainFrm. It stays null on a document built without an entry point, and the save
 * and init paths dereference it.
 */
public ConfigurationQappdata QAPPDATA = null;

public IDMap VISIBEMPLMAP = new IDMap();

public Object GetOtherPropByIndex(int Idx)
{
    switch(Idx)
    {
        case 1:
            return QAPPDATA;
        case 2:
            return VISIBEMPLMAP;
        default:
            return super.GetOtherPropByIndex(Idx);
    }
}

/**
 * The local field is updated first and the base class is notified afterwards for every index,
 * including indexes not handled by this switch.
 */
public void SetOtherPropByIndex(int Idx, Object NewValue)
{
    switch(Idx)
    {
        case 1:
            QAPPDATA = (ConfigurationQappdata) NewValue;
            break;
        case 2:
            VISIBEMPLMAP = (IDMap) NewValue;
            break;
    }
    super.SetOtherPropByIndex(Idx, NewValue);
}

public IDCollection GetCollByIndex(int Idx)
{
    return super.GetCollByIndex(Idx);
}

public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, LinkedList ColAssignment)
{
}

public void GetValueSource(IDVariant SQLStmt, LinkedList ColAssignment, IDCollection Coll, IDDocument DummyDoc)
{
    String[] SqlText = new String[6];
    if (SqlText[0] == null) // If 0th is null all are null
    {
        super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
        return;
    }
    StringBuffer SQL = new StringBuffer();
    for(int i=0; i<6; i++)
    {
        if (SqlText[i] != null)
        {
            SQL.append(SqlText[i]);
            if (i == 2)
            {
                IDVariant AddWC = new IDVariant();
                DummyDoc.OnSQLQuery(new IDVariant(SQL.toString()), new IDVariant(2L), AddWC);
                if (AddWC.stringValue().length() > 0)
                {
                    if (SqlText[i].length() == 0)
                        SQL.append(" where ");
                    else SQL.append(" and ");
                    SQL.append(AddWC);
                }
            }
        }
    }
    SQLStmt.set (new IDVariant(SQL.toString()));
}

/**
 * Validation is fully delegated to the library with the caller's reason code and error flag.
 */
public void InternalValidate(int Reason, IDVariant bError)
{
    MDOInit.InternalValidate(this, Reason, bError);
}

public String GetDBExpr(int PropIdx)
{
    return "";
}

public static ConfigurationAssenze CreateConfigurationAssenze()
{
    return CreateConfigurationAssenze(null, null);
}

public static ConfigurationAssenze CreateConfigurationAssenze(Object mainfrm, Object imdb)
{
    return ConfigurationAssenze.CreateConfigurationAssenze(mainfrm, imdb, null);
}

/**
 * If ClassName is set and both entry-point arguments are null, no document is created and null is
 * returned.
 */
public static ConfigurationAssenze CreateConfigurationAssenze(Object mainfrm, Object imdb, Object mainfrmCF)
{
    ConfigurationAssenze newobj = null;
    if (ClassName == null) newobj = new ConfigurationAssenze((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
    else
    {
        if (mainfrm == null) // In case we are called from class factory
        { // we take the mainfrm of the component
            // The class-factory entry point is used only when no explicit entry point was passed.
            mainfrm = mainfrmCF;
        }
        if (mainfrm != null)
        {
            IWebEntryPoint app = ((IWebEntryPoint) mainfrm).GetApplication();
            // A name without a dot is created by the application itself.
            if (ClassName.lastIndexOf('.') == -1) newobj = (ConfigurationAssenze) app.CreateDocument(ClassName);
            else
            {
                // A dotted name is split at its last dot, so "Comp.Sub.MyConf" looks up the
                // component "Comp.Sub" and creates "MyConf" in it.
                String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
                WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
                if (cmp == null)
                {
                    // When the component is missing, a message and the class name are recorded and
                    // the method returns null.
                    app.getDTTObj().AddMsg(1, "", 191, "CreateConfigurationAssenze", "Can't find component " + CompNameSpace + " while handling ConfigurationAssenze class factory");
                    app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
                }
                else newobj = (ConfigurationAssenze) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
            }
        }
    }
    return newobj;
}

/**
 * Synchronized writer for the static factory name; it affects every later factory call in the
 * process.
 */
public static synchronized void SetClassName(String cn)
{
    ClassName = cn;
}

/**
 * PropIdx is used directly as the metadata index, so valid values are 1 to 6. The change applies
 * to the shared metadata and therefore to every instance.
 */
public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
{
    DOMDObj MD = GetDOMD_ConfigurationAssenze();
    DOMDProp MPR = MD.GetProp(PropIdx.intValue());
    synchronized(MPR)
    {
        MPR.Concept = Concept.stringValue();
    }
}

/**
 * OnShow may rewrite the form name, which starts as "GlobalConfiguration". An empty name means no
 * form is opened and null is returned.
 */
public WebForm Show(int OpenAs)
{
    DOMDObj MD = GetMD();
    IDVariant ClassName = new IDVariant(MD.FormName);
    OnShow(ClassName);
    if (ClassName.stringValue().length() > 0)
        return WebForm.NewInstance((WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this);
    else return null;
}

public static boolean IsMyInstance(Object obj)
{
    return obj instanceof ConfigurationAssenze;
}

public static String GetClassName(boolean FullName)
{
    // With FullName true the result is "ValraTo.ConfigurationAssenze". Otherwise, when
    // Glb.ClassWithPackage reports true, the package prefix and its dot are stripped, giving
    // "ConfigurationAssenze".
    return FullName ? ConfigurationAssenze.class.getName() : Glb.ClassWithPackage(ConfigurationAssenze.class) ? ConfigurationAssenze.class.getName().substring(ConfigurationAssenze.class.getPackage().getName().length() + 1) : ConfigurationAssenze.class.getName();
}

/***
 * Procedura richiamata poco prima del salvataggio. *
 * Nella fase 0 salva la configurazione in formato JSON nella tabella QAPPDATA. *
 * Eventuali errori vengono rilanciati come RuntimeException. *
 */
public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase)
{
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0; // Transaction managed by db
        // Only phase 0 serializes and saves; other phases do nothing here.
        if (Phase.equals ((new IDVariant(0L)), true))
        {
            //saving the JSON string
            QAPPDATA.setPRIVATEDATA(toJson());
            // The serialized document must be stored in QAPPDATA before that row is saved, or the
            // stored configuration would lag behind the current values.
            QAPPDATA.SaveToDB(new IDVariant(0L).intValue());
        }
    }
    catch(Exception _e)
    {
        // Any failure is rethrown unchecked, with its message prefixed by the method name and the
        // original exception kept as the cause, so the surrounding save sees it.
        throw new RuntimeException ("BeforeSave - " + _e.getMessage(), _e);
    }
}

/***
 * imposta i valori di default della configurazione *
 */
public void OnInit()
{
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0; // Transaction managed by db

        //settiamo i valori Default
        this.setDAYSPERWEEK(new IDVariant(5L));
        // Defaults set here are 5 days and 40 hours per week, alphabetical ordering, and visible
        // state "1".
        this.setHOURSPERWEEK(new IDVariant(40L));
        this.setORDERBY(new IDVariant("Alfabetico"));
        this.setVISIEMPLSTAT(IDL.ToString(new IDVariant("1")));
            //prendo i tipi di anagrafica visibili
            SQL = new StringBuffer();
            SQL.append("select ");
            SQL.append("  CONVERT (varchar(8000), A.ID_TIPO_ANAGR) as VID ");
            SQL.append("from ");
            SQL.append("  PER_TIPI_ANAGR A ");
            // Requires MainFrm to be bound; the query returns every employee-type id converted to
            // text under the column VID.
            IDCachedRowSet C2 = MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
            C2.setColUnbound(1, true);
            if (! C2.EOF() ) C2.MoveNext();
            while ( ! C2.EOF( ))
            {
                // Each row's VID is appended to the current VISIEMPLTYPE value through SH.Concat
                // with ";" passed as the separator argument, so the list grows row by row.
                this.setVISIEMPLTYPE (SH.Concat( this.getVISIEMPLTYPE() , C2.Get("VID") , new IDVariant(";") , MainFrm.NESToolboxObject.MainFrm , MainFrm.NESToolboxObject.IMDB ));
                C2.MoveNext();
            }
            C2.Close();
        // "Standard" is one of the values listed in the CALCULATRULE domain.
        this.setCALCULATRULE(new IDVariant("Standard"));

        //riempimento della tabella QAPPDATA (OtherProp)
        this.QAPPDATA.Init();
        // toJson runs only after every default above is set, so the stored private data reflects
        // the complete default configuration.
        this.QAPPDATA.setPRIVATEDATA(toJson());
    }
    catch(Exception _e)
    {
        // Errors are reported through the entry point's error object instead of propagating, so a
        // failed query can leave later defaults unset.
        MainFrm.ErrObj.ProcError ("ConfigurationAssenze","OnInit",_e);
    }
}

/***
 * Procedura per reperire il documento di configurazione per l'applicazione di Assenze *
 * salva la configurazione di default nella tabella (se non la trova)  *
 * @return ConfigurationAssenze
 */
public static ConfigurationAssenze getConfigurationAssenze(MyWebEntryPoint MainFrm, IMDBObj IMDB)
{
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        TransCount = 0; // Transaction managed by db

        ConfigurationAssenze v_CONFASSENZE = null;
        // This fresh document is returned only when loading fails; on success it is replaced by
        // the object produced from the loaded row.
        v_CONFASSENZE = new ConfigurationAssenze(MainFrm,IMDB);

        //opens the AssenzeConfiguration of the application
        //SE NON SI RIESCE SI CREA AUTOMATICAMENTE
        DevTools.ToBeReviewed(new IDVariant("in the next line we now pass 'Assenze', befoer it was QappCore.QappWeb.QappName but since we not i is Assenze it is safer, when doing temp 2024 version for NES this gave issue so i wrote assenze also in dev. Luca"), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);
        QappWeb v_QW = null;
        // The application record is looked up by the fixed name "Assenze".
        v_QW = QappWeb.getQappWeb(new IDVariant("Assenze"), MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);

        ConfigurationQappdata v_QAD = null;
        v_QAD = new ConfigurationQappdata(MainFrm,IMDB);
        // These three values together identify the single configuration row: the application's ID,
        // the style "AssenzeConfiguration" and main id 999.
        v_QAD.setIDAPPLICAZIO(v_QW.getID());
        v_QAD.setSTYLEID(new IDVariant("AssenzeConfiguration"));
        v_QAD.setMAINID(new IDVariant(999L));
        try
        {
            // Any exception from the load or from the conversion into a document, not only a
            // missing row, leads to the default-and-save branch below.
            v_QAD.LoadFromDB();

            //turns the json fields in values of the specific document
            //in this case a json load
                v_CONFASSENZE = v_QAD.getConfiguration();
        }
        catch(Exception e3)
        {
            // possibly creates it (default init function of that documemt)
            v_CONFASSENZE.Init();
            // the save call the beforeSave
            v_CONFASSENZE.SaveToDB();
        }

        return v_CONFASSENZE;
    }
    catch(Exception _e)
    {
        // On failure the error is reported and null is returned, so callers must handle a missing
        // configuration.
        MainFrm.ErrObj.ProcError ("ConfigurationAssenze","getConfigurationAssenze",_e);
        return null;
    }
}

/***
 * serve per generare il riferimento json della tabella *
 * @return IDVariant
 */
public IDVariant toJson()
{
    StringBuffer SQL = new StringBuffer();
    int TransCount = 0;
    int ReturnStatus = 0;

    try
    {
        //transaction is managed by the database
        TransCount = 0;
        IDVariant v_JSONSTRING = null;
        // The text comes from SaveToXML, with every argument built by converting constant
        // IDVariant values to the needed primitive types.
        v_JSONSTRING = new IDVariant( SaveToXML(new IDVariant(0L).booleanValue(), new IDVariant("").stringValue(), new IDVariant(0L).intValue(), new IDVariant(1L).intValue(), new IDVariant(-1L).booleanValue(), new IDVariant(-1L).booleanValue()));
        return v_JSONSTRING;
    }
    catch(Exception _e)
    {
        MainFrm.ErrObj.ProcError ("ConfigurationAssenze","toJson",_e);
        // On error the failure is reported and an empty IDVariant is returned, which BeforeSave
        // and OnInit would store as private data.
        return new IDVariant();
    }
}

}
