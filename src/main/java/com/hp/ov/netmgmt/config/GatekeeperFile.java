package com.hp.ov.netmgmt.config;

import hp.ov.util.JavaPathInfo;

import java.io.IOException;

public class GatekeeperFile extends ETConfigFile {
   private int gateflag = 0;
/*
 * Constructs a <code>GatekeeperFile</code> object.
 */
public GatekeeperFile() throws IOException {
  super(filenameParts);

  String tempStr;
  openForReading();
  try {
    // Any "0" in the text read turns the check off, so "override gatekeeper=0" disables it and so
    // would "10".
    tempStr = readUntilStartStr("override gatekeeper");

    if (tempStr.indexOf("0") >= 0) {
      /*** string contains "0", so turn off gatekeeper check ***/
      gateflag = 0;
    } else {
      /*** string does not contain "0", so apply gatekeeper check ***/
      gateflag = 1;
    }
  } finally {
    close();
  }
}
/**
 * Returns a boolean value indicating whether the <code>GatekeeperFile</code>
 * is enabled or disabled.
 *
 * @return <code>true</code> is enabled, <code>false</code> otherwise.
 */
public boolean getGateFlag() {
  // Only exactly 1 counts as enabled. A value such as 2 set through setGateFlag(int) reads as
  // disabled but is written as 2.
  return (gateflag == 1);
}
/**
 * Returns an integer value indicating whether the <code>GatekeeperFile</code>
 * is enabled or disabled.
 *
 * @return <code>1</code> if enabled, <code>0</code> if disabled.
 */
public int getGateFlagInt() {
  return gateflag;
}
/**
 * Sets the <code>GatekeeperFile</code> object enabled or disabled.
 *
 * @param input an integer value indicating whether the <code>GatekeeperFile</code>
 *              is enabled or disabled.
 */
public void setGateFlag(int input){
  gateflag = input;
}
/**
 * Sets the <code>GatekeeperFile</code> object enabled or disabled.
 *
 * @param enabled a boolean value indicating whether the <code>GatekeeperFile</code>
 *              is enabled or disabled.
 */
public void setGateFlag(boolean enabled){
  if (enabled) {
	gateflag = 1;
  } else {
	gateflag = 0;
  }
}
/**
 * Write ET gate keeper check flag into file.
 */
public void writeGatekeeperFile() throws IOException {
  StringBuffer buffer = new StringBuffer();
  buffer.append("override gatekeeper=");
  buffer.append(gateflag);
  String outStr = buffer.toString();
  // The backup comes before openForWriting, so the old contents are saved before being replaced.
  createFileBackup();
  openForWriting();
  writeBufToFile(outStr);
  close_out();
}
private static final String[]
  filenameParts = {JavaPathInfo.getShareConfPath(),
                   "nnmet",".gatekeeper"};

} // GatekeeperFile
