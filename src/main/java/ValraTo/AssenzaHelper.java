/*
 * Holds the values of an absence entry form and turns them into saved Assenza records. The
 * document keeps dates, times, type, duration, descriptions, a whole-day flag and an
 * employee-required flag, plus a list of selected Personale. createAssenze expands these into one
 * Assenza per date and per selected person. Static helpers load absences for a period, total their
 * durations per type, translate between type codes and QappData style names, migrate legacy
 * QappData rows into Assenza records and rebuild 'AssenzeAssenza' rows from absences. GetByGuid
 * and CreateAssenzaOLD rebuild a helper from an existing IMPEGNBACHEC entry and its IMPEGNUTENTE
 * entries, which BeforeSave writes back or deletes. OnInit fills defaults, OnEndTrans recomputes
 * derived values and OnValidate checks them; slots, collections and the shared metadata must all
 * agree on the index numbers declared at the top of the class.
 */
package ValraTo;

import NESToolbox.DTH;
import NESToolbox.SH;

import QappCore.Personale;
import QappCore.QappData;
import QappCore.Tools;

import com.progamma.IDArray;
import com.progamma.IDL;
import com.progamma.IDMap;
import com.progamma.IDVariant;
import com.progamma.IMDBObj;
import com.progamma.StringTokenizer;
import com.progamma.doc.IDCollection;
import com.progamma.doc.IDDocHelper;
import com.progamma.doc.IDDocument;
import com.progamma.is.WebEntryPoint;
import com.progamma.is.WebForm;

import java.util.HashMap;
import java.util.ListIterator;

/**
 * Document whose eleven scalar properties live in the inherited aVars array at the indices given
 * by the ASSENZHELPER_ constants. IMPEGNBACHEC, PERSONALLIST and IMPEGNUTENTE are plain fields,
 * exposed to the document layer through the other-property and collection index methods.
 */
public class AssenzaHelper extends IDDocument
{
   /**
    * Entry point kept from the first SetMainFrm call that supplies one; later calls only refresh
    * IMDB and rewire. The service objects, caches, error reporter and database connections used by
    * the instance methods are reached through it.
    */
   private MyWebEntryPoint MainFrm;
   /**
    * In-memory database handle; SetMainFrm replaces it only with a non-null handle whose DBSize is
    * larger than the current one.
    */
   private IMDBObj IMDB;
   /**
    * Replacement class name read by CreateAssenzaHelper; while null, the factory calls the
    * constructor of this class directly. Changed only through SetClassName.
    */
   private static String ClassName = null;
   /**
    * Scalar property indices, 1-based, matching the DOMDProp Index values set in
    * GetDOMD_AssenzaHelper and the branches of SetPropByIndex.
    */
   public static int ASSENZHELPER_STARTDATE = 1;
   public static int ASSENZHELPER_ENDDATE = 2;
   public static int ASSENZHELPER_STARTTIME = 3;
   public static int ASSENZHELPER_ENDTIME = 4;
   public static int ASSENZHELPER_IDTIPOASSENZ = 5;
   public static int ASSENZHELPER_DURATION = 6;
   /**
    * Collection indices, a separate numbering from the property indices even though they reuse the
    * values 1 and 2; they match the DOMDColl entries and the literals used in GetCollByIndex.
    */
   public static int ASSENZHELPER_PERSONALLIST = 1;
   public static int ASSENZHELPER_IMPEGNUTENTE = 2;
   public static int ASSENZHELPER_COMMONDESCRI = 7;
   public static int ASSENZHELPER_CREATIDETAIL = 8;
   public static int ASSENZHELPER_PERSONDESCRI = 9;
   public static int ASSENZHELPER_WHOLEDAY = 10;
   public static int ASSENZHELPER_REQUWITHEMPL = 11;
   /**
    * Number of scalar slots; aVars is sized MAX_VARS+BASE_VARS. A new property needs this raised,
    * plus its metadata entry, accessors and a SetPropByIndex branch.
    */
   public static int MAX_VARS = 11;
   public static int BASE_VARS = 0;
   public static int BASE_COLLS = 0;
   /**
    * IMPEGNBACHEC entry linked to this helper. SetMainFrm creates a fresh QappData here each time
    * its body runs, so CreateAssenzaOLD assigns a loaded entry only after the helper has been
    * constructed and attached.
    */
   public QappData IMPEGNBACHEC = null;
   /**
    * Selected Personale; when empty, createAssenze saves one Assenza per date with no person,
    * otherwise one per date and listed person.
    */
   public com.progamma.doc.IDCollection PERSONALLIST = new com.progamma.doc.IDCollection();
   /**
    * QappData entries whose PRIVATE_DATA equals the IMPEGNBACHEC GUID, as loaded by GetByGuid;
    * BeforeSave deletes or saves them together with IMPEGNBACHEC.
    */
   public com.progamma.doc.IDCollection IMPEGNUTENTE = new com.progamma.doc.IDCollection();
   /**
    * Metadata built once by GetDOMD_AssenzaHelper and shared by every instance, so a change
    * through SetPropertyConcept is seen by all of them.
    */
   private static com.progamma.doc.DOMDObj MDOAssenzaHelper;
   /**
    * Each typed accessor reads or writes its aVars slot through the matching index constant; the
    * same pattern repeats for all eleven properties.
    */
   public IDVariant getSTARTDATE()
   {
      return(GetPropDirect(ASSENZHELPER_STARTDATE));
   }
   public void setSTARTDATE(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_STARTDATE, NewValue, false);
   }
   public IDVariant getENDDATE()
   {
      return(GetPropDirect(ASSENZHELPER_ENDDATE));
   }
   public void setENDDATE(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_ENDDATE, NewValue, false);
   }
   public IDVariant getSTARTTIME()
   {
      return(GetPropDirect(ASSENZHELPER_STARTTIME));
   }
   public void setSTARTTIME(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_STARTTIME, NewValue, false);
   }
   public IDVariant getENDTIME()
   {
      return(GetPropDirect(ASSENZHELPER_ENDTIME));
   }
   public void setENDTIME(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_ENDTIME, NewValue, false);
   }
   public IDVariant getIDTIPOASSENZ()
   {
      return(GetPropDirect(ASSENZHELPER_IDTIPOASSENZ));
   }
   public void setIDTIPOASSENZ(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_IDTIPOASSENZ, NewValue, false);
   }
   public IDVariant getDURATION()
   {
      return(GetPropDirect(ASSENZHELPER_DURATION));
   }
   public void setDURATION(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_DURATION, NewValue, false);
   }
   public IDVariant getCOMMONDESCRI()
   {
      return(GetPropDirect(ASSENZHELPER_COMMONDESCRI));
   }
   public void setCOMMONDESCRI(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_COMMONDESCRI, NewValue, false);
   }
   public IDVariant getCREATIDETAIL()
   {
      return(GetPropDirect(ASSENZHELPER_CREATIDETAIL));
   }
   public void setCREATIDETAIL(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_CREATIDETAIL, NewValue, false);
   }
   public IDVariant getPERSONDESCRI()
   {
      return(GetPropDirect(ASSENZHELPER_PERSONDESCRI));
   }
   public void setPERSONDESCRI(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_PERSONDESCRI, NewValue, false);
   }
   public IDVariant getWHOLEDAY()
   {
      return(GetPropDirect(ASSENZHELPER_WHOLEDAY));
   }
   public void setWHOLEDAY(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_WHOLEDAY, NewValue, false);
   }
   public IDVariant getREQUWITHEMPL()
   {
      return(GetPropDirect(ASSENZHELPER_REQUWITHEMPL));
   }
   public void setREQUWITHEMPL(IDVariant NewValue)
   {
      ChangePropDirect(ASSENZHELPER_REQUWITHEMPL, NewValue, false);
   }
   public static void ImdbInit(IMDBObj IMDB)
   {
   }
   public AssenzaHelper()
   {
   }
   /**
    * Leaves the document detached when w is null; the argument-free CreateAssenzaHelper path
    * relies on this and returns such an instance.
    */
   public AssenzaHelper(MyWebEntryPoint w, IMDBObj imdb)
   {
      if (w != null)
      {
         SetMainFrm(w, imdb);
      }

   }
   /**
    * Attaches the document to an entry point and in-memory database. The body runs on first
    * attachment, or when a non-null imdb is larger by DBSize than the current one: current size 10
    * with new size 12 runs it, new size 8 does nothing. Slots and metadata are prepared before the
    * collections are wired, and the base class is told last.
    */
   public void SetMainFrm(Object mainfrm, Object imdb)
   {
      boolean IMDBChanged =  imdb != null && (IMDB == null || ((IMDBObj) imdb).DBSize() > IMDB.DBSize());
      if (MainFrm == null || IMDBChanged)
      {
         // Only the first entry point is kept; attaching again with a different one only swaps
         // IMDB and rewires.
         if (MainFrm == null)
         {
            MainFrm = (MyWebEntryPoint) mainfrm;
         }
         IMDB = (IMDBObj) imdb;
         // Slots are allocated and metadata-initialised only once, so a later re-attachment keeps
         // the values already entered.
         if (aVars == null)
         {
            aVars = new IDVariant[MAX_VARS+BASE_VARS];
            MyMDOInit.Initialize(this);
         }
         // A new IMPEGNBACHEC is built on each run of this block, replacing any entry assigned
         // earlier.
         IMPEGNBACHEC = new QappData(MainFrm != null ? MainFrm.QappCoreObject.MainFrm : null, MainFrm != null ? MainFrm.QappCoreObject.IMDB : null);
         com.progamma.doc.DOMDObj MD = GetMD();
         // Every declared collection, PERSONALLIST and IMPEGNUTENTE here, is bound to the same
         // entry point and database as the document.
         for (int i=1; i<=MD.GetNumColl(); i++)
         {
            com.progamma.doc.IDCollection c = GetCollByIndex(i);
            c.set_MainFrm(MainFrm);
            c.set_imdb(imdb);
         }
         // Rebinds the new IMPEGNBACHEC to the QappCore entry point; this reads
         // MainFrm.QappCoreObject and so needs MainFrm to be set.
         IMPEGNBACHEC.SetMainFrm(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
         super.SetMainFrm(mainfrm, imdb);
      }

   }
   public Object GetMainFrm()
   {
      return(MainFrm);
   }
   /**
    * This and the following accessors hand out objects owned by the entry point: the doc helper,
    * the modified list and the schema cache. Each returns null while the document is detached.
    */
   public IDDocHelper GetDocHelper()
   {
      if (MainFrm != null)
      {
         return(MainFrm.DocHelper);
      }
      else
      {
         return(null);
      }

   }
   public Object GetIMDB()
   {
      return(IMDB);
   }
   /**
    * Only flags the entry point for a UI refresh; nothing happens while detached.
    */
   public void RefreshUI()
   {
      if (MainFrm != null)
      {
         MainFrm.set_RefreshUI(true);
      }

   }
   public java.util.LinkedList GetModifiedList()
   {
      if (MainFrm != null)
      {
         return(MainFrm.DOModifiedList);
      }
      return(null);
   }
   public HashMap GetSchemaCache()
   {
      if (MainFrm != null)
      {
         return(MainFrm.SchemaCache);
      }
      return(null);
   }
   public com.progamma.IDConnection GetDBObj(boolean Open)
   {
      return(super.GetDBObj(Open));
   }
   /**
    * Builds the metadata lazily under the class lock, so concurrent first calls create a single
    * instance; the returned object is shared by every document.
    */
   public static synchronized com.progamma.doc.DOMDObj GetDOMD_AssenzaHelper()
   {
      if (MDOAssenzaHelper != null)
      {
         return(MDOAssenzaHelper);
      }

      // Crea un nuovo oggetto metadato
      MDOAssenzaHelper = new com.progamma.doc.DOMDObj();
      com.progamma.doc.DOMDObj MD = MDOAssenzaHelper;
      MDOAssenzaHelper.ObjTag = "AssenzaHelper";
      MDOAssenzaHelper.ObjGUID = "DEC2F1D7-A00E-4DA7-B254-CC3F3F898CF8";
      MDOAssenzaHelper.UIName = "Assenza Helper";
      MDOAssenzaHelper.Services = 0;
      MDOAssenzaHelper.BaseProps = 0;
      MDOAssenzaHelper.BaseOtherProps = 0;
      MDOAssenzaHelper.BaseColls = 0;
      MDOAssenzaHelper.FormName = "AssenzeForm";
      // Eleven scalar properties and three object properties. Their Index values must match the
      // ASSENZHELPER_ constants and the cases of GetOtherPropByIndex and SetOtherPropByIndex.
      MDOAssenzaHelper.SetNumProp(MAX_VARS+BASE_VARS);
      MDOAssenzaHelper.SetNumOtherProp(3);
      com.progamma.doc.DOMDProp MDP;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(1, MDP);
      MDP.Index = 1;
      MDP.ObjTag = "STARTDATE";
      MDP.Name = "StartDate";
      MDP.UIName = "Data";
      MDP.GUID = "85C1DF9E-4A53-4309-A3EA-2F36128C9EEB";
      MDP.DataType = 6;
      MDP.MaxLength = 10;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(2, MDP);
      MDP.Index = 2;
      MDP.ObjTag = "ENDDATE";
      MDP.Name = "Enddate";
      MDP.UIName = "Data fine";
      MDP.GUID = "5F9064F5-6ADC-4F21-870C-573FDE6E269C";
      MDP.DataType = 6;
      MDP.MaxLength = 10;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(3, MDP);
      MDP.Index = 3;
      MDP.ObjTag = "STARTTIME";
      MDP.Name = "StartTime";
      MDP.UIName = "Dalle";
      MDP.GUID = "6F61CD60-21EC-46EF-A6AC-7A9EA6711301";
      MDP.DataType = 7;
      MDP.MaxLength = 8;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(4, MDP);
      MDP.Index = 4;
      MDP.ObjTag = "ENDTIME";
      MDP.Name = "EndTime";
      MDP.UIName = "Alle";
      MDP.GUID = "246004A3-1205-4197-8338-770FB6969813";
      MDP.DataType = 7;
      MDP.MaxLength = 8;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(5, MDP);
      MDP.Index = 5;
      MDP.ObjTag = "IDTIPOASSENZ";
      MDP.Name = "IDTipoAssenza";
      MDP.UIName = "Tipologia";
      MDP.GUID = "54F7245B-CF21-4B32-90AC-C0E82EAD80A2";
      MDP.DataType = 5;
      MDP.MaxLength = 50;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(6, MDP);
      MDP.Index = 6;
      MDP.ObjTag = "DURATION";
      MDP.Name = "Duration";
      MDP.UIName = "Durata";
      MDP.GUID = "BE9F09C4-2500-438B-98CB-3AF5BE554860";
      MDP.Visible = true;
      MDP.DataType = 2;
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      // Object properties use their own numbering, 1 to 3, matching the switch cases in
      // GetOtherPropByIndex and SetOtherPropByIndex.
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetOtherProp(1, MDP);
      MDP.Index = 1;
      MDP.ObjTag = "IMPEGNBACHEC";
      MDP.Name = "ImpegnoBacheca";
      MDP.UIName = "Impegno Bacheca";
      MDP.GUID = "ACA61453-6CF0-4413-BFEC-DD532F216AFA";
      MDP.Visible = true;
      MDP.Group = "Objects";
      MDP.DataType = 13;
      MDP.DataTypeName = "QappData";
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetOtherProp(2, MDP);
      MDP.Index = 2;
      MDP.ObjTag = "PERSONALLIST";
      MDP.Name = "PersonaleList";
      MDP.UIName = "Personale List";
      MDP.GUID = "F612A3A8-B54F-4130-BE65-64070DA9BB84";
      MDP.Transient = true;
      MDP.Visible = true;
      MDP.Group = "Objects";
      MDP.DataType = 13;
      MDP.DataTypeName = "IDCollection";
      MDP.ChildrenName = "Personale";
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetOtherProp(3, MDP);
      MDP.Index = 3;
      MDP.ObjTag = "IMPEGNUTENTE";
      MDP.Name = "ImpegniUtente";
      MDP.UIName = "Impegni Utente";
      MDP.GUID = "73A1DDC6-3246-4A91-92B9-3461009FD8EC";
      MDP.Transient = true;
      MDP.Visible = true;
      MDP.Group = "Objects";
      MDP.DataType = 13;
      MDP.DataTypeName = "IDCollection";
      MDP.ChildrenName = "QappData";
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      // Properties 7 to 11 are registered after the object properties, but their scalar indices
      // continue from DURATION.
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(7, MDP);
      MDP.Index = 7;
      MDP.ObjTag = "COMMONDESCRI";
      MDP.Name = "CommonDescription";
      MDP.UIName = "Descrizione";
      MDP.GUID = "F373034E-9094-443D-A1C7-D2177654A479";
      MDP.Visible = true;
      MDP.DataType = 5;
      // This 200-character limit matches the truncation applied in computeDescription.
      MDP.MaxLength = 200;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(8, MDP);
      MDP.Index = 8;
      MDP.ObjTag = "CREATIDETAIL";
      MDP.Name = "CreationDetails";
      MDP.UIName = "Creation Details";
      MDP.GUID = "936B43D0-F643-4FA4-BB3A-207FE8936900";
      MDP.DataType = 5;
      MDP.MaxLength = 500;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(9, MDP);
      MDP.Index = 9;
      MDP.ObjTag = "PERSONDESCRI";
      MDP.Name = "PersonaleDescription";
      MDP.UIName = "Personale Description";
      MDP.GUID = "D0F0633A-A64B-4144-BE7A-7F3909E88F98";
      MDP.DataType = 5;
      MDP.MaxLength = 500;
      MDP.vScale = 0;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(10, MDP);
      MDP.Index = 10;
      MDP.ObjTag = "WHOLEDAY";
      MDP.Name = "WholeDay";
      MDP.UIName = "Whole Day";
      MDP.GUID = "349B3E39-5F7F-4BBE-9423-C6FDAD194E2C";
      // WHOLEDAY and REQUWITHEMPL accept only the listed true and false spellings and are
      // non-nullable; ComputeDuration and OnInit branch on WHOLEDAY's booleanValue.
      MDP.Domain = "\"true\",\"-1\",\"false\",\"0\"";
      MDP.DataType = 1;
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      MDP.Nullable = false;
      MDP = new com.progamma.doc.DOMDProp();
      MDOAssenzaHelper.SetProp(11, MDP);
      MDP.Index = 11;
      MDP.ObjTag = "REQUWITHEMPL";
      MDP.Name = "RequiredWithEmployees";
      MDP.UIName = "Required With Employees";
      MDP.GUID = "04F41DC6-D2D5-4BBB-9244-B4C0F1D4C3B0";
      MDP.Domain = "\"true\",\"-1\",\"false\",\"0\"";
      MDP.DataType = 1;
      MDP.MaxLength = 9;
      MDP.vScale = 0;
      MDP.Nullable = false;
      // Two collections whose indices match GetCollByIndex: 1 is PersonaleList and 2 is
      // ImpegniUtente.
      MD.SetNumColl(2);
      com.progamma.doc.DOMDColl MDC;
      MDC = new com.progamma.doc.DOMDColl();
      MDOAssenzaHelper.SetColl(1, MDC);
      MDC.Index = 1;
      MDC.Name = "PersonaleList";
      MDC.ChildrenName = "Personale";
      MDC.Transient = true;
      MDC.Visible = true;
      MDC = new com.progamma.doc.DOMDColl();
      MDOAssenzaHelper.SetColl(2, MDC);
      MDC.Index = 2;
      MDC.Name = "ImpegniUtente";
      MDC.ChildrenName = "QappData";
      MDC.Transient = true;
      MDC.Visible = true;
      return(MDOAssenzaHelper);
   }
   /**
    * Returns the shared metadata after IOTConnector.InitMetadata has been applied for the current
    * entry point. This runs on every call, including the ones made from SetMainFrm and Show.
    */
   public com.progamma.doc.DOMDObj GetMD()
   {
      com.progamma.doc.DOMDObj md = AssenzaHelper.GetDOMD_AssenzaHelper();
      com.progamma.doc.IOTConnector.InitMetadata(GetMainFrm(), md);
      return(md);
   }
   /**
    * Looks up the metadata of another class by name; any failure is printed to standard error and
    * yields null instead of propagating.
    */
   public com.progamma.doc.DOMDObj GetMD(String ClassName)
   {
      try
      {
         return(MyMDOInit.GetMetaData(ClassName));
      }
      catch (Exception e)
      {
         System.err.println("[AssenzaHelper.GetMD] Exception while computing MetaData: " + e);
         return(null);
      }
   }
   /**
    * Tries the local class table first and falls back to the entry point. The new document is then
    * attached to this helper's entry point and database; any exception is logged and gives null.
    */
   public IDDocument CreateDocument(String ClassName)
   {
      try
      {
         IDDocument d = MyMDOInit.CreateDocument(ClassName);
         if (d == null && MainFrm != null)
         {
            d = MainFrm.CreateDocument(ClassName);
         }
         d.SetMainFrm(MainFrm, IMDB);
         return(d);
      }
      catch (Exception e)
      {
         System.err.println("[AssenzaHelper.CreateDocument] Exception while creating document: " + e);
         return(null);
      }
   }
   public void InitDefaults()
   {
      super.InitDefaults();
   }
   /**
    * CreateAssenzaOLD calls this right after construction and before it assigns any property.
    */
   public void Init() throws Exception
   {
      // Initializes default values
      InitDefaults();
      com.progamma.doc.MDOInit.Init(this);
   }
   /**
    * Routes a generic property write to the typed setter for indices 1 to 11; any other index goes
    * to the base class.
    */
   public void SetPropByIndex(int Idx, IDVariant NewValue)
   {
      if (Idx==ASSENZHELPER_STARTDATE)
      {
         setSTARTDATE(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_ENDDATE)
      {
         setENDDATE(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_STARTTIME)
      {
         setSTARTTIME(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_ENDTIME)
      {
         setENDTIME(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_IDTIPOASSENZ)
      {
         setIDTIPOASSENZ(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_DURATION)
      {
         setDURATION(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_COMMONDESCRI)
      {
         setCOMMONDESCRI(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_CREATIDETAIL)
      {
         setCREATIDETAIL(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_PERSONDESCRI)
      {
         setPERSONDESCRI(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_WHOLEDAY)
      {
         setWHOLEDAY(NewValue);
      }
      else
      if (Idx==ASSENZHELPER_REQUWITHEMPL)
      {
         setREQUWITHEMPL(NewValue);
      }
      else
      {
         super.SetPropByIndex(Idx, NewValue);
      }
   }
   /**
    * Indices 1 to 3 follow the object-property metadata; other indices fall through to the base
    * class.
    */
   public Object GetOtherPropByIndex(int Idx)
   {
      switch (Idx)
      {
         case 1:
            return(IMPEGNBACHEC);

         case 2:
            return(PERSONALLIST);

         case 3:
            return(IMPEGNUTENTE);

      }
      return(super.GetOtherPropByIndex(Idx));
   }
   /**
    * Stores the value in the matching field and then always forwards it to the base class as well.
    * A value of the wrong type fails the cast with ClassCastException.
    */
   public void SetOtherPropByIndex(int Idx, Object NewValue)
   {
      switch (Idx)
      {
         case 1:
            IMPEGNBACHEC = (QappData) NewValue;
            break;

         case 2:
            PERSONALLIST = (com.progamma.doc.IDCollection) NewValue;
            break;

         case 3:
            IMPEGNUTENTE = (com.progamma.doc.IDCollection) NewValue;
            break;

      }
      super.SetOtherPropByIndex(Idx, NewValue);
   }
   /**
    * Collection index 1 is PERSONALLIST and 2 is IMPEGNUTENTE, each offset by BASE_COLLS, which is
    * zero here.
    */
   public com.progamma.doc.IDCollection GetCollByIndex(int Idx)
   {
      if (Idx == 1 + BASE_COLLS)
      {
         return(PERSONALLIST);
      }
      if (Idx == 2 + BASE_COLLS)
      {
         return(IMPEGNUTENTE);
      }
      return(super.GetCollByIndex(Idx));
   }
   public void GetMasterQuery(String[] SqlText, IDVariant MasterTableAlias, java.util.LinkedList ColAssignment)
   {
   }
   public void GetValueSource(IDVariant SQLStmt, java.util.LinkedList ColAssignment, com.progamma.doc.IDCollection Coll, IDDocument DummyDoc)
   {
      String[] SqlText = new String[6];
      if (SqlText[0] == null)
      {
         super.GetValueSource(SQLStmt, ColAssignment, Coll, DummyDoc);
         return;
      }
      StringBuffer SQL = new StringBuffer();
      for (int i=0; i<6; i++)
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
                  {
                     SQL.append(" where ");
                  }
                  else
                  {
                     SQL.append(" and ");
                  }
                  SQL.append(AddWC);
               }
            }
         }
      }
      SQLStmt.set(new IDVariant(SQL.toString()));
   }
   public void InternalValidate(int Reason, IDVariant bError)
   {
      com.progamma.doc.MDOInit.InternalValidate(this, Reason, bError);
   }
   public String GetDBExpr(int PropIdx)
   {
      return("");
   }
   public static AssenzaHelper CreateAssenzaHelper()
   {
      return(CreateAssenzaHelper(null, null));
   }
   public static AssenzaHelper CreateAssenzaHelper(Object mainfrm, Object imdb)
   {
      return(CreateAssenzaHelper(mainfrm, imdb, null));
   }
   /**
    * Builds a helper, honouring a class name set through SetClassName. Without one, the
    * constructor is used directly. With one, the entry point comes from mainfrm, or else from
    * mainfrmCF, and the document is created by its application. A dotted name is split at the last
    * dot into a component namespace and a document name: "Comp.Ext.Helper" gives namespace
    * "Comp.Ext" and document "Helper". Null is returned when no entry point is available or the
    * component cannot be found.
    */
   public static AssenzaHelper CreateAssenzaHelper(Object mainfrm, Object imdb, Object mainfrmCF)
   {
      AssenzaHelper newobj = null;
      if (AssenzaHelper.ClassName == null)
      {
         newobj = new AssenzaHelper((MyWebEntryPoint) mainfrm, (IMDBObj) imdb);
      }
      else
      {
         if (mainfrm == null)
         {
            mainfrm = mainfrmCF;
         }
         if (mainfrm != null)
         {
            com.progamma.IWebEntryPoint app = ((com.progamma.IWebEntryPoint) mainfrm).GetApplication();
            if (ClassName.lastIndexOf('.') == -1)
            {
               newobj = (AssenzaHelper) app.CreateDocument(ClassName);
            }
            else
            {
               String CompNameSpace = ClassName.substring(0, ClassName.lastIndexOf('.'));
               com.progamma.is.WebEntryPoint cmp = app.GetCompFromNameSpace(CompNameSpace);
               if (cmp != null)
               {
                  newobj = (AssenzaHelper) cmp.CreateDocument(ClassName.substring(ClassName.lastIndexOf('.') + 1));
               }
               else
               {
                  // A component that cannot be found is reported on the application's DTT object,
                  // with the class name added as a parameter, and newobj stays null.
                  app.getDTTObj().AddMsg(1, "", 191, "CreateAssenzaHelper", "Can't find component " + CompNameSpace + " while handling AssenzaHelper class factory");
                  app.getDTTObj().AddParameter("", "", "ClassName", ClassName);
               }
            }
         }
      }
      return(newobj);
   }
   /**
    * Synchronized on the same class lock as GetDOMD_AssenzaHelper; the name affects every later
    * CreateAssenzaHelper call.
    */
   public static synchronized void SetClassName(String cn)
   {
      ClassName = cn;
   }
   /**
    * Sets the Concept of one shared property definition while locking on that definition; every
    * AssenzaHelper sees the change.
    */
   public static void SetPropertyConcept(IDVariant PropIdx, IDVariant Concept)
   {
      com.progamma.doc.DOMDObj MD = AssenzaHelper.GetDOMD_AssenzaHelper();
      com.progamma.doc.DOMDProp MPR = MD.GetProp(PropIdx.intValue());
      synchronized (MPR)
      {
         MPR.Concept = Concept.stringValue();
      }

   }
   /**
    * Starts from the metadata form name and lets OnShow replace it, then opens that form on this
    * document. If the name is empty after OnShow, no form is opened and null is returned.
    */
   public WebForm Show(int OpenAs)
   {
      com.progamma.doc.DOMDObj MD = GetMD();
      IDVariant ClassName = new IDVariant(MD.FormName);
      OnShow(ClassName);
      if (ClassName.stringValue().length() > 0)
      {
         return(WebForm.NewInstance((WebEntryPoint) GetMainFrm(), (IMDBObj) GetIMDB(), ClassName.stringValue(), OpenAs, this));
      }
      return(null);
   }
   public static boolean IsMyInstance(Object obj)
   {
      return(obj instanceof AssenzaHelper);
   }
   /**
    * With FullName false, the package prefix is stripped when Glb.ClassWithPackage reports one, so
    * "ValraTo.AssenzaHelper" becomes "AssenzaHelper".
    */
   public static String GetClassName(boolean FullName)
   {
      return(FullName ? AssenzaHelper.class.getName() : (com.progamma.is.Glb.ClassWithPackage(AssenzaHelper.class) ? AssenzaHelper.class.getName().substring(AssenzaHelper.class.getPackage().getName().length() + 1) : AssenzaHelper.class.getName()));
   }

   /**
    * Expands the helper into saved Assenza records and returns them. Dates come from te when it is
    * given, otherwise from STARTDATE to ENDDATE inclusive. For each date one Assenza is created
    * with the shared type, DURATION, COMMONDESCRI and times: one without a person when
    * PERSONALLIST is empty, otherwise one per listed person. Three dates and two selected people
    * therefore produce six saved records. Any exception is reported through ErrObj.ProcError and
    * null is returned instead of the collection built so far.
    */
   public IDCollection createAssenze (NESToolbox.TemporalExpression te)  
   { 
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            IDArray v_DATES = null;

            v_DATES = new IDArray();

            if (te != null)
            {

               // With a temporal expression, the dates come from getNextDates, called with 999 and
               // a fixed timestamp literal; STARTDATE and ENDDATE are not consulted.
               v_DATES = te.getNextDates (new IDVariant(999L), new IDVariant("1899/12/30# 00:00:00", 3));

            }
            else
            {
               // An ENDDATE whose year is 2000 or earlier, or that precedes STARTDATE, is replaced
               // by a copy of STARTDATE. The loop below then yields exactly one date; for example,
               // start day 10 with end day 8 becomes the single day 10.
               if (IDL.Year(getENDDATE()).compareTo(new IDVariant(2000L), true) <= 0 || getENDDATE().compareTo(getSTARTDATE(), true) < 0)
                  setENDDATE(new IDVariant(getSTARTDATE()));
               IDVariant D = null;
               // Steps one day at a time with DateAdd "d", and the end date is inclusive, so days
               // 10 to 12 give 10, 11 and 12.
               for (D = new IDVariant(getSTARTDATE()); D.compareTo(getENDDATE(), true) <= 0; D = IDL.DateAdd(new IDVariant("d"), new IDVariant(1L), D))
               {
                  v_DATES.add_Value(D);

               }
            }

            TipoAssenza v_TA = null;

            // The type is loaded once and shared by every record created below.
            v_TA = new TipoAssenza(MainFrm, IMDB);
            v_TA.setID(new IDVariant(getIDTIPOASSENZ()));
            v_TA.LoadFromDB(new IDVariant(0L).intValue());

            com.progamma.doc.IDCollection v_ASSENZE = null;

            v_ASSENZE = new com.progamma.doc.IDCollection();

            for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_DATES.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L)))
            {
               IDVariant v_ASSENZADATE = null;

               v_ASSENZADATE = v_DATES.get_Value(I);

               // An empty PERSONALLIST means records with no person: null is passed as the
               // Personale to Assenza.Create.
               if (new IDVariant(PERSONALLIST.Count()).equals(new IDVariant(0L), true))
               {

                  Assenza A = null;

                  A = Assenza.Create(v_ASSENZADATE, v_TA, getDURATION(), getCOMMONDESCRI(), getSTARTTIME(), getENDTIME(), null, MainFrm, IMDB);

                  // Each record is saved as soon as it is created, before it is added to the
                  // returned collection.
                  A.SaveToDB();

                  v_ASSENZE.Add(A);

               }
               else
               {
                  ListIterator L9 = PERSONALLIST.GetLoopCollection().listIterator();
                  while (L9.hasNext())
                  {
                     Personale C9_PERSONALLIST = (Personale) L9.next();

                     Assenza A = null;

                     A = Assenza.Create(v_ASSENZADATE, v_TA, getDURATION(), getCOMMONDESCRI(), getSTARTTIME(), getENDTIME(), C9_PERSONALLIST, MainFrm, IMDB);

                     A.SaveToDB();

                     v_ASSENZE.Add(A);
                  }

               }
            }

            return(v_ASSENZE);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "createAssenze", _e);
            return(null);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Migrates the current user's legacy QappData rows into Assenza records. It returns 0 without
    * changes when any QASS_ASSENZE row is visible at the role's authorisation level, 0 after a
    * conversion, and -1 after reporting an exception through ErrObj.ProcError. Each legacy row
    * yields one Assenza per value in its PRIVATE_DATA list. The type is looked up from the row's
    * style, the hours come from its float start and end times, and the description is taken from
    * its dashed text.
    */
   public static int convertOldQappDataIntoAssenze ( MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      com.progamma.IDCachedRowSet QV;
      com.progamma.IDCachedRowSet C4;
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            IDVariant v_IDAPPLICAZIO = null;

            // The application ID defaults to QAPPWEB's ID and is overridden by the
            // NGT_APPLICAZIONI row whose QAPP_NAME is 'Assenze', when one exists.
            v_IDAPPLICAZIO = MainFrm.QappCoreObject.MainFrm.QAPPWEB.getID();



            SQL = new StringBuffer();
            SQL.append("select ");
            SQL.append("  A.ID_APPLICAZIONE as IDAPPLNGTAPP ");
            SQL.append("from ");
            SQL.append("  NGT_APPLICAZIONI A ");
            SQL.append("where (A.QAPP_NAME = 'Assenze') ");
            QV = MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
            // The rowset is advanced once before the first row is read, the pattern used for every
            // query in this class; with no row, the value set above stays in place.
            if (!QV.EOF())
               QV.MoveNext();
            if (!QV.EOF())
            {
               v_IDAPPLICAZIO = QV.Get("IDAPPLNGTAPP", 1);
            }
            QV.Close();

               IDVariant v_VCOUNT = new IDVariant(0, 1);

               SQL = new StringBuffer();
               SQL.append("select ");
               SQL.append("  COUNT(*) as COUNT1 ");
               SQL.append("from ");
               SQL.append("  QASS_ASSENZE A ");
               // Counts absences up to the role's authorisation level; a positive count ends the
               // method before any table is touched.
               SQL.append("where (A.AUTHORIZATIONLEVELASSENZA <= " + IDL.CSql(new IDVariant(MainFrm.RolObj.glbAutLevel), 1, MainFrm.CustomQualibusObject.DBO()) + ") ");
               QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
               if (!QV.EOF())
                  QV.MoveNext();
               if (!QV.EOF())
               {
                  v_VCOUNT = QV.Get("COUNT1", 1);
               }
               QV.Close();

               // Nothing to convert once absences already exist
               if (v_VCOUNT.compareTo(new IDVariant(0L), true) > 0)
               {
                  return 0;
               }



            // Deactivates every row of this application whose style is neither
            // 'AssenzeConfiguration' nor 'AssenzeAssenza', for all MAIN_ID values. The select
            // below does not filter on ACTIVE, so the rows just deactivated are still converted.
            SQL = new StringBuffer();
            SQL.append("update dbo.NGT_QAPPS_DATA set ");
            SQL.append("  ACTIVE = 'N' ");
            SQL.append("where (STYLE_ID <> 'AssenzeConfiguration' AND STYLE_ID <> 'AssenzeAssenza') ");
            SQL.append("and   (ID_APPLICAZIONE = " + IDL.CSql(v_IDAPPLICAZIO, 1, MainFrm.QualibusDBObject.DBO()) + ") ");
            MainFrm.QualibusDBObject.DBO().Execute(SQL);



            SQL = new StringBuffer();
            SQL.append("select ");
            SQL.append("  A.ID_QAPP_DATA as IDQADANGQADA, ");
            SQL.append("  A.GUID as GUINGTQAPDAT, ");
            SQL.append("  A.DATE as VDATE, ");
            SQL.append("  A.START_TIME as VFLOASTARTIM, ");
            SQL.append("  A.END_TIME as VFLOAENDTIME, ");
            SQL.append("  A.DESCRIPTION as VDESCRIPTION, ");
            SQL.append("  A.DETAIL as DETNGTQAPDAT, ");
            SQL.append("  A.STATUS as STANGTQAPDAT, ");
            SQL.append("  A.ACTIVE as ACTNGTQAPDAT, ");
            SQL.append("  A.ID_RESPONSABILE as IDRESNGTQADA, ");
            SQL.append("  A.INSERTED_BY_ID as INBYIDNGQADA, ");
            SQL.append("  A.REF as REFNGTQAPDAT, ");
            SQL.append("  A.REF_N as REFNNGTQAPDA, ");
            SQL.append("  A.TYPE as TYPNGTQAPDAT, ");
            SQL.append("  A.OTHER_REF as VCREADATETIM, ");
            SQL.append("  A.PRIVATE_DATA as VPERSONALIST, ");
            SQL.append("  A.STYLE_ID as VSTYLEID ");
            SQL.append("from ");
            SQL.append("  dbo.NGT_QAPPS_DATA A ");
            SQL.append("where (A.STYLE_ID <> 'AssenzeConfiguration' AND A.STYLE_ID <> 'AssenzeAssenza') ");
            SQL.append("and   (A.MAIN_ID = " + IDL.CSql(MainFrm.MainFrm.IDUTENTBACHE, 1, MainFrm.QualibusDBObject.DBO()) + ") ");
            SQL.append("and   (A.ID_APPLICAZIONE = " + IDL.CSql(v_IDAPPLICAZIO, 1, MainFrm.QualibusDBObject.DBO()) + ") ");
            // Only rows with the current user's IDUTENTBACHE as MAIN_ID, and belonging to this
            // application, are converted.
            C4 = MainFrm.QualibusDBObject.DBO().OpenRS(SQL);
            if (!C4.EOF())
               C4.MoveNext();
            while (!C4.EOF())
            {
               IDVariant v_TYPECODE = null;

               // An unrecognised style adds a DTT message in getTypeFromStyle; the code lookup
               // below then finds no row, and v_VIDTIPOASSEN keeps its initial value.
               v_TYPECODE = getTypeFromStyle(C4.Get("VSTYLEID"), MainFrm, IMDB);

               IDVariant v_VIDTIPOASSEN = new IDVariant(0, 5);

               SQL = new StringBuffer();
               SQL.append("select ");
               SQL.append("  A.IDTIPOASSENZA as IDTIPOASSENZ ");
               SQL.append("from ");
               SQL.append("  QASS_TIPIASSENZA A ");
               SQL.append("where (A.CODETIPOASSENZA = " + IDL.CSql(v_TYPECODE, 0, MainFrm.CustomQualibusObject.DBO()) + ") ");
               QV = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
               if (!QV.EOF())
                  QV.MoveNext();
               if (!QV.EOF())
               {
                  v_VIDTIPOASSEN = QV.Get("IDTIPOASSENZ", 5);
               }
               QV.Close();

               IDVariant v_MINUTES = null;

               // Duration in hours: the minutes that DTH.FloatTimeToMinutes returns for end minus
               // start, divided by 60.0; for example, 510 minutes give 8.5 hours.
               v_MINUTES = DTH.FloatTimeToMinutes(IDL.Sub(C4.Get("VFLOAENDTIME"), C4.Get("VFLOASTARTIM")), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);

               IDVariant v_HOURS = null;

               v_HOURS = IDL.Div(IDL.ToFloat(v_MINUTES), new IDVariant(60.0));

               IDVariant v_DESCRIPTION = new IDVariant(0, 5);

               IDVariant v_DASHESCOUNT = null;

               v_DASHESCOUNT = SH.countRecurrences(C4.Get("VDESCRIPTION"), new IDVariant(" - "), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);

               // A description is used only when the legacy text holds exactly two " - "
               // separators. It is then the trimmed result of SH.rightUpToDelimiter on "-" with 1;
               // otherwise v_DESCRIPTION keeps its initial value.
               if (v_DASHESCOUNT.equals(new IDVariant(2L), true))
               {
                  v_DESCRIPTION = IDL.Trim(SH.rightUpToDelimiter(C4.Get("VDESCRIPTION"), new IDVariant("-"), new IDVariant(1L), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB), true, true);
               }

               IDArray v_IDA = null;

               // PRIVATE_DATA is split on ";" and each piece is converted to an integer
               // IDPERSONALE, so a row holding "12;15" yields two records.
               v_IDA = SH.tokenizeToArray(C4.Get("VPERSONALIST"), new IDVariant(";"), new IDVariant(""), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);

               for (IDVariant I = new IDVariant(0, 1); I.compareTo(new IDVariant(v_IDA.Size()), true) < 0; I = IDL.Add(I, new IDVariant(1L)))
               {
                  IDVariant v_IDPERSONALE = null;

                  v_IDPERSONALE = IDL.ToInteger(v_IDA.get_Value(I));

                  Assenza A = null;

                  A = new Assenza(MainFrm, IMDB);
                  A.Init();
                  A.setIDPERSONALE(new IDVariant(v_IDPERSONALE));
                  A.setIDTIPOASSENZA(new IDVariant(v_VIDTIPOASSEN));
                  A.setDURATION(new IDVariant(v_HOURS));

                  // A length of exactly 8 hours is stored with blank start and end times; any
                  // other length keeps the legacy times, converted by Tools.floatToTime. So 09:00
                  // to 17:00 is stored without times, while 09:00 to 13:00 keeps them.
                  if(v_HOURS.compareTo(new IDVariant(8L), true) != 0) {
                     A.setSTARTTIME(Tools.floatToTime(C4.Get("VFLOASTARTIM"), MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB));
                     A.setENDTIME(Tools.floatToTime(C4.Get("VFLOAENDTIME"), MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB));
                  } else {
                     A.setSTARTTIME(new IDVariant());
                     A.setENDTIME(new IDVariant());
                  }

                  A.setDATE(new IDVariant(C4.Get("VDATE")));
                  A.setDESCRIPTION(new IDVariant(v_DESCRIPTION));

                  A.SaveToDB();
               }

               C4.MoveNext();
            }
            C4.Close();

            return 0;
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "convertOldQappDataIntoAssenze", _e);
            return -1;
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Totals DURATION per IDTIPOASSENZA over the given collection and returns a map keyed by type.
    * A type not yet in the map starts from 0. Two records of type 3 lasting 4 and 8 plus one of
    * type 5 lasting 2 give {3: 12, 5: 2}. Any exception, such as one raised by a null collection,
    * is reported through ErrObj.ProcError and null is returned.
    */
   public static IDMap getSummary ( IDCollection assenze , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            IDMap v_SUMMARY = null;

            v_SUMMARY = new IDMap();

            ListIterator L2 = assenze.GetLoopCollection().listIterator();
            while (L2.hasNext())
            {
               Assenza C2_ASSENZE = (Assenza) L2.next();

               IDVariant v_TYPE = null;

               v_TYPE = C2_ASSENZE.getIDTIPOASSENZA();

               IDVariant v_VTOTALERIEPI = null;
               // -- tipologia di evento come chiave->chiave non presente

               v_VTOTALERIEPI = new IDVariant(IDL.NullValue(v_SUMMARY.get_Value(v_TYPE), new IDVariant(0L)), 2);

               v_VTOTALERIEPI = IDL.Add(v_VTOTALERIEPI, C2_ASSENZE.getDURATION());

               v_SUMMARY.set_Value(v_TYPE, v_VTOTALERIEPI);
            }

            return(v_SUMMARY);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "getSummary", _e);
            return(null);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   public static IDVariant getQappDataStyleFromType ( IDVariant type , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            IDVariant v_COMQAPDATSTY = new IDVariant(0, 5);

            switch ( 1)
            {
               default:
                  if ((type.equals(new IDVariant("FE"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeFestivit\u00e0");
                     break;
                  }
                  if ((type.equals(new IDVariant("FA"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeFerieAziendali");
                     break;
                  }
                  if ((type.equals(new IDVariant("P"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzePermessi");
                     break;
                  }
                  if ((type.equals(new IDVariant("F"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeFerie");
                     break;
                  }
                  if ((type.equals(new IDVariant("A"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeAltro");
                     break;
                  }
                  if ((type.equals(new IDVariant("M"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeMalattia");
                     break;
                  }
                  if ((type.equals(new IDVariant("I"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeInfortunio");
                     break;
                  }
                  if ((type.equals(new IDVariant("R"))))
                  {
                     v_COMQAPDATSTY = new IDVariant("AssenzeRemoto");
                     break;
                  }
                  v_COMQAPDATSTY = new IDVariant("AssenzeAltro");

                  break;
            }
            return(v_COMQAPDATSTY);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "getQappDataStyleFromType", _e);
            return(new IDVariant());
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Reverses getQappDataStyleFromType for its eight style names. An unknown style adds a message
    * to MainFrm.DTTObj and returns the variant's initial value rather than a code;
    * convertOldQappDataIntoAssenze and GetByGuid pass that value on unchanged.
    */
   private static IDVariant getTypeFromStyle ( IDVariant idStyle , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            IDVariant v_COMPTIPOASSE = new IDVariant(0, 5);

            switch ( 1)
            {
               default:
                  if (idStyle.equals(new IDVariant("AssenzeFestivit\u00e0")))
                  {
                     v_COMPTIPOASSE = new IDVariant("FE");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzeFerieAziendali")))
                  {
                     v_COMPTIPOASSE = new IDVariant("FA");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzePermessi")))
                  {
                     v_COMPTIPOASSE = new IDVariant("P");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzeFerie")))
                  {
                     v_COMPTIPOASSE = new IDVariant("F");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzeAltro")))
                  {
                     v_COMPTIPOASSE = new IDVariant("A");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzeMalattia")))
                  {
                     v_COMPTIPOASSE = new IDVariant("M");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzeInfortunio")))
                  {
                     v_COMPTIPOASSE = new IDVariant("I");
                     break;
                  }
                  if (idStyle.equals(new IDVariant("AssenzeRemoto")))
                  {
                     v_COMPTIPOASSE = new IDVariant("R");
                     break;
                  }
                  MainFrm.DTTObj.Add(new IDVariant("I've not received the type expected").stringValue(), new IDVariant(999L).intValue(), new IDVariant(1L).intValue());
                  break;
            }

            return(v_COMPTIPOASSE);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "getTypeFromStyle", _e);
            return(new IDVariant());
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Derives DURATION in hours from WHOLEDAY and the two times. For a whole day under the
    * 'Standard' rule, it is the configuration's HOURSPERWEEK divided by DAYSPERWEEK, so 40 and 5
    * give 8.0, and both times are cleared. Otherwise the time difference, a fraction of a day, is
    * multiplied by 24, so 09:00 to 13:00 gives 4.0. Returns 0, or -1 after reporting an exception.
    */
   private int ComputeDuration ()
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            if (getWHOLEDAY().booleanValue())
            {

               ConfigurationAssenze v_CA = null;

               v_CA = ConfigurationAssenze.getConfigurationAssenze(MainFrm, IMDB);

               switch ( 1)
               {
                  default:
                     if (v_CA.getCALCULATRULE().equals(new IDVariant("Standard")))
                     {
                        setDURATION(IDL.Div(IDL.ToFloat(v_CA.getHOURSPERWEEK()), IDL.ToFloat(v_CA.getDAYSPERWEEK())));
                     }
                     else if (v_CA.getCALCULATRULE().equals(new IDVariant("Personwise")))
                     {
                        throw new Exception(new IDVariant(400L).stringValue() + " - " + new IDVariant("This rule should be implemented later"));
                     }                     

                     // A rule that matches neither named value leaves DURATION unchanged but still
                     // clears both times.
                     setSTARTTIME(new IDVariant());
                     setENDTIME(new IDVariant());
                     break;
               }
            }
            else
            {
               // An end time before the start is moved to one hour after the start, so 09:00 to
               // 08:00 becomes 09:00 to 10:00 and a duration of 1.0.
               if (getENDTIME().compareTo(getSTARTTIME(), true) < 0)
               {
                  setENDTIME(IDL.DateAdd(new IDVariant("h"), new IDVariant(1L), getSTARTTIME()));
               }

               IDVariant v_DURATIINDAYS = null;

               v_DURATIINDAYS = IDL.Sub(getENDTIME(), getSTARTTIME());

               setDURATION(IDL.Mul(v_DURATIINDAYS, new IDVariant(24.0)));
            }



            return(0);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "ComputeDuration", _e);
            return(-1);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Loads the absences of one year between two months, for one employee or for all. A null
    * monthFrom or monthTo widens the range to 1 or 12, and both ends are inclusive, so months 3
    * and 5 return months 3, 4 and 5. IDPersonale greater than 0 restricts rows to that
    * ID_DIPENDENTE. A value of 0 makes the last OR branch true for every row, so all employees are
    * returned. A negative value matches no row.
    */
   public static IDCollection loadInPeriod ( IDVariant year , IDVariant monthFrom , IDVariant monthTo , IDVariant IDPersonale , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (monthFrom.equals(new IDVariant(), true))
            {
               monthFrom = new IDVariant(1L);
            }

            if (monthTo.equals(new IDVariant(), true))
            {
               monthTo = new IDVariant(12L);
            }

            IDCollection v_ASSENZE = new IDCollection();
            v_ASSENZE.Clear();
            v_ASSENZE.ClearSort();

            Assenza _doc = new Assenza(MainFrm, IMDB);

            String _sql = "((ID_DIPENDENTE = " + IDL.CSql(IDPersonale, 1, MainFrm.CustomQualibusObject.DBO()) +
            " AND " + IDL.CSql(IDPersonale, 1, MainFrm.CustomQualibusObject.DBO()) +
            " > 0) OR " + IDL.CSql(IDPersonale, 1, MainFrm.CustomQualibusObject.DBO()) +
            " = 0) and (MONTH(DATEASSENZA) >= " + IDL.CSql(monthFrom, 1, MainFrm.CustomQualibusObject.DBO()) +
            " AND MONTH(DATEASSENZA) <= " + IDL.CSql(monthTo, 1, MainFrm.CustomQualibusObject.DBO()) +
            ") and (YEAR(DATEASSENZA) = " + IDL.CSql(year, 1, MainFrm.CustomQualibusObject.DBO()) + ")";

            // Sort keys are set on date and then on person before the load fills the collection.
            v_ASSENZE.SortBy(Assenza.ASSENZA_DATE );
            v_ASSENZE.SortBy(Assenza.ASSENZA_PERSONALE );

            // Rows are fetched through Assenza's LoadCollectionBE, with _sql as the filter.
            _doc.LoadCollectionBE(v_ASSENZE, false, 0, _sql);

            return(v_ASSENZE);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "loadInPeriod", _e);
            return(null);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Keeps only the personnel whose IDL.Find(STATO, statoToKeep) result is above 0. The others are
    * marked deleted during the loop, and PurgeDeleted then drops them all after the iteration
    * ends. Returns 0, or -1 after reporting an exception.
    */
   public int filterPersonaleByStato ( IDVariant statoToKeep )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            ListIterator L2 = PERSONALLIST.GetLoopCollection().listIterator();
            while (L2.hasNext())
            {
               Personale C2_PERSONALLIST = (Personale) L2.next();
               C2_PERSONALLIST.set_Deleted(IDL.Find(C2_PERSONALLIST.getSTATO(), statoToKeep).compareTo(new IDVariant(0L), true) <= 0);

            }
            PERSONALLIST.PurgeDeleted();

            return(0);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "filterPersonaleByStato", _e);
            return(-1);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Fills PERSONDESCRI. When a person is passed, it gets that person's full name. Otherwise, with
    * more than five selected people, it gets the "|1 membri del personale" message with the count
    * as |1, for example 7. With five or fewer, it starts blank and each full name is added in turn
    * with "," through SH.Concat, so exactly five people are still listed by name and an empty list
    * leaves it blank.
    */
   public int computeInvolvedPersonaleDescription ( Personale personale )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (personale != null) {
               setPERSONDESCRI(personale.getFULLNAME());
            } else {
               if (new IDVariant(PERSONALLIST.Count()).compareTo(new IDVariant(5L), true) > 0)
               {
                  setPERSONDESCRI(IDL.FormatMessage(new IDVariant("|1 membri del personale"), new IDVariant(PERSONALLIST.Count())));
               }
               else
               {
                  setPERSONDESCRI(new IDVariant());
                  ListIterator L6 = PERSONALLIST.GetLoopCollection().listIterator();
                  while (L6.hasNext())
                  {
                     Personale C6_PERSONALLIST = (Personale) L6.next();
                     setPERSONDESCRI(SH.Concat(getPERSONDESCRI(), C6_PERSONALLIST.getFULLNAME(), new IDVariant(","), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB));

                  }
               }
            }

            return(0);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "computeInvolvedPersonaleDescription", _e);
            return(-1);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Rebuilds a helper from a QappData GUID that may name either the IMPEGNBACHEC entry itself or
    * a user entry pointing to it. When the loaded entry's MAINID is the current user's
    * IDUTENTBACHE, it is used directly. Otherwise its PRIVATEDATA is taken as the GUID of the
    * entry to load under that MAINID, and a failed load becomes an exception. User entries,
    * personnel and type are then derived from that entry and passed to CreateAssenzaOLD; any
    * failure is reported and gives null.
    */
   public static AssenzaHelper GetByGuid ( IDVariant QAppDataGuid , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            QappData v_QD1 = null;

            v_QD1 = new QappData(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
            v_QD1.setGUID(new IDVariant(QAppDataGuid));
            v_QD1.LoadFromDB();

            QappData v_IMPEGNBACHEC = null;

            if (v_QD1.getMAINID().equals(MainFrm.MainFrm.IDUTENTBACHE, true))
            {
               v_IMPEGNBACHEC = v_QD1;
            }
            else
            {
               QappData v_QD2 = null;

               v_QD2 = new QappData(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);
               v_QD2.setMAINID(new IDVariant(MainFrm.MainFrm.IDUTENTBACHE));
               v_QD2.setGUID(v_QD1.getPRIVATEDATA());
               try
               {
                  v_QD2.LoadFromDB(new IDVariant(0L).intValue());
                  v_IMPEGNBACHEC = v_QD2;
               }
               catch(java.lang.Exception e5)
               {

                  throw new Exception(new IDVariant(0L).stringValue() + " - " + new IDVariant("ImpegnoBacheca not found, this is not expected. Impossible to continue"));
               }
            }

            IDCollection v_IMPEGNUTENTE = new IDCollection();
            v_IMPEGNUTENTE.Clear();
            v_IMPEGNUTENTE.ClearSort();

            QappData _doc = new QappData(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);

            // User entries are those whose PRIVATE_DATA equals the IMPEGNBACHEC GUID; BeforeSave
            // deletes or saves them together with it.
            String _sql = "(PRIVATE_DATA = " + IDL.CSql(v_IMPEGNBACHEC.getGUID(), 0, MainFrm.QualibusDBObject.DBO()) + ")";

            _doc.LoadCollectionBE(v_IMPEGNUTENTE, false, 0, _sql);

            IDCollection v_PERSONALLIST = null;

            // On the IMPEGNBACHEC entry itself, PRIVATEDATA is read as a ";"-separated list of
            // employee IDs; on a user entry it holds a GUID instead.
            v_PERSONALLIST = SemiColonSeparatedIDDipendentiListToPersonaleCollection(v_IMPEGNBACHEC.getPRIVATEDATA(), MainFrm, IMDB);

            IDVariant v_TYPE = null;

            v_TYPE = getTypeFromStyle(v_IMPEGNBACHEC.getSTYLEID(), MainFrm, IMDB);

            AssenzaHelper v_A1 = null;

            // endDate is passed as a new IDVariant; the entry's DATE, STARTTIME and ENDTIME supply
            // the dates and times.
            v_A1 = CreateAssenzaOLD(v_TYPE, v_IMPEGNBACHEC.getDATE(), v_IMPEGNBACHEC.getSTARTTIME(), v_IMPEGNBACHEC.getENDTIME(), new IDVariant(), v_IMPEGNBACHEC, v_PERSONALLIST, v_IMPEGNUTENTE, MainFrm, IMDB);

            return(v_A1);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "GetByGuid", _e);
            return(null);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Turns a ";"-separated list of employee IDs into a Personale collection sorted by COGNOME and
    * then NOME. A null or empty list returns null rather than an empty collection, so
    * CreateAssenzaOLD then leaves PERSONALLIST as it was. Each ID is converted with IDL.ToInteger
    * and taken from MainFrm.PERSONACACHE when present. Otherwise it is loaded and stored in that
    * cache, so later calls reuse the same object.
    */
   private static IDCollection SemiColonSeparatedIDDipendentiListToPersonaleCollection ( IDVariant semicolonSeparatedIDDipendentiList , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (IDL.NullValue(semicolonSeparatedIDDipendentiList, new IDVariant("")).equals(new IDVariant(""), true))
            {
               return(null);
            }

            IDCollection v_FOUNDPERSONA = null;

            v_FOUNDPERSONA = new IDCollection();

            StringTokenizer v_ST = null;

            v_ST = new StringTokenizer();
            v_ST.setString(semicolonSeparatedIDDipendentiList, new IDVariant(";"));

            while (v_ST.hasNext())
            {
               IDVariant v_CURRIDASSTRI = null;

               v_CURRIDASSTRI = v_ST.next();

               IDVariant v_CURREIDDIPEN = null;

               v_CURREIDDIPEN = IDL.ToInteger(v_CURRIDASSTRI);

               Personale P = null;

               P = new Personale(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);

               if (MainFrm.PERSONACACHE.ContainsKey( v_CURREIDDIPEN))
               {
                  P = (Personale) MainFrm.PERSONACACHE.get_Object(v_CURREIDDIPEN);
               }
               else
               {
                  // A person absent from the cache is loaded by ID and cached under the ID read
                  // back from the loaded object.
                  P.setIDDIPENDENTE(new IDVariant(v_CURREIDDIPEN));
                  P.LoadFromDB(new IDVariant(0L).intValue());
                  MainFrm.PERSONACACHE.set_Object(P.getIDDIPENDENTE(), P);
               }

               v_FOUNDPERSONA.Add(P, null, true, false);

            }

            // A throwaway Personale is created only to resolve the property indices of COGNOME and
            // NOME for the sort keys.
            Personale v_PTEMP = null;

            v_PTEMP = new Personale(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);

            IDVariant v_IDXCOGNOME = null;

            v_IDXCOGNOME = new IDVariant(v_PTEMP.GetPropertyIndex(new IDVariant("COGNOME").stringValue(), new IDVariant(0L).booleanValue(), new IDVariant(0L).booleanValue(), new IDVariant(-1L).booleanValue()));

            IDVariant v_IDXNOME = null;

            v_IDXNOME = new IDVariant(v_PTEMP.GetPropertyIndex(new IDVariant("NOME").stringValue(), new IDVariant(0L).booleanValue(), new IDVariant(0L).booleanValue(), new IDVariant(-1L).booleanValue()));


            v_FOUNDPERSONA.SortBy(v_IDXCOGNOME.intValue());
            
            v_FOUNDPERSONA.SortBy(v_IDXNOME.intValue());


               
            // Sorting is enabled only after every member has been added and both keys have been
            // set.
            v_FOUNDPERSONA.EnableSort();

            return(v_FOUNDPERSONA);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "SemiColonSeparatedIDDipendentiListToPersonaleCollection", _e);
            return(null);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Appends a person to PERSONALLIST and ignores null; returns 0, or -1 after reporting an
    * exception.
    */
   public int AddPersonale ( Personale personale )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (personale != null)
            {
               PERSONALLIST.Add(personale, null, true, false);
            }
            return(0);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "AddPersonale", _e);
            return(-1);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Builds a description of at most 200 characters. The readable label for the type code,
    * COMMONDESCRI and " - " are passed to SH.Concat. For every code except FE and FA, the
    * personnel are then prefixed through the pattern "|1 - |2", with PERSONDESCRI as |1.
    * computeInvolvedPersonaleDescription also overwrites PERSONDESCRI along the way. An unknown
    * code gives a blank label.
    */
   private IDVariant computeDescription ( Personale personale )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;


            IDVariant v_TYPEDESCRIPT = null;

            v_TYPEDESCRIPT = getIDTIPOASSENZ().equals(new IDVariant("FE")) ? new IDVariant("Festività") : getIDTIPOASSENZ().equals(new IDVariant("FA")) ?
            new IDVariant("Ferie Aziendali") : getIDTIPOASSENZ().equals(new IDVariant("F")) ?
            new IDVariant("Ferie") : getIDTIPOASSENZ().equals(new IDVariant("P")) ?
            new IDVariant("Permesso") : getIDTIPOASSENZ().equals(new IDVariant("A")) ?
            new IDVariant("Altro") : getIDTIPOASSENZ().equals(new IDVariant("M")) ?
            new IDVariant("Malattia") : getIDTIPOASSENZ().equals(new IDVariant("I")) ?
            new IDVariant("Infortunio") : getIDTIPOASSENZ().equals(new IDVariant("R")) ?
            new IDVariant("Da Casa/Smart Working") : getIDTIPOASSENZ().equals(new IDVariant("PA")) ?
            new IDVariant("Congedo parentale") :
            new IDVariant();

            IDVariant v_COMPUTDESCRI = null;

            v_COMPUTDESCRI = SH.Concat(v_TYPEDESCRIPT, getCOMMONDESCRI(), new IDVariant(" - "), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);

            IDVariant v_REQEMPNAINDE = null;

            // FE and FA skip the personnel prefix; every other code, including an unknown one,
            // gets it.
            v_REQEMPNAINDE = new IDVariant(!getIDTIPOASSENZ().equals(new IDVariant("FE"), true) && !getIDTIPOASSENZ().equals(new IDVariant("FA"), true));

            if (v_REQEMPNAINDE.booleanValue())
            {
               computeInvolvedPersonaleDescription(personale);

               v_COMPUTDESCRI = IDL.FormatMessage(new IDVariant("|1 - |2"), getPERSONDESCRI(), v_COMPUTDESCRI);
            }


            // Truncated to 200 characters, the same MaxLength declared for COMMONDESCRI.
            v_COMPUTDESCRI = IDL.Left(v_COMPUTDESCRI, new IDVariant(200L));

            return(v_COMPUTDESCRI);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "computeDescription", _e);
            return(new IDVariant());
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Builds and initialises a helper from loose values and an optional IMPEGNBACHEC entry,
    * personnel list and user-entry list. Start and end times equal to the fixed timestamp literal
    * fall back to the entry point's default start and end times. An end date equal to it leaves
    * ENDDATE unset. ComputeDuration runs last because it reads the times and WHOLEDAY set before
    * it. Returns null after reporting any exception.
    */
   public static AssenzaHelper CreateAssenzaOLD ( IDVariant type , IDVariant startDate , IDVariant startTime , IDVariant endTime , IDVariant endDate , QappData impegnoBacheca , IDCollection personaleList , IDCollection impegniUtente , MyWebEntryPoint MainFrm , IMDBObj IMDB  )
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            AssenzaHelper A = null;

            A = new AssenzaHelper(MainFrm, IMDB);

            A.Init();

            A.setIDTIPOASSENZ(new IDVariant(type));

            A.setSTARTDATE(new IDVariant(startDate));

            if(startTime.compareTo(new IDVariant("1899/12/30 00:00:00", 3), true) != 0) {
               A.setSTARTTIME(new IDVariant(startTime));
            } else {
               A.setSTARTTIME(MainFrm.getDefaultStartTime());
            }

            if(endTime.compareTo(new IDVariant("1899/12/30 00:00:00", 3), true) != 0) {
               A.setENDTIME(new IDVariant(endTime));
            } else {
               A.setENDTIME(MainFrm.getDefaultEndTime());
            }

            if(endDate.compareTo(new IDVariant("1899/12/30 00:00:00", 3), true) != 0) A.setENDDATE(new IDVariant(endDate));


            if (impegnoBacheca != null)
            {
               A.IMPEGNBACHEC = impegnoBacheca;

               IDVariant v_DASHESCOUNT = null;

               v_DASHESCOUNT = SH.countRecurrences(impegnoBacheca.getDESCRIPTION(), new IDVariant(" - "), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB);

               // COMMONDESCRI is reset first and filled only when the entry's description has
               // exactly two " - " separators, using the same extraction as
               // convertOldQappDataIntoAssenze.
               A.setCOMMONDESCRI (new IDVariant("") );

               if (v_DASHESCOUNT.equals(new IDVariant(2L), true))
               {
                  A.setCOMMONDESCRI(IDL.Trim(SH.rightUpToDelimiter(impegnoBacheca.getDESCRIPTION(), new IDVariant("-"), new IDVariant(1L), MainFrm.NESToolboxObject.MainFrm, MainFrm.NESToolboxObject.IMDB), true, true));
               }

               Personale P = null;

               P = new Personale(MainFrm.QappCoreObject.MainFrm, MainFrm.QappCoreObject.IMDB);

               // The creator is taken from PERSONACACHE, or loaded by INSERTEDBYID; a failed load
               // is ignored and the Personale is cached as it is.
               if (MainFrm.PERSONACACHE.ContainsKey( impegnoBacheca.getINSERTEDBYID()))
               {
                  P = (Personale) MainFrm.PERSONACACHE.get_Object(impegnoBacheca.getINSERTEDBYID());
               }
               else
               {
                  P.setIDDIPENDENTE(impegnoBacheca.getINSERTEDBYID());
                  try
                  {
                     P.LoadFromDB(new IDVariant(0L).intValue());
                  }
                  catch(java.lang.Exception e)
                  {
                  }
                  MainFrm.PERSONACACHE.set_Object(P.getIDDIPENDENTE(), P);
               }

               // CREATIDETAIL fills |1 with the creator's full name and |2 with the entry's
               // OTHERREF.
               A.setCREATIDETAIL(IDL.FormatMessage(new IDVariant("Assenza creata da |1 il |2"), P.getFULLNAME(), impegnoBacheca.getOTHERREF()));
            }

            // A given list replaces PERSONALLIST and PERSONDESCRI is recomputed from it; a null
            // list, such as the one returned for an empty PRIVATEDATA, keeps the existing
            // collection.
            if (personaleList != null) {
               A.PERSONALLIST = personaleList;
               A.computeInvolvedPersonaleDescription(null);
            }

            if (impegniUtente != null) {
               A.IMPEGNUTENTE = impegniUtente;
            }

            A.ComputeDuration ();

            return(A);
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "CreateAssenzaOLD", _e);
            return(null);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }


   public int getAssenzeForDate (IDVariant date)
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         // Database transaction Id
         TransCount = 0;

         return 0;
      } // SQL, TransCount, ReturnStatus
   }

      /**
       * Rebuilds the 'AssenzeAssenza' QappData rows. Every row of that style is deleted, with no
       * filter on user or application. AssenzaQappdata.createForDate is then called once per
       * absence row visible at the role's authorisation level, so two absences on the same date
       * cause two calls for that date. Returns 0, or -1 after reporting an exception.
       */
      public static int RicreaQappData (MyWebEntryPoint MainFrm , IMDBObj IMDB)
      {
         com.progamma.IDCachedRowSet C2;
         {
            StringBuffer SQL = new StringBuffer();
            int TransCount = 0;
            int ReturnStatus = 0;
            try
            {

               // Database transaction Id
               TransCount = 0;

               SQL = new StringBuffer();
               SQL.append("delete from dbo.NGT_QAPPS_DATA ");
               SQL.append("where (STYLE_ID = 'AssenzeAssenza') ");
               MainFrm.QualibusDBObject.DBO().Execute(SQL);

               SQL = new StringBuffer();
               SQL.append("select ");
               SQL.append("  A.DATEASSENZA as DATEASSENZA ");
               SQL.append("from ");
               SQL.append("  QASS_ASSENZE A ");
               SQL.append("where (A.AUTHORIZATIONLEVELASSENZA <= " + IDL.CSql(new IDVariant(MainFrm.RolObj.glbAutLevel), 1, MainFrm.CustomQualibusObject.DBO()) + ") ");

               C2 = MainFrm.CustomQualibusObject.DBO().OpenRS(SQL);
               if (!C2.EOF())
                  C2.MoveNext();
               while (!C2.EOF())
               {

                  AssenzaQappdata.createForDate(C2.Get("DATEASSENZA"), MainFrm, IMDB);
                  C2.MoveNext();
               }
               C2.Close();

               return(0);
            }
            catch(java.lang.Exception _e)
            {
               MainFrm.ErrObj.ProcError("AssenzaHelper", "RicreaQappData", _e);
               return(-1);
            }
            finally
            {
            }
         } // SQL, TransCount, ReturnStatus

      }


   /**
    * Fills a fresh helper from the default TipoAssenza: its ID, default whole-day flag and
    * employee-required flag. It also sets today's date, and times that are blank for whole-day
    * types or the entry point's defaults otherwise. WHOLEDAY is set before the times and before
    * ComputeDuration because both read it. PERSONALLIST is then emptied and IMPEGNBACHEC
    * re-initialised; exceptions are only reported.
    */
   public void OnInit()
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            TipoAssenza v_TA = null;

            v_TA = TipoAssenza.getDefaultTipoAssenza(MainFrm , IMDB );

            setIDTIPOASSENZ(v_TA.getID());

            setWHOLEDAY(v_TA.getDEFAUWHOLDAY());

            setREQUWITHEMPL(v_TA.getREQUWITHEMPL());

            setSTARTDATE(IDL.Today());

            setSTARTTIME(getWHOLEDAY().booleanValue() ? new IDVariant() : MainFrm.getDefaultStartTime());

            setENDTIME(getWHOLEDAY().booleanValue() ? new IDVariant() : MainFrm.getDefaultEndTime());

            PERSONALLIST.Clear();

            ComputeDuration(); 
            
            IMPEGNBACHEC.Init();

            return;
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "OnInit", _e);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Keeps derived values in step after a change. A modified start or end time recomputes
    * DURATION. A modified type reloads its TipoAssenza, ignoring a failed load, and copies its
    * default whole-day flag. ComputeDuration runs before that copy, so a type change alone does
    * not recompute DURATION in the same call. Errors are reported under the name OnEndTransaction.
    */
   public void OnEndTrans()
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (WasModified( new IDVariant( ASSENZHELPER_STARTTIME).intValue()) || WasModified( new IDVariant( ASSENZHELPER_ENDTIME).intValue()))
            {
               ComputeDuration ();
            }

            if (WasModified( new IDVariant( ASSENZHELPER_IDTIPOASSENZ).intValue()))
            {

               TipoAssenza v_TA = null;

               v_TA = new TipoAssenza(MainFrm, IMDB);
               v_TA.setID(new IDVariant(getIDTIPOASSENZ()));
               try
               {
                  v_TA.LoadFromDB(new IDVariant(0L).intValue());
               }
               catch(java.lang.Exception e)
               {
               }

               setWHOLEDAY ( v_TA.getDEFAUWHOLDAY () );



            }
            return;
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "OnEndTransaction", _e);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Writes the linked QappData entries, only during phase 0 of a save. When this helper is
    * deleted, IMPEGNBACHEC and each IMPEGNUTENTE entry are first marked deleted, and the user
    * entries are saved right away. After that, IMPEGNBACHEC and every user entry are saved. Unlike
    * the other methods here, an exception is rethrown as a RuntimeException prefixed "BeforeSave -
    * ", so a failure reaches the caller of the save.
    */
   public void BeforeSave(IDVariant Skip, IDVariant Cancel, IDVariant Phase)
   {
      {
         StringBuffer SQL = new StringBuffer();
         
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (Phase.equals(new IDVariant(0L), true))
            {
            if (Deleted())
            {

               IMPEGNBACHEC.set_Deleted (Deleted());

               ListIterator L4 = IMPEGNUTENTE.GetLoopCollection().listIterator();
               while (L4.hasNext())
               {
                  QappData C4_IMPEGNUTENTE = (QappData) L4.next();

                  C4_IMPEGNUTENTE.set_Deleted (Deleted());

                  C4_IMPEGNUTENTE.SaveToDB(new IDVariant(0L).intValue(), new IDVariant(0L).booleanValue());

               }

            }

            IMPEGNBACHEC.SaveToDB(new IDVariant(0L).intValue(), new IDVariant(0L).booleanValue());

            ListIterator L5 = IMPEGNUTENTE.GetLoopCollection().listIterator();
            while (L5.hasNext())
            {
               QappData C5_IMPEGNUTENTE = (QappData) L5.next();
               C5_IMPEGNUTENTE.SaveToDB(new IDVariant(0L).intValue(), new IDVariant(0L).booleanValue());

            }
            }

            return;
         }
         catch(java.lang.Exception _e)
         {
            throw new java.lang.RuntimeException("BeforeSave - " + _e.getMessage(), _e);
       }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
   /**
    * Skips every check when Reason is 1. Otherwise it loads the selected TipoAssenza and adds a
    * document error, setting Error to -1, when the type requires personnel and none are selected,
    * or when COMMONDESCRI is null or empty while the type has MANDATDESCRI set. The checks run one
    * after another, so one call can add several errors; exceptions are reported, not rethrown.
    */
   public void OnValidate(IDVariant Reason, IDVariant Error, IDVariant Skip)
   {
      {
         StringBuffer SQL = new StringBuffer();
         int TransCount = 0;
         int ReturnStatus = 0;
         try
         {

            // Database transaction Id
            TransCount = 0;

            if (Reason.equals(new IDVariant(1L), true))
            {
               return;
            }

            TipoAssenza v_CURRTIPOASSE = null;

            v_CURRTIPOASSE = new TipoAssenza(MainFrm, IMDB);
            v_CURRTIPOASSE.setID(new IDVariant(getIDTIPOASSENZ()));
            v_CURRTIPOASSE.LoadFromDB();

            IDVariant v_TIPASSREQEMP = null;

            v_TIPASSREQEMP = v_CURRTIPOASSE.getREQUWITHEMPL();

            if (v_TIPASSREQEMP.booleanValue() && new IDVariant(PERSONALLIST.Count()).equals(new IDVariant(0L), true))
            {
               this.AddDocError((IDL.FormatMessage(new IDVariant("È necessario selezionare almeno un membro del personale con il tipo assenza '|1'"), v_CURRTIPOASSE.getDESCRIPTION())).stringValue());
               Error.set(new IDVariant(-1L));
            }

            if (!v_TIPASSREQEMP.booleanValue() && new IDVariant(PERSONALLIST.Count()).equals(new IDVariant(0L), true))
            {
               this.AddDocError((new IDVariant("Still not supported")).stringValue());
               Error.set(new IDVariant(-1L));
            }

            if (IDL.NullValue(this.getCOMMONDESCRI(), new IDVariant("")).equals(new IDVariant(""), true))
            {
               TipoAssenza v_TA = null;

               v_TA = new TipoAssenza(MainFrm, IMDB);
               v_TA.setID(new IDVariant(getIDTIPOASSENZ()));
               v_TA.LoadFromDB(new IDVariant(0L).intValue());

               if (v_TA.getMANDATDESCRI().booleanValue())
               {
                  this.AddDocError((new IDVariant("Per questo tipo di assenza è necessario specificare la descrizione")).stringValue());
                  Error.set(new IDVariant(-1L));
               }
            }

            return;
         }
         catch(java.lang.Exception _e)
         {
            MainFrm.ErrObj.ProcError("AssenzaHelper", "OnValidate", _e);
         }
         finally
         {
         }
      } // SQL, TransCount, ReturnStatus

   }
}
