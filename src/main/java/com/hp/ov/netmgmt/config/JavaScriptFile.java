/*
 * Reads etconfig.js from the topology web application's WEB-INF directory once, during
 * construction, and keeps its full text for getContents; the stream is closed even when reading
 * fails.
 */
package com.hp.ov.netmgmt.config;

import hp.ov.util.JavaPathInfo;

import java.io.IOException;

public class JavaScriptFile extends ETConfigFile {
   private static final String[] filenameParts = {JavaPathInfo.getOVASPath(),
                                            "webapps","topology","WEB-INF",
                                            "etconfig.js"};
   private final String contents;

/**
 * Constructs a <code>JavaScriptFile</code> object.
 */
public JavaScriptFile() throws IOException {
  super(filenameParts);

  openForReading();
  try {
    contents = readContents();
  } finally {
    close();
  }
}
/**
 * Gets contents of file.
 */
public String getContents() {
  return contents;
}
} // JavaScriptFile
