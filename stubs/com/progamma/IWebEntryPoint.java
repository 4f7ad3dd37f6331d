// Stand-in for the Instant Developer runtime interface com.progamma.IWebEntryPoint, written from its callers (implemented by com.progamma.is.WebEntryPoint).
package com.progamma;

import com.progamma.doc.IDDocument;
import com.progamma.is.DTTTracer;
import com.progamma.is.WebEntryPoint;

public interface IWebEntryPoint {
  DTTTracer getDTTObj();
  IDDocument CreateDocument(String name);
  IWebEntryPoint GetApplication();
  WebEntryPoint GetCompFromNameSpace(String nameSpace);
}
