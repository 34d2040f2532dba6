/*
 * Loads the zone configuration file etconfig.xml into a DOM, exposes the zones that have no route
 * distinguisher (or have "0") as an encoded string, and writes edited zones back. The constructor
 * parses the file, but readZones must run before zonesList, hiddenStr and warningsStr hold
 * anything. readZones fills them from zoneDoc. updateZones decodes a "members=" string into range
 * lists, and writeXMLZones rewrites zoneDoc: it stores both flags, strips every zone and adds the
 * wildcard zones. When asked, it also adds zones from the dup-IP configuration and saves the file
 * after a backup. applyConfig applies the dup-IP configuration and, on a zero result, saves the
 * current string.
 */
package com.hp.ov.netmgmt.config;

import com.hp.ov.netmgmt.dupip.DupIPConfig;
import com.hp.ov.netmgmt.dupip.DupIPException;
import com.hp.ov.netmgmt.dupip.OAD;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.OVDOMWriter;

import hp.ov.util.JavaPathInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ETConfigXMLFile {

    /**
     * Rebuilds the zone state from the zoneDoc already in memory and does not reread the file;
     * reloadXMLFile parses first and then calls this. The OAD list is refreshed first, then
     * zonesList, hiddenStr, warningsStr, zoneCount and both flags are recomputed.
     */
    public void readZones() {
        //read OAD list from dupip.conf file	
        oadList = dupIPCfg.loadDupIPConfig();
        Debug.debug("readZones(): old zonesList size: " + zonesList.size());
        Debug.debug("readZones(): old HiddenStr: " + hiddenStr);
        // Without this, readXMLZones would append to the zones of an earlier read and list each
        // zone twice.
        clearZonesList();
        readXMLZones();
        Debug.debug("readZones(): HiddenStr: " + hiddenStr);
        Debug.debug("readZones(): new zonesList size: " + zonesList.size());
    }

	private static final String xmlFilename = JavaPathInfo.getShareConfPath()
			+ File.separator + "nnmet" + File.separator + "etconfig.xml";

	/**
	 * Same path that createXMLFileBackup builds for xmlFilename by appending ".old".
	 */
	private static final String xmlFileBAK = JavaPathInfo.getShareConfPath()
			+ File.separator + "nnmet" + File.separator + "etconfig.xml.old";

    /**
     * Set by readXMLZones to the number of Zone elements, less one for each zone skipped for its
     * RD or for having no usable range; e.g. 3 zones, one with RD 5 and one with only empty
     * ranges, gives 1.
     */
    private int zoneCount = 0;
    /**
     * Mirrors the "explicit" attribute of the ZoneConfig root: readXMLZones reads it in and
     * writeXMLZones writes it back.
     */
    private boolean explicit_flag = false;
    private boolean autozoned_flag = false;
    /**
     * One entry per readable zone, each an ArrayList of address-range strings in document order.
     */
    private ArrayList zonesList;
    /**
     * Encoded zones, one "members=" prefix per zone and ";" after each range, e.g. [[a,b],[c]]
     * gives "members=a;b;members=c;".
     */
    private StringBuffer hiddenStr = new StringBuffer();
    /**
     * Comma-separated zoneWarnings values of the RD-less zones, with "0" for a zone lacking the
     * attribute.
     */
    private StringBuffer warningsStr = new StringBuffer();
    private DupIPConfig dupIPCfg;
    private ArrayList oadList;
    /**
     * Every read and edit goes through this DOM; only a successful parse replaces it.
     */
    private Document zoneDoc = null;

    /**
     * parseFile logs its failures instead of throwing, so a missing or invalid file is thrown here
     * as an IOException.
     */
    public ETConfigXMLFile(Locale locale) throws IOException {
        this.configLocale = locale;
        dupIPCfg = new DupIPConfig();
        // Parsing happens before the lists exist, so a failed parse throws before any list is
        // created.
        zoneDoc = parseFile(xmlFilename);
        if (zoneDoc == null) {
            throw new IOException("Could not read " + xmlFilename);
        }
        // Empty until readZones runs; the getters return empty results before that.
        zonesList = new ArrayList();
        oadList = new ArrayList();
    }

    /**
     * Compared with the DOCTYPE name in parseFile; the root element uses the same name.
     */
    private static final String CONFIG_DOC_TYPE = "ZoneConfig";
    private static final String ZONECONFIG_ELEMENT = "ZoneConfig";
    private static final String EXPLICIT_ATTRIBUTE = "explicit";
    private static final String ZONES_ELEMENT = "Zones";
    private static final String ZONE_ELEMENT = "Zone";
    private static final String RD_ATTRIBUTE = "routeDistinguisher";
    private static final String ZONEDESC_ATTRIBUTE = "zoneDescription";
    private static final String ZONEWILDCARD_ELEMENT = "ZoneWildcard";
    private static final String ADDRRANGE_ATTRIBUTE = "addressRange";
    private static final String RANGEDESC_ATTRIBUTE = "rangeDescription";
    private static final String ZONESEEDFILE_ELEMENT = "ZoneSeedFile";
    private static final String FILENAME_ATTRIBUTE = "fileName";
    private static final String GATEWAYADDR_ELEMENT = "GatewayAddress";
    private static final String IPADDR_ATTRIBUTE = "ipAddress";
    private static final String AUTOZONED_ATTRIBUTE = "autozoned";
    private static final String ZONE_WARNINGS_ATTRIBUTE = "zoneWarnings";

    private static final String MEMBERS_EQ_STR = "members=";
    /**
     * Written after every range, including the last, and used as the split pattern when decoding.
     */
    private static final String ZONE_MEMBER_SEP = ";";

    private MsgHandler msgHandler = new MsgHandler();
    private Locale configLocale;


    /**
     * Errors are logged, not thrown, and an IOException or parse failure leaves the result null;
     * callers test for null.
     */
    private static Document parseFile(String filePath) {
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Validates against the DTD named in the file's DOCTYPE.
            factory.setValidating(true);
            // Turns off expansion of external general entities while parsing.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(filePath);
            DocumentType docType = doc.getDoctype();
            if ( docType == null) {
                throw new Exception("No Document Type specified.");
            }
            if (!(docType.getName().equals(CONFIG_DOC_TYPE))) {
                throw new Exception("Document Type is not correct.");
            }
        } catch (ParserConfigurationException e1) {
            Debug.critical("Config problem when parsing file (" + filePath + ") :" + e1);
        } catch (IOException e2) {
            Debug.critical("IO problem when parsing file (" + filePath + ") :" + e2);
        } catch (SAXParseException e3) {
            Debug.critical("SAX Parse problem when parsing file (" + filePath + ") :" + e3);
        } catch (SAXException e4) {
            Debug.critical("SAX problem when parsing file (" + filePath + ") :" + e4);
        } catch (Exception e5) {
            Debug.critical("Exception when parsing file (" + filePath + ") :" + e5);
        }
        return doc;
    } // parseFile

    public void reloadXMLFile() throws IOException {
        // Parses into a temporary so that a failed parse keeps the previous DOM and the lists read
        // from it.
        Document tempDoc = parseFile(xmlFilename);
        if ( tempDoc != null) {
            zoneDoc = tempDoc;
            readZones();
        } else {
            Debug.critical("reloadXMLFile(): parseFile return null!");
        }

    } // reloadXMLFile

    /**
     * Backs up the file to a copy with the ".old" suffix.
     *
     * @param strOrig     file to be backed up.
     *
     * @exception IOException
     */
    private static void createXMLFileBackup(String strOrig) throws IOException {
        // Copies byte for byte into strOrig + ".old", replacing any earlier copy. All
        // IOExceptions, including the unwritable-copy case, are logged and thrown on, so the
        // caller does not overwrite the original when no backup was made.
        try {
            String strCpy = strOrig + ".old";
            File fOrig = new File(strOrig);
            File fCpy = new File(strCpy);

            if (fCpy.exists() && !fCpy.canWrite()) {
                throw new IOException("createXMLFileBackup: " + "destination file is " + "unwriteable: " + strCpy);
            } else {
                // Both start null so the finally block closes only the streams that were actually
                // opened.
                FileInputStream fisOrig = null;
                FileOutputStream fosCpy = null;

                try {
                    fisOrig = new FileInputStream(fOrig);
                    fosCpy = new FileOutputStream(fCpy);

                    // Copies in 4096-byte chunks and writes only the bytes read, so a 10000-byte
                    // file goes as 4096, 4096 and 1808 bytes.
                    byte[] buf = new byte[4096];
                    int iBytesRead;
                    while ((iBytesRead = fisOrig.read(buf)) != -1) {
                        fosCpy.write(buf, 0, iBytesRead);
                    } // while
                } finally {
                    if (fisOrig != null) {
                        try {
                            fisOrig.close();
                        } catch (java.io.IOException e) {}
                    }
                    if (fosCpy != null) {
                        try {
                            fosCpy.close();
                        } catch (java.io.IOException e) {}
                    }
                } // try
            }
        } catch (java.io.IOException e) {
            Debug.critical("IOException in createXMLFileBackup(): " + e);
            throw e;
        }
    } // createXMLFileBackup

    /**
     * Serialises doc through OVDOMWriter with a header text taken from message 104. For English
     * locales getResourceBundle returns null, so the built-in default text is used. An
     * UnsupportedEncodingException is only logged, so the caller carries on as if writing
     * succeeded.
     */
    private void writeZoneFile(Document doc, Writer outwriter) throws IOException {
        try {
        	boolean noNewLines =false;
            // Passed to OVDOMWriter alongside a writer that writeZoneDoc opens with the same UTF-8
            // charset.
            String encoding = "UTF-8";
            ResourceBundle resBundle = MsgHandler.getResourceBundle(configLocale);
            String defaultDoctypeString =
                    "\tConfig File for HP OpenView NNMET.\n\n" +
                            "\tThis file is automatically generated.  Do not modify.\n";
            String docTypeString = MsgHandler.getString(resBundle, 104, defaultDoctypeString);
            OVDOMWriter domWriter = new OVDOMWriter(outwriter,encoding,noNewLines,docTypeString);
            domWriter.print(doc);
        } catch (UnsupportedEncodingException e) {
            Debug.critical("could not printDoc:" + e);
        }
    }

    /**
     * The backup is taken before FileOutputStream truncates the file. On any failure the partly
     * written file is deleted, leaving only the ".old" copy, and an IOException is thrown.
     */
    private void writeZoneDoc(Document doc, String strZoneXML) throws IOException {
        File zoneFile = null;
        OutputStream out = null;
        try {
            // If the backup fails, zoneFile is still null, so the catch below deletes nothing and
            // the original file is left as it was.
            createXMLFileBackup(strZoneXML);
            zoneFile = new File(strZoneXML);
            out = new FileOutputStream(zoneFile);
            OutputStreamWriter outwriter = new OutputStreamWriter(out, "UTF-8");
            writeZoneFile(doc, new PrintWriter(outwriter));
            out.close();
        } catch (Exception ioe) {
            Debug.critical("Could not create " + strZoneXML + "  file:" + ioe);
            if (zoneFile != null) {
                // Removes the partly written file; the ".old" copy is the remaining good version.
                zoneFile.delete();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (java.io.IOException e) {}
            throw new IOException("Could not create " + strZoneXML + " file: " + ioe);
        }
    }

    /**
     * Appends one Zone per OAD from the reloaded dup-IP configuration, with routeDistinguisher set
     * to its RD number and a GatewayAddress per gateway. It must run after trimXMLZones, which has
     * removed all zones. Only an OAD with exactly one seed file gets a ZoneSeedFile element; any
     * other count, zero included, only logs.
     */
    private void writeDupIPXMLZones() {
        try {
            Node zoneConfig;
            Element zone;
            NodeList zoneList = zoneDoc.getElementsByTagName(ZONES_ELEMENT);
            // With zero or several Zones elements nothing is added.
            if (zoneList.getLength() == 1) {
                zoneConfig = zoneList.item(0);
                oadList = dupIPCfg.loadDupIPConfig();
                for (Iterator l = oadList.iterator(); l.hasNext();) {
                    OAD currOAD = (OAD) l.next();
                    int rd = currOAD.getRDNumber();
                    String rdName = currOAD.getRDName();
                    ArrayList gateways = currOAD.getGateways(rd);
                    ArrayList seedfile = currOAD.getSeedfiles(rd);
                    zone = zoneDoc.createElement(ZONE_ELEMENT);
                    zone.setAttribute(RD_ATTRIBUTE, String.valueOf(rd));
                    zoneConfig.appendChild(zone);
                    Debug.debug("Added Zone with RD: " + rd);
                    if (seedfile.size() == 1) {
                        String seedfileName = (String) seedfile.get(0);
                        Element seedfileElement = zoneDoc.createElement(ZONESEEDFILE_ELEMENT);
                        seedfileElement.setAttribute(FILENAME_ATTRIBUTE, seedfileName);
                        zone.appendChild(seedfileElement);
                        Debug.debug("\tAdded ZoneSeedFile: " + seedfileName);
                    } else {
                        Debug.critical("More than one SeedFile configured in dupip.conf for " + rdName);
                    }
                    for (Iterator m = gateways.iterator(); m.hasNext();) {
                        String gateaddr = (String) m.next();
                        Element gateway = zoneDoc.createElement(GATEWAYADDR_ELEMENT);

                        gateway.setAttribute(IPADDR_ATTRIBUTE, gateaddr);
                        zone.appendChild(gateway);
                        Debug.debug("\tAdded GatewayAddress: " + gateaddr);
                    }
                }
            } else {
                Debug.critical("More than one Zones" + "detected!");
            }
        } catch (DOMException e) {
            Debug.critical("DM Exception:" + e);
        }
    }

    /**
     * The parameter hides the zonesList field, so the field is not changed here; it is refreshed
     * only by readZones.
     */
    private void writeXMLZones(ArrayList zonesList, boolean update) throws IOException {
        try {
			boolean writeflag = true; // Flag to determine returning or writing data
            Node zoneConfig;
            Element zone;
            // Copies the in-memory flags onto the root before the file may be written.
            this.getOrSetExplicitFlag(writeflag);
            getOrSetAutozonedFlag(writeflag);
            // warningsStr is rebuilt from the DOM before trimming, because the trim below drops
            // the zoneWarnings attributes. Unlike readXMLZones, this counts every RD-less zone,
            // even one with no ranges.
            NodeList zlist = zoneDoc.getElementsByTagName(ZONE_ELEMENT);
            int count = zlist.getLength();
            warningsStr.delete(0, warningsStr.length());
            for (int z = 0; z < count; z++) {
                Node wz = zlist.item(z);
                String zoneWarnings = getAttr(wz, ZONE_WARNINGS_ATTRIBUTE);
                String currRD = getAttr(wz, RD_ATTRIBUTE);
                if (currRD == null || currRD.equals("0")) {
                    if (zoneWarnings == null) { // no warnings attribute on this zone
                        zoneWarnings = "0";
                    }
                    if (warningsStr.length() > 0) {
                        warningsStr.append(",");
                        warningsStr.append(zoneWarnings);
                    } else {
                        warningsStr.append(zoneWarnings);
                    }
                }
            }
            // Removes every zone, RD zones included; those come back only through
            // writeDupIPXMLZones when update is true.
            trimXMLZones();
            NodeList zoneList = zoneDoc.getElementsByTagName(ZONES_ELEMENT);
            if (zoneList.getLength() == 1) {
                zoneConfig = zoneList.item(0);
                // Each inner list becomes a Zone without an RD attribute, holding one ZoneWildcard
                // per range.
                for (Iterator l = zonesList.iterator(); l.hasNext();) {
                	ArrayList currZone = (ArrayList) l.next();
                    zone = zoneDoc.createElement(ZONE_ELEMENT);
                    zoneConfig.appendChild(zone);
                    Debug.debug("Added Zone with no RD ");
                    for (Iterator m = currZone.iterator(); m.hasNext();) {
                        String addrRange = (String) m.next();
                        Element zwc = zoneDoc.createElement(ZONEWILDCARD_ELEMENT);
                        zwc.setAttribute(ADDRRANGE_ATTRIBUTE, addrRange);
                        zone.appendChild(zwc);
                        Debug.debug("\tAdded ZoneWildcard: " + addrRange);
                    }
                }

            } else {
                Debug.critical("More than one Zones" + "detected!");
            }
            // With update false, only zoneDoc changes and nothing is saved.
            if (update) {
                writeDupIPXMLZones();
                writeZoneDoc(zoneDoc, xmlFilename);
            }
        } catch (DOMException e) {
            Debug.critical("DM Exception:" + e);
        }
    }

    /**
     * Removes every child of the single Zones element, whitespace text nodes included, after first
     * removing each zone's own children.
     */
    private void trimXMLZones() {
        try {
            // normalize merges adjacent text nodes before the children are walked.
            zoneDoc.normalize();
            Node zoneConfig;
            Node zoneRange;
            Node zone;
            NodeList zoneList = zoneDoc.getElementsByTagName(ZONES_ELEMENT);
            if (zoneList.getLength() == 1) {
                zoneConfig = zoneList.item(0);
                zone = zoneConfig.getFirstChild();
                while (zone != null) {
                    // The next sibling is saved first, because removing a node unlinks it from its
                    // siblings.
                    Node nextZone = zone.getNextSibling();
                    zoneRange = zone.getFirstChild();
                    while (zoneRange != null) {
                        Node nextZoneRange = zoneRange.getNextSibling();
                        zoneRange = zone.removeChild(zoneRange);
                        Debug.debug("Trimmed out " + zoneRange.getNodeName() + " = " + zoneRange.getNodeValue());
                        zoneRange = nextZoneRange;
                    }
                    zone =zoneConfig.removeChild(zone);
		            Debug.debug("Trimmed out " + zone.getNodeName() + " = " + zone.getNodeValue());
		            zone = nextZone;
				}
			} else {
				Debug.critical("More than one " + "ZoneConfig" + "detected!");
            }
        } catch (DOMException e) {
            Debug.critical("DM Exception:" + e);
        }
    }

    /**
     * Reads the flags, then every Zone element whose RD is missing or "0". It collects the
     * non-empty, distinct addressRange values of its ZoneWildcard children into one list per zone,
     * and finally re-encodes hiddenStr from zonesList.
     */
    private void readXMLZones() {
        try {
            boolean readflag = false; // Flag to determine returning or writing data
            getOrSetExplicitFlag(readflag);
            getOrSetAutozonedFlag(readflag);
            zoneDoc.normalize();
            NodeList zlist = zoneDoc.getElementsByTagName(ZONE_ELEMENT);
            int count = zlist.getLength();
            zoneCount = count;
            String zoneWarnings = "";
            warningsStr.delete(0, warningsStr.length());
            for (int z = 0; z < count; z++) {
                Node wz = zlist.item(z);
                zoneWarnings = getAttr(wz, ZONE_WARNINGS_ATTRIBUTE);
                String currRD = getAttr(wz, RD_ATTRIBUTE);
                /************************************************************************************
                 * Only zones without an RD attribute or with RD "0" are read;
                 * all other zones are skipped.
                 ************************************************************************************/
                if (currRD == null || currRD.equals("0")) {

                    // getChildNodes also returns whitespace text nodes, which the ELEMENT_NODE
                    // test skips.
                    NodeList nlZoneWildCards = wz.getChildNodes();
                    int iZoneWC_Count = nlZoneWildCards.getLength();
                    ArrayList zRanges = new ArrayList();
                    for (int j = 0; j < iZoneWC_Count; j++) {
						Node wzz = nlZoneWildCards.item(j);
						if (wzz != null
								&& wzz.getNodeType() == Node.ELEMENT_NODE) {
							if (wzz.getNodeName().equals(ZONEWILDCARD_ELEMENT)) {
								String zoneRange = getAttr(wzz,
										ADDRRANGE_ATTRIBUTE);
								// Missing, empty or repeated ranges are dropped, so wildcards "x",
								// "x" and "" give the one range [x].
								if (zoneRange != null
										&& zoneRange.length() > 0
										&& !zRanges.contains(zoneRange)) {
									zRanges.add(zoneRange);
									Debug.debug(zoneRange
											+ " added to zRanges");
								} else {
									Debug
											.critical("Null or Duplicate in Zone Range:"
													+ zoneRange);
								}
							} else {
								Debug.critical("Unexpected Node Name:"
										+ wzz.getNodeName()
										+ ZONEWILDCARD_ELEMENT + "expected");
							}
						}
					}
                    // A zone with no usable range is neither listed nor counted, and its warnings
                    // are not appended.
                    if (zRanges.size() > 0) {
						zonesList.add(zRanges);
						Debug.debug(zRanges + " added to zonesList");
						if (iZoneWC_Count > 0) {
							if (zoneWarnings == null) { // no warnings attribute on this zone
								zoneWarnings = "0";
							}
							if (warningsStr.length() > 0) {
								warningsStr.append(",");
								warningsStr.append(zoneWarnings);
							} else {
								warningsStr.append(zoneWarnings);
                            }
		                    Debug.debug("Appended to warningsStr" + zoneWarnings);
		                } 
					} else {
						this.zoneCount--;
                    }
                } else {
                    Debug.debug("Skipping zone for " + "RouteDistinguisher:" + currRD);
                    this.zoneCount--;
                }
            }    //for
            // hiddenStr is rebuilt from zonesList, so it only ever reflects zones that were kept.
            this.hiddenStr.delete(0,this.hiddenStr.length());
            for (Iterator z = zonesList.iterator(); z.hasNext();) {
				ArrayList zoneRanges = (ArrayList) z.next();
				hiddenStr.append(MEMBERS_EQ_STR);
				hiddenStr.append(getZoneRanges(zoneRanges));
			}
        } catch (DOMException e) {
            Debug.critical("DM Exception:" + e);
        }
    }

    /**
     * With write set, stores explicit_flag on the single ZoneConfig root. Otherwise it reads the
     * flag back, and only the exact text "true" gives true; any other value, or none, gives false.
     */
    private void getOrSetExplicitFlag(boolean write) {
        try {
            NodeList zoneConfig = zoneDoc.getElementsByTagName(ZONECONFIG_ELEMENT);
            // With zero or several ZoneConfig elements the attribute is neither read nor written,
            // and the field keeps its value.
            if (zoneConfig.getLength() == 1) {
                if (write) {
                    ((Element) zoneConfig.item(0)).setAttribute(EXPLICIT_ATTRIBUTE, Boolean.toString(this.explicit_flag));
                } else {
                    String exp = getAttr(zoneConfig.item(0), EXPLICIT_ATTRIBUTE);
                    if (exp != null && exp.equals("true")) {
                        explicit_flag = true;
                        Debug.debug("Explicit Flag set to true");
                    } else {
                        explicit_flag = false;
                        Debug.debug("Explicit Flag set to false");
                    }
                }
            } else {
                Debug.critical("More than one " + ZONECONFIG_ELEMENT + "detected!");
            }
        } catch (DOMException e) {
            Debug.critical("DM Exception:" + e);
        }
    }

    /**
     * On read, only the exact text "true" gives true; any other value, or none, gives false.
     */
    private void getOrSetAutozonedFlag(boolean write) {
        try {
            NodeList zoneConfig = zoneDoc.getElementsByTagName(ZONECONFIG_ELEMENT);
            // Same single-root rule as the explicit flag: otherwise the field keeps its value.
            if (zoneConfig.getLength() == 1) {
                if (write) {
                    ((Element) zoneConfig.item(0)).setAttribute(AUTOZONED_ATTRIBUTE, Boolean.toString(this.autozoned_flag));
                } else {
                    String autozoned = getAttr(zoneConfig.item(0), AUTOZONED_ATTRIBUTE);
                    if (autozoned != null && autozoned.equals("true")) {
                        autozoned_flag = true;
                        Debug.debug("Autozoned Flag set to true");
                    } else {
                        autozoned_flag = false;
                        Debug.debug("Autozoned Flag set to false");
                    }
                }
            } else {
                Debug.critical("More than one " + ZONECONFIG_ELEMENT + "detected!");
            }
        } catch (DOMException e) {
            Debug.critical("DM Exception:" + e);
        }
    }

    /**
     * Also empties each inner list, so a range list obtained earlier through getZonesList is
     * emptied too.
     */
    private void clearZonesList() {
        Debug.debug("clearZonesList() Pre-size: "+ zonesList.size());
        ArrayList innerList=null;
        for(Iterator z = zonesList.iterator();z.hasNext();){
		 	innerList = (ArrayList)z.next();
		 	innerList.clear();
		}
		zonesList.clear();
        Debug.debug("clearZonesList() Pro-size: "+ zonesList.size());
    }

    /**
     * Returns null for a null node, a non-element node or an absent attribute, and "" for an
     * attribute present but empty.
     */
    private static String getAttr(Node node, String attrName) {
        if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
            NamedNodeMap atts = node.getAttributes();
            if (atts != null) {
                Node n = atts.getNamedItem(attrName);
                if (n != null) {
                    return (n.getNodeValue());
                }
            }
        }
        return null;
    }

    /**
     * Joins the ranges with ";" after each one, e.g. [a,b] gives "a;b;"; a null or empty list
     * gives "".
     */
    public String getZoneRanges(ArrayList zoneRanges) {
        StringBuffer buf = new StringBuffer();
        if (zoneRanges != null) {
            for (Iterator r = zoneRanges.iterator(); r.hasNext(); ) {
                buf.append(r.next());
                buf.append(ZONE_MEMBER_SEP);
            }
            Debug.debug("getZoneRanges(): " + buf.toString());
        }
        return buf.toString();
    }

    /**
     * Adopts the caller's buffer itself as hiddenStr. Splitting "members=a;b;members=c;" on
     * "members=" gives "", "a;b;" and "c;". The leading empty piece and any empty ranges are
     * dropped, giving [[a,b],[c]]. Unlike readXMLZones, duplicate ranges are not removed here.
     */
    public void updateZones(StringBuffer newStr, boolean update) throws IOException {
        Debug.debug("updateZones(): old HiddenStr: " + this.hiddenStr);
        this.hiddenStr = newStr;
        ArrayList zones = new ArrayList();
        ArrayList zoneRanges = null;
        String[] zoneList = hiddenStr.toString().split(MEMBERS_EQ_STR);
        String[] zoneRangeList;
        for (int i = 0; i < zoneList.length; i++) {
            zoneRanges = new ArrayList();
            zoneRangeList = zoneList[i].split(ZONE_MEMBER_SEP);
            for (int j = 0; j < zoneRangeList.length; j++) {
                if (zoneRangeList[j].length() > 0) {
                    zoneRanges.add(zoneRangeList[j]);
                }
            }
            if (zoneRanges.size() > 0) {
                zones.add(zoneRanges);
            }
        }
        Debug.debug("updateZones(): new HiddenStr: " + " " + this.hiddenStr);
        writeXMLZones(zones, update);
    }

    /**
     * Returns the live buffer, not a copy; readXMLZones later empties and refills it.
     */
    public StringBuffer getZonesHiddenStr() {
        return hiddenStr;
    }

   public StringBuffer getZoneWarningsStr() {
        return warningsStr;
   }

   public boolean getAutozonedFlag() {
        return autozoned_flag;
   }

   public void setExplicitFlag(boolean exp_flag){
        explicit_flag = exp_flag;
   }

   public void setAutozonedFlag(boolean autozoned_flag){
        this.autozoned_flag = autozoned_flag;
   }

   public void setWarningsStr(StringBuffer s){
        warningsStr = s;
   }

	public boolean getExplicitFlag() {
		return this.explicit_flag;
	}

   /**
    * The list set here is cleared, inner lists too, by the next readZones.
    */
   public void setZonesList(ArrayList z){
        zonesList = z;
   }
   public ArrayList getZonesList(){
        return zonesList;
   }

   public void setOADList(ArrayList oadL){
        oadList = oadL;
   }
   public ArrayList getOADList(){
        return oadList;
   }

	public int isDupIPpresent() {
		return dupIPCfg.isDupIPpresent();
	}

	/**
	 * On a zero result the current hiddenStr is saved with update true, so etconfig.xml is
	 * rewritten with the wildcard zones and the dup-IP zones. Any other result leaves the file
	 * untouched.
	 */
	public int applyConfig() throws DupIPException, IOException {
		int returnValue = this.dupIPCfg.applyConfig();
		if (returnValue == 0) {
			// Update etconfig.xml
			updateZones(this.hiddenStr, true);
		}
		return returnValue;
	}
}
