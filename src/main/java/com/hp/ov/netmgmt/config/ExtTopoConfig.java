package com.hp.ov.netmgmt.config;

import com.hp.ov.config.VersionInfo;
import com.hp.ov.netmgmt.dupip.DupIPException;
import com.hp.ov.netmgmt.dupip.OAD;
import com.hp.ov.topology.Debug;
import com.hp.ov.topology.HtmlUtil;

import hp.ov.util.JavaPathInfo;
import hp.ov.util.Native;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//-----------------------------------------------------------------
// ExtTopoConfig class - Servlet to configure Extended Topology
//-----------------------------------------------------------------

public class ExtTopoConfig extends HttpServlet 
{
    //-----------------------------------------------------------------
    // Class string constants and other private members
    //-----------------------------------------------------------------

    private static final String         CONTENT_TYPE = "text/html;charset=utf-8";
    private static JavaScriptFile       javaScriptFile = null;
    private static DiscoConfigFile      discoConfigFile = null;
    private static DiscoIntervalFile    discoIntervalFile = null;
    private static GatekeeperFile       gatekeeperFile = null;    
    private static ETConfigXMLFile      etConfigXMLFile = null;
    private int                         currentZone = 0;
    private int                         zoneNumber = 0;
    private StringBuffer                cmdSb  = null;
    private boolean                     processed_cmdStr = false;
    private boolean                     first_time = true;
    private boolean                     applied_changes = false;
    private int                         current_section = 1;
    private Locale                      configLocale;
    private static String               etrestartCmd;
    private static String               autozoneCmd;
    private static String               testzoneCmd;        
    private static String               perlExe;
    private final static String         ZONE_SELECT_SEP = ": ";
    private final static VersionInfo    versionInfo = new VersionInfo();
    private ResourceBundle              resourceBundle = null;
    
    // Paths to files
    private static final String         discIntFilename = JavaPathInfo.getShareConfPath() + 
                                                     File.separator + "nnmet" + File.separator +
                                                     "stitchers" + File.separator + 
                                                     "DiscoveryInterval.stch";
    private static final String         zoneConfFilename = JavaPathInfo.getShareConfPath() + 
                                                     File.separator + "nnmet" + File.separator +
                                                     "etconfig.xml";

    private static final String         IPv6Sentinel = JavaPathInfo.getShareConfPath() + 
                                                   File.separator + "nnmet" + File.separator +
                                                   ".ipv6_sentinel";

    //-----------------------------------------------------------------
    // Class constants specific to this class
    //-----------------------------------------------------------------

    private static final String CHKBOX_AUTO_PARAM = "checkBox_auto";
    private static final String CHKBOX_GATEKEEPER_PARAM = "checkBox_gatekeeper";   
    private static final String CHKBOX_CHANGES_PARAM = "checkBox_changes";
    private static final String TEXT_CHANGES_PARAM = "text_changes";
    private static final String CHKBOX_PERIODIC_PARAM = "checkBox_periodic";
    private static final String BUTTON_PERIODIC_PARAM = "button_periodic";
    private static final String TEXT_TIME_PARAM = "text_time";
    private static final String BUTTON_HRSDAYS_PARAM = "button_hrsdays";
    private static final String PULLDOWN_OCLOCK_PARAM = "pulldown_oclock";
    private static final String PULLD_OCLOCK_W_PARAM = "pulld_oclock_w";
    private static final String DAY_OF_WEEK_PARAM = "day_of_week";
    private static final String CHKBOX_EXPLICIT_PARAM = "checkBox_explicit";    
    private static final String CHKBOX_DUPIP_PARAM = "checkBox_dupIP";   
    private static final String TEXT_Z_MEMBERS_PARAM = "text_z_members";    
    private static final String ZONE_MENU_PARAM = "zone_menu";    
    private static final String HIDDEN_Z_STR_PARAM = "hidden_z_str";    
    private static final String DISCOVER_NOW_PARAM = "discover_now";    
    private static final String CURRENT_ZONE_PARAM = "current_zone";
    private static final String APPLY_DUPIP_PARAM = "apply_dupip"; 
    private static final String OS_PARAM = "os_type";
    private static final String TEST_ZONE_PARAM = "test_zone";
    private static final String CURRENT_SECTION_PARAM = "current_section";
    private static final String APPLIED_CHANGES_PARAM = "applied_changes";
    private static final String SUBMIT_WAS_AUTOZONE_PARAM = "submit_was_autozone";
    
    private static final String CHKBOX_IPV6_PARAM = "checkBox_IPv6";
    private static final String CHKBOX_HSRP_PARAM = "checkBox_HSRP";
    private static final String CHKBOX_MPLS_PARAM = "checkBox_MPLS";
    private static final String CHKBOX_CDP_PARAM = "checkBox_CDP";
    private static final String CHKBOX_EDP_PARAM = "checkBox_EDP";
    private static final String CHKBOX_OSPF_PARAM = "checkBox_OSPF";
    private static final String CHKBOX_STP_PARAM = "checkBox_STP";
    private static final String CHKBOX_ALCATEL_PARAM = "checkBox_Alcatel";
    private static final String CHKBOX_CISCO_PARAM = "checkBox_Cisco";
    private static final String CHKBOX_EXTREME_PARAM = "checkBox_Extreme";
    private static final String CHKBOX_HP_PARAM = "checkBox_HP";
    private static final String CHKBOX_STANDARD_PARAM = "checkBox_Standard";    
    private static final String HIDDEN_IS_AUTOZONED_PARAM = "hidden_isAutozoned";
    private static final String HIDDEN_ZONE_WARN_STR_PARAM = "hidden_warnings_str";
    
    
    
    //-----------------------------------------------------------------
    // The zone number used for the IPv6 zone
    //-----------------------------------------------------------------
    private static final int IPv6Zone = 1230001718;
    
    //-----------------------------------------------------------------
    // Tab Headings
    //-----------------------------------------------------------------
    private String     TAB_DISCO_BEHAVIOR;
    private String     TAB_DISCO_CONFIG;
    private String     TAB_DUPIP_CONFIG;
    
    //-----------------------------------------------------------------
    // Initializes the servlet.
    //-----------------------------------------------------------------
    
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        try {
            
            //----------------------------------------------------------------------------
            // Set the commands to run autozone.ovpl to configure zone membership 
            // automatically, etrestart.ovpl to initiate discovery and testzone.ovpl
            //----------------------------------------------------------------------------
            
            cmdSb = new StringBuffer();
            if ( Native.isOSwindows() ) {
                perlExe = "\"" + JavaPathInfo.getBinPath() + 
                                File.separator + "Perl" + File.separator + 
                                "bin" + File.separator + "perl.exe" + "\" ";
                etrestartCmd = perlExe + "\"" + JavaPathInfo.getBinPath() + 
                                File.separator + "etrestart.ovpl" + "\"";
                autozoneCmd = perlExe + "\"" + JavaPathInfo.getBinPath() + 
                                File.separator + "autozone.ovpl" + "\"";
                testzoneCmd = perlExe + "\"" + JavaPathInfo.getBinPath() + 
                                File.separator + "testzone.ovpl" + "\"";
            } else {
                perlExe = JavaPathInfo.getBinPath() + 
                                File.separator + "Perl" + File.separator + 
                                "bin" + File.separator + "perl.exe";
                etrestartCmd = JavaPathInfo.getBinPath() + 
                                File.separator + "etrestart.ovpl";
                autozoneCmd = JavaPathInfo.getBinPath() + 
                                File.separator + "autozone.ovpl";
                testzoneCmd = JavaPathInfo.getBinPath() + 
                                File.separator + "testzone.ovpl";
            }       
        } catch (Exception e){
            Debug.critical(e.toString());
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------
    // Processes POST requests
    //-----------------------------------------------------------------

    protected void doPost (HttpServletRequest request,
                           HttpServletResponse response) 
                           throws ServletException, IOException
    {
        int     contentLen = request.getContentLength();
        
        Debug.info(this.getClass().getName() + ".doPost()");

        if ( contentLen > 2048000 )
        {
            response.setContentType(CONTENT_TYPE);
            PrintWriter out = response.getWriter();       
          
            out.println("<html><head><title>Invalid Request</title></head>");
            out.println("<body><h1>Error - Content Length unacceptable ");
            out.println("</h1></body></html>");
        }
        else
        {
            doGet(request,response);
        }
    }
    
    //-----------------------------------------------------------------
    // Handles Configure Extended Topology page for GET or POST 
    // one request at a time, as the fields above hold its state
    //-----------------------------------------------------------------

    protected synchronized void doGet( HttpServletRequest request,
                          HttpServletResponse response )
                          throws ServletException, IOException
    {
        
//        ExtTopo Configuration Tool - Debugging
        Enumeration en=request.getParameterNames();
        String s = request.getQueryString();
        System.out.println("queryString: " + s);
        while(en.hasMoreElements()){
                String name=(String)en.nextElement();
                String value=request.getParameter(name);
                System.out.println(name+": "+value);
        }
//        End ExtTopo Configuration Tool - Debugging
        
        
        Debug.info(this.getClass().getName() + ".doGet()");
        HtmlUtil.getNonNullParm(request, "debug").equalsIgnoreCase("true");
        
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        MsgHandler msgHandler = new MsgHandler();
        

        //------------------------------------------------------------
        // Determine the configLocale for the session as it is used
        // throughout the code. 
        // TAB_DISCO_BEHAVIOR, TAB_DISCO_CONFIG, TAB_DUPIP_CONFIG
        // These are set here since they are used at both the Tab  
        // level and the Section level of the GUI.
        //------------------------------------------------------------

        configLocale = request.getLocale();
        TAB_DISCO_BEHAVIOR      = msgHandler.getString(
                                       MsgHandler.getResourceBundle(configLocale), 
                                        5, 
                                       "Discovery Behavior");
        TAB_DISCO_CONFIG        = msgHandler.getString(
                                       MsgHandler.getResourceBundle(configLocale), 
                                        6, 
                                       "Discovery Zones");
        TAB_DUPIP_CONFIG        = msgHandler.getString(
                                       MsgHandler.getResourceBundle(configLocale),
                                      1,
                                      "Overlapping Address Domains");
        
        //-------------------------------------------------------------
        // Reset the global flag for applied changes
        //-------------------------------------------------------------
        
        applied_changes = false;
        
        //-------------------------------------------------------------
        // Set a global variable to determine what section is displayed
        //-------------------------------------------------------------
        
        current_section = 1;
        
        //------------------------------------------------------------
        // Instantiate all the global static member classes used in
        // this class where only a single instance of the class is
        // needed to manipulate an underlying file or To generate Javascript.
        //------------------------------------------------------------
        
        if (javaScriptFile == null)     { javaScriptFile = new JavaScriptFile (); }
        if (discoConfigFile == null)    { discoConfigFile = new DiscoConfigFile (); }
        if (gatekeeperFile == null)    { gatekeeperFile = new GatekeeperFile (); }
        if (discoIntervalFile == null)  { discoIntervalFile = new DiscoIntervalFile (); }
        if (etConfigXMLFile == null)    { etConfigXMLFile = new ETConfigXMLFile (configLocale); }
        
        //----------------------------------------------------------------
        // Fetch the parameter which points to the current zone being
        // processed and the current section of the GUI being processed
        //----------------------------------------------------------------
        
        String curr_zone = request.getParameter(CURRENT_ZONE_PARAM);
        
        if (curr_zone != null) {
            currentZone = Integer.parseInt(curr_zone);   
            first_time = false;
        } else {
            first_time = true;
        }
        
        String curr_section = request.getParameter(CURRENT_SECTION_PARAM);
        if (curr_section != null) {
            current_section = Integer.parseInt(curr_section);   
        }
        
        String appl_changes = request.getParameter(APPLIED_CHANGES_PARAM);
        if (appl_changes != null && appl_changes.equals("1")) {
            applied_changes = true;
        }
        
        //----------------------------------------------------------------
        // Process the request for a full discovery for now 
        // which submits to the Discover Now button on the GUI
        //----------------------------------------------------------------
        
        String discover_now = request.getParameter(DISCOVER_NOW_PARAM);
        if (discover_now != null && !discover_now.equals("0")) {
            String cmd = null;
        
            //-----------------------------------------------------
            // etrestart is used to initiate all-zone discovery or 
            // the etrestart.ovpl -zone <single-zone number> option
            //-----------------------------------------------------
            
            //-------------------------
            // discover the all-zones
            //-------------------------
                        
            if ( currentZone == 99999 ) {
                cmd = etrestartCmd + " -disco" + " -verbose";
                System.out.println("Exec Cmd: " + etrestartCmd);
                executeCommand(cmd, response, msgHandler);
            //-------------------------
            // discover a single Zone 
            //-------------------------
            } else {
                cmd = etrestartCmd + " -disco" + " -verbose" + " -zone " + currentZone;       
                System.out.println("Exec Cmd: " + cmd);
                executeCommand(cmd, response, msgHandler);
            }
           
            //------------------------------------------------
            // Write out the page including the command output
            //------------------------------------------------

            out.println(getHTML(msgHandler));
        
            //-------------------------------------------------------
            // If a message from the exec command exists in cmdSb[]
            // empty the array for the next response
            //-------------------------------------------------------
            if ( cmdSb.length() > 0 ) {
                cmdSb.setLength(0);
            }
            return;
        }
        
        //----------------------------------------------------------------
        // Process the request for automatic zone configuration
        // which submits to the Configure Zones Automatically button on the GUI
        //----------------------------------------------------------------
        
        String submit_was_autozone = request.getParameter(SUBMIT_WAS_AUTOZONE_PARAM);
        if ( submit_was_autozone != null && 
             !submit_was_autozone.equals("0") ) 
        {
            //-----------------------------------------------------
            // autozone.ovpl is used to configure zones automatically
            //-----------------------------------------------------
            String cmd = autozoneCmd;
            System.out.println("Exec Cmd: " + cmd);
            executeCommand(cmd, response, msgHandler);
            
            // Call this method to reload the new etconfig.xml
            // previously written from running autozone.ovpl
            etConfigXMLFile.reloadXMLFile();
            
            //------------------------------------------------
            // Write out the page including the command output
            //------------------------------------------------

            out.println(getHTML(msgHandler));
        
            //-------------------------------------------------------
            // If a message from the exec command exists in cmdSb[]
            // empty the array for the next response
            //-------------------------------------------------------
            if ( cmdSb.length() > 0 ) {
                cmdSb.setLength(0);
            }
            return;
        }
        
        //----------------------------------------------------------------
        // Process the request for applying Overlapping Addres Domain zones
        // which submits to the Refresh Configuration And Activate Changes button on the GUI
        //----------------------------------------------------------------
        
        String submit_was_dupip = request.getParameter(APPLY_DUPIP_PARAM);
        if ( submit_was_dupip != null && 
             !submit_was_dupip.equals("0") ) 
        {
            //-----------------------------------------------------
            // Apply the Overlapping Address Domain configuration
            //-----------------------------------------------------
            
            try {
                if (etConfigXMLFile.applyConfig() == 0) {
                    String msg = msgHandler.getString(
                                       MsgHandler.getResourceBundle(configLocale),
                                      7,
                                      "User Overlapping Address Domain configuration applied successfully");
        
                    System.out.println(msg);
                    this.cmdSb.append(msg);
                } else {
                    String msg = msgHandler.getString(
                                       MsgHandler.getResourceBundle(configLocale),
                                      8,
                                      "Error applying User Overlapping Address Domain configuration: ");
                    System.out.println(msg);
                    this.cmdSb.append(msg);
                }
            } catch (DupIPException | IOException de) {
                String msg = msgHandler.getString(
                                       MsgHandler.getResourceBundle(configLocale),
                                      8,
                                      "Error applying User Overlapping Address Domain configuration: ");
                System.out.println(msg);
                this.cmdSb.append(msg);
                System.out.println(de.getMessage());
                this.cmdSb.append(de.getMessage());
            }    
            
            //------------------------------------------------
            // Write out the page including the result message
            //------------------------------------------------
        
            out.println(getHTML(msgHandler));
        
            //-------------------------------------------------------
            // If a message from the exec command exists in cmdSb[]
            // empty the array for the next response
            //-------------------------------------------------------
        
            if ( cmdSb.length() > 0 ) {
                cmdSb.setLength(0);
            }
            return;
        }
        
        //----------------------------------------------------------------
        // Process the request for test_zone which submits 
        // to the Test All Zones button on the GUI
        //----------------------------------------------------------------
        
        String is_test_zone = request.getParameter(TEST_ZONE_PARAM);   
               
        if ( is_test_zone != null && !is_test_zone.equals("0") ) {
            
            //---------------------------------------------------------
            // Build the path of the zone test parameters file
            //---------------------------------------------------------
            
            String[] toks = { JavaPathInfo.getShareConfPath(), "nnmet", "zoneTestParams.txt" };
            StringBuffer sb = new StringBuffer();

            for (int i=0; i < toks.length; i++) 
            {
                if (i != 0) {
                    sb.append(File.separator);
                }
                sb.append(toks[i]);
            }
            File f = new File(sb.toString());
            
            //---------------------------------------------------------
            // Write Zone test parameters to the file
            //---------------------------------------------------------
            
            BufferedWriter writer = null;
            writer = new BufferedWriter(new FileWriter(f));
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Zone Test parameters. Do Not Edit.\n");
            
            //---------------------------------------------------------
            // Build the individual parameter lines
            //---------------------------------------------------------            

            StringBuffer membersStr = new StringBuffer ("zoneMembers=");
            StringBuffer explicitStr = new StringBuffer ("zoneExplicit=");
            StringBuffer warningsStr = new StringBuffer ("zoneWarnings=");
            StringBuffer isAutozonedStr = new StringBuffer ("autozonedFlag=");
            
            //---------------------------------------------------------
            // A Test Zone parameter is zoneMembers which is the
            // hidden zones string
            //---------------------------------------------------------
            
            String hidden_z_str = request.getParameter(HIDDEN_Z_STR_PARAM);  
            if (hidden_z_str != null) {
                membersStr.append(hidden_z_str);
            }
            membersStr.append("\n");          
            
            String val_zoneMembers = membersStr.toString();

            //-----------------------------------------------------------
            // A Test Zone parameter is autozonedFlag which is      
            // <true|false>
            //-----------------------------------------------------------
            
            String hidden_autozoned_str = request.getParameter(HIDDEN_IS_AUTOZONED_PARAM);  
            if (hidden_autozoned_str != null) {
                if (hidden_autozoned_str.equals("true")) {
                    isAutozonedStr.append("true");    
                } else {
                    isAutozonedStr.append("false");  
                }
            } else {
                // Under normal conditions this will always exist but if
                // it is null we initialize to the case that autozoned: is true
                isAutozonedStr.append("true");  
            }
            isAutozonedStr.append("\n");        
            
            String val_isAutozoned = isAutozonedStr.toString();
            
            //-----------------------------------------------------------
            // A Test Zone parameter is zoneWarnings which is the
            // zone warnings string
            //-----------------------------------------------------------
            
            String hidden_warnings_str = request.getParameter(HIDDEN_ZONE_WARN_STR_PARAM);  
            if (hidden_warnings_str != null) {
                warningsStr.append(hidden_warnings_str);
            } else {
                warningsStr.append(etConfigXMLFile.getZoneWarningsStr().toString());
            }
            warningsStr.append("\n");           
            
            String val_warningsStr = warningsStr.toString();
            
            //-----------------------------------------------------------
            // A Test Zone parameter is zoneExplicit which is      
            // <true|false>
            //-----------------------------------------------------------
            
            // Clear the Explicit flag unless this is the first_time
            // through the Servlet
            if (!first_time) {
                etConfigXMLFile.setExplicitFlag(false);
            }
            
            String explicit_flag = request.getParameter(CHKBOX_EXPLICIT_PARAM);  
            if (explicit_flag != null) {
                if (explicit_flag.equals("on") ) {
                    explicitStr.append("true");    
                } else {
                    explicitStr.append("false");  
                }
            } else {
                explicitStr.append("false");  
            }
            explicitStr.append("\n");           
            String val_explicit_flag = explicitStr.toString();
            
            //------------------------------------------------------
            // Build out the contents appending the individual String
            // objects where each has "\n" at the end of the String.
            //------------------------------------------------------
            
            strBuf.append(val_zoneMembers);
            strBuf.append(val_explicit_flag);
            strBuf.append(val_warningsStr);
            strBuf.append(val_isAutozoned);
            String fileStr = strBuf.toString();
            writer.write(fileStr, 0, fileStr.length());
            writer.flush();
            writer.close();

            //---------------------------------------------------------
            // testzone.ovpl tests the zones of the file just written
            //---------------------------------------------------------

            System.out.println("Exec Cmd: " + testzoneCmd);
            executeCommand(testzoneCmd, response, msgHandler);
        }        
                
        //----------------------------------------------------------------
        // Toggling of the checkboxes included
        //----------------------------------------------------------------
        
      if (!first_time) {
          gatekeeperFile.setGateFlag(false);
      }  
      String gate_flag = request.getParameter(CHKBOX_GATEKEEPER_PARAM);
      if (gate_flag != null && gate_flag.equals("on") ) {
          gatekeeperFile.setGateFlag(true);
      }
      
        if (!first_time) {
            discoConfigFile.setAutoFlag(false);
        }  
        
        String auto_flag = request.getParameter(CHKBOX_AUTO_PARAM);
        if (auto_flag != null && auto_flag.equals("on") ) {
            discoConfigFile.setAutoFlag(true);
        }
       
        if (!first_time) {
            discoConfigFile.setChangesFlag(false);
        }
        
        String changes_flag = request.getParameter(CHKBOX_CHANGES_PARAM);
        if (changes_flag != null && changes_flag.equals("on") ) {
            discoConfigFile.setChangesFlag(true);
        }
        
        String changes_number = request.getParameter(TEXT_CHANGES_PARAM);
        if (changes_number != null) {
            discoConfigFile.setChangesNum(Integer.parseInt(changes_number));
        }
        
        if (!first_time) {
            discoConfigFile.setPeriodicFlag(false);
        }
        
        String periodic_flag = request.getParameter(CHKBOX_PERIODIC_PARAM);
        if (periodic_flag != null && periodic_flag.equals("on") ) {
            discoConfigFile.setPeriodicFlag(true);
        }
        
        String periodic = request.getParameter(BUTTON_PERIODIC_PARAM);
        if (periodic != null) {
            discoConfigFile.setPeriodicType(periodic);
            
            if (periodic.equals("sched")) {
                discoIntervalFile.setSchedFlag(true);
                discoIntervalFile.setWeeklyFlag(false);
                discoIntervalFile.setIntervalUnits("");
            }  
            
            if (periodic.equals("weekly")) {
                discoIntervalFile.setSchedFlag(false);
                discoIntervalFile.setWeeklyFlag(true);
                discoIntervalFile.setIntervalUnits("");
            }        
        }
        
       String hrs_days = request.getParameter(BUTTON_HRSDAYS_PARAM);
       if (hrs_days != null) {
            discoIntervalFile.setIntervalUnits(hrs_days);          
       }
       
       String oclock = request.getParameter(PULLDOWN_OCLOCK_PARAM);
       if (oclock != null) {
           discoIntervalFile.setSchedNum(Integer.parseInt(oclock));         
       }
       
       String oclock_w = request.getParameter(PULLD_OCLOCK_W_PARAM);
       if (oclock_w != null) {
           discoIntervalFile.setSchedNumWeekly(Integer.parseInt(oclock_w));         
       }
       
       String day_of_week = request.getParameter(DAY_OF_WEEK_PARAM);
       if (day_of_week != null) {
           discoIntervalFile.setDayVal(Integer.parseInt(day_of_week));          
       }
       
        if (!first_time) {
            etConfigXMLFile.setExplicitFlag(false);
        }                
        
        String explicit_flag = request.getParameter(CHKBOX_EXPLICIT_PARAM);
        if (explicit_flag != null && explicit_flag.equals("on") ) {
            etConfigXMLFile.setExplicitFlag(true);
        }
        
        String tp_z_members = request.getParameter(TEXT_Z_MEMBERS_PARAM); // string of zone members
        if (tp_z_members != null) {}
        
        String zone_menu = request.getParameter(ZONE_MENU_PARAM); // selected member
        if (zone_menu != null) {}
        
        if (!first_time) {
            etConfigXMLFile.setAutozonedFlag(false);
        }                
        
        String is_autozoned = request.getParameter(HIDDEN_IS_AUTOZONED_PARAM);
        if (is_autozoned != null) {
            if (is_autozoned.equals("true")) {
                etConfigXMLFile.setAutozonedFlag(true);
            } else {
                etConfigXMLFile.setAutozonedFlag(false);
            }
        } else {
            // Under normal conditions this will always exist but if
            // it is null we initialize to the case that autozoned: is true
            etConfigXMLFile.setAutozonedFlag(true);
        }
        
        String zone_warnings_str = request.getParameter(HIDDEN_ZONE_WARN_STR_PARAM);
        if (zone_warnings_str != null) {
            StringBuffer zoneWarningsStr = new StringBuffer(zone_warnings_str);
            etConfigXMLFile.setWarningsStr(zoneWarningsStr);
        }
        
// Pass the hidden zones string on to updateZones; the flag is false
// while zones are being tested
        String hidden_z_str = request.getParameter(HIDDEN_Z_STR_PARAM);
        if (hidden_z_str != null) {
            StringBuffer strBuf = new StringBuffer (hidden_z_str);
            if (is_test_zone == null || is_test_zone.equals("0") ) {
                etConfigXMLFile.updateZones(strBuf, true);                
            } else {
                etConfigXMLFile.updateZones(strBuf, false);                
            }
        }
        
        //------------------------------------------------
        // We are doing zone testing and not doing a submit
        // to update our underlying configuration file so 
        // we are done with all that needs to be done and
        // we just need to write out the state of UI in HTML
        // when we return which we do now at this point
        // Notice we do not call the recreating of the files with the calls
        // local methods that start with the prefix write.*
        //------------------------------------------------
        
        if (is_test_zone != null && !is_test_zone.equals("0") ) {
            out.println(getHTML(msgHandler));
            if ( cmdSb.length() > 0 ) {
                cmdSb.setLength(0);
            }
            return;
        }
        
        //--------------------------------------------------
        // If we are doing an Apply changes to the config of ET then 
        // call our methods that actually recreate the files
        //--------------------------------------------------
        
        if (!first_time) {
            discoConfigFile.writeDiscoConfigFile();
            discoIntervalFile.writeDIFile();
            gatekeeperFile.writeGatekeeperFile();
            applied_changes = true;
        }
              
        //----------------------------------------------------------
        // If we get to this point we always create this Servlet's 
        // HTML contents
        //----------------------------------------------------------
            
        out.println(getHTML(msgHandler));
        
        //-------------------------------------------------------
        // If a message from the exec command exists in cmdSb[]
        // empty the array for the next response
        //-------------------------------------------------------
        
        if ( cmdSb.length() > 0 ) {
            cmdSb.setLength(0);
        }
        
        
       return;

    }
    
    
    //----------------------------------------------------------------------------
    // Reports the error to the user
    //----------------------------------------------------------------------------

    private void reportError (PrintWriter out, String msg) 
    {
        // Print an error message and return
        Debug.critical(msg);
        out.println("FOUND ERROR:" + msg);
    }
    
    //----------------------------------------------------------------------------
    // Returns the HTML for the top form page
    //----------------------------------------------------------------------------
    
    private String getHTML(MsgHandler msgHandler) throws IOException 
    {         
        StringBuffer    buffer = new StringBuffer();
        
        String title = msgHandler.getString(
                               MsgHandler.getResourceBundle(configLocale),
                              4,
                              "Extended Topology Configuration");
        String faviconURL = HtmlUtil.getImagesURL("openview.ico");

        buffer.append(HtmlUtil.getHTMLElement(versionInfo.getCopyright()));
        buffer.append("<HEAD>\n");
        HtmlUtil.appendNoCachePragmas (buffer);
        buffer.append("<TITLE>" + title + "</TITLE>\n");
        buffer.append(HtmlUtil.getFaviconHTML(faviconURL));
        buffer.append(HtmlUtil.getStyleSheetHTML());
        buffer.append("<script language=\"JavaScript\" src=\"/OvDocs/javascript/FormCheck.js\"></script>\n");
        buffer.append("<script language=\"JavaScript\" type=\"text/javascript\">\n");
        buffer.append("<!--\n");
        
        appendJavascript(buffer, msgHandler);
        
        buffer.append("</HEAD>\n");
        buffer.append("<BODY>\n");
        appendHTMLcontents(buffer, title, msgHandler);
        buffer.append("</BODY></HTML>\n");
        
        processed_cmdStr = false;
        
        return buffer.toString();
    
    }
 
    //----------------------------------------------------------------------------
    // Appends the localized JavaScript message variables and the script contents
    //----------------------------------------------------------------------------
    
    private void appendJavascript (StringBuffer sb, final MsgHandler msgHandler)
    {
        final String alert_No_zone              = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    9,
                                                    "No zone selected");
        
        final String alert_Null_zone            = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    10,
                                                    "Current zone for discovery is not set. You might need to apply changes first.");
        
        final String alert_You_must             = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    11,
                                                    "You must first check the \\\"Enable recurring discovery\\\" checkbox");
        
        final String confirm_Running_Automatic  = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    12,
                                                    "Caution: You are about to overwrite the current zone configuration. There is no way to undo this action.\\n\\nAlso, any other configuration changes that you have not yet applied will revert to their previous values.\\n\\nPress \\\"OK\\\" to proceed with automatic zone configuration.\\nOtherwise, press \\\"Cancel\\\"");
        
        final String confirm_Warning_Not_Applied = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    13,
                                                    " Caution: Configuration changes have been made but not applied.\\n Continuing will cause changes to revert to their previous values.\\n\\nPress \\\"OK\\\" to proceed without applying changes.\\nOtherwise press \\\"Cancel\\\"");
        
        final String confirm_Warning_Discovery1 = " Caution: If nodes have been moved between zones, or new zones have been added to your configuration, you should cancel this action and instead use \\\"Initiate Full Discovery Now\\\" in the \\\"Discovery Behavior\\\" tab.\\n\\nThis action will also terminate any discovery that is currently in progress. All intermediate results of a terminated discovery will be discarded. To find out if a discovery is in progress, visit the \\\"Discovery Status\\\" tab of the Home Base.\\n\\nAlso, any other configuration changes that you have not yet applied will revert to their previous values.\\n\\nPress \\\"OK\\\" to proceed with the discovery of this zone.\\nOtherwise press \\\"Cancel\\\"";
        
        final String confirm_Warning_Discovery2 = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    15,
                                                    " Caution: This action will terminate any discovery that is currently in progress. All intermediate results of a terminated discovery will be discarded. To find out if a discovery is in progress, visit the \\\"Discovery Status\\\" tab of the Home Base.\\n\\nAlso, any other configuration changes that you have not yet applied will revert to their previous values.\\n\\nPress \\\"OK\\\" to proceed with the discovery of all zones.\\nOtherwise press \\\"Cancel\\\"");
        
        final String text_When_finished         = "Executing request...";
                
        final String text_Please_wait           = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   16,
                                                   "Please wait...");
        
        final String alert_At_least             = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   17,
                                                   "At least one of the discovery methods must be enabled when \\\"Enable recurring discovery\\\" is checked.");
        
        final String alert_NNM_change           = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   18,
                                                   "\\\"NNM change threshold\\\" must be a positive integer");
        
        final String alert_Discovery_interval   = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   19,
                                                   "\\\"Discovery interval\\\" must be a positive integer");
        
        final String alert_You_must_check       = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   20,
                                                   "You must check the checkbox for periodic discovery to edit this interval value.");
        
        final String alert_You_must_select      = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   21,
                                                   "You must select the radio button to change this value.");
        
        final String alert_You_must_check2      = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   22,
                                                   "You must check the checkbox for change-based discovery to edit this change threshold value.");
        
        final String alert_You_must_select2     = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   23,
                                                   "You must select the radio button for this change to be used.");
        
        final String alert_You_must_first       = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   24,
                                                   "You must first select a zone.");
        
        final String alert_Zone_members         = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   25,
                                                   "Zone members must be non-empty.");
        
        final String alert_A_zone_with          = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   26,
                                                   "A zone with this exact members entry already exists.");
        
        final String alert_Unexpected_characters = msgHandler.getString(
                                                    MsgHandler.getResourceBundle(configLocale),
                                                    27,
                                                    "Unexpected characters in members entry: ");
        
        final String alert_The_Zone_Members     = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   28,
                                                   "The Zone Members entry contains an invalid hostname entry: ");
        
        final String alert_The_Zone_Members2    = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   29,
                                                   "The Zone Members entry contains an invalid IP entry: ");
        
        final String alert_Special_add_to       = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   30,
                                                   "Special zone: cannot be added to");
        
        final String alert_Special_replace      = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   31,
                                                   "Special zone: cannot be replaced");
        
        final String alert_Special_delete       = msgHandler.getString(
                                                   MsgHandler.getResourceBundle(configLocale),
                                                   32,
                                                   "Special zone: cannot be deleted");
        
        final String endVarsAndTags             = "\';\n";

        sb.append("\tvar alert_No_zone =  \'" + alert_No_zone + endVarsAndTags);
        sb.append("\tvar alert_Null_zone =  \'" + alert_Null_zone + endVarsAndTags);
        sb.append("\tvar alert_You_must = \'" + alert_You_must + endVarsAndTags);
        sb.append("\tvar confirm_Running_Automatic = \'" + confirm_Running_Automatic + endVarsAndTags);
        sb.append("\tvar confirm_Warning_Not_Applied = \'" + confirm_Warning_Not_Applied + endVarsAndTags);
        sb.append("\tvar confirm_Warning_Discovery1 = \'" + confirm_Warning_Discovery1 + endVarsAndTags);
        sb.append("\tvar confirm_Warning_Discovery2 = \'" + confirm_Warning_Discovery2 + endVarsAndTags);
        sb.append("\tvar text_When_finished = \'" + text_When_finished + endVarsAndTags);
        sb.append("\tvar text_Please_wait = \'" + text_Please_wait + endVarsAndTags);
        sb.append("\tvar alert_At_least = \'" + alert_At_least + endVarsAndTags);
        sb.append("\tvar alert_NNM_change = \'" + alert_NNM_change + endVarsAndTags);
        sb.append("\tvar alert_Discovery_interval = \'" + alert_Discovery_interval + endVarsAndTags);
        sb.append("\tvar alert_You_must_check = \'" + alert_You_must_check + endVarsAndTags);
        sb.append("\tvar alert_You_must_select = \'" + alert_You_must_select + endVarsAndTags);
        sb.append("\tvar alert_You_must_check2 = \'" + alert_You_must_check2 + endVarsAndTags);
        sb.append("\tvar alert_You_must_select2 = \'" + alert_You_must_select2 + endVarsAndTags);
        sb.append("\tvar alert_You_must_first = \'" + alert_You_must_first + endVarsAndTags);
        sb.append("\tvar alert_Zone_members = \'" + alert_Zone_members + endVarsAndTags);
        sb.append("\tvar alert_A_zone_with = \'" + alert_A_zone_with + endVarsAndTags);
        sb.append("\tvar alert_Unexpected_characters  = \'" + alert_Unexpected_characters + endVarsAndTags);
        sb.append("\tvar alert_The_Zone_Members = \'" + alert_The_Zone_Members + endVarsAndTags);
        sb.append("\tvar alert_The_Zone_Members2  = \'" + alert_The_Zone_Members2 + endVarsAndTags);
        sb.append("\tvar alert_Special_add_to  = \'" + alert_Special_add_to + endVarsAndTags);
        sb.append("\tvar alert_Special_replace  = \'" + alert_Special_replace + endVarsAndTags);
        sb.append("\tvar alert_Special_delete  = \'" + alert_Special_delete + endVarsAndTags);
        sb.append(javaScriptFile.getContents());

        return;
    }
    
    //----------------------------------------------------------------------------
    // Appends the HTML for the entire page
    //----------------------------------------------------------------------------

    private String appendHTMLcontents (StringBuffer sb, String title, MsgHandler msgHandler)
    {
        HtmlUtil.appendGraphicAndLinkHTML(sb, 
                     HtmlUtil.getImagesURL("hplogo.gif"),
                     "http://vendor.example/home",
                     msgHandler.getString(
                            MsgHandler.getResourceBundle(configLocale),
                            33,
                            "NNM Home Page"),
                     "RIGHT");
        
        HtmlUtil.appendGraphicAndLinkHTML(sb, 
                     HtmlUtil.getImagesURL("help.32.gif"),
                     HtmlUtil.getHelpTaskURL("ETdiscconfig"),
                     msgHandler.getString(
                            MsgHandler.getResourceBundle(configLocale),
                            2,
                            "Help"),
                     "RIGHT");

        HtmlUtil.appendH1HTML(sb, title);
        
        //-----------------------------------------
        // Flag this section to track user behavior
        //-----------------------------------------
        if (applied_changes) 
        {
            sb.append("<DIV id=\"applied\" CLASS=\"apply\" STYLE=\"visibility:visible;display:block\">\n");
                sb.append("<P><B id=\"apply_or_continue\">\n");
                sb.append( 
                    msgHandler.getString(
                           MsgHandler.getResourceBundle(configLocale),
                           34,
                           "Changes successfully committed.  " +
                           "They will take effect the next time you press the " +
                           "\"Initiate Full Discovery Now\" button on the \"Discovery Behavior\" Tab " +
                           "or etrestart.ovpl is run manually."
                        )
                    );
                sb.append("</B>\n");
                sb.append("<BR><BR>\n");
            sb.append("</DIV>\n");            
        }
        
        //------------------------------------------
        // Now create the form within which all the
        // buttons and select options will occur
        //------------------------------------------
        
        sb.append("<FORM NAME=\"etconfigForm\" METHOD=\"POST\">\n");
        
        //------------------------------------------
        // Create the three individual sections in 
        // which all the buttons and select options 
        // will occur
        //------------------------------------------
        appendDiscoveryBehaviorHTML(sb, msgHandler);
        appendZoneDiscoveryConfigHTML(sb, msgHandler); 
        appendDupIPHTML(sb, msgHandler); 
        
        appendCmdResponse(sb, true, msgHandler);
        appendFooter(sb, true, msgHandler);
        sb.append("</FORM>\n");
        
        return sb.toString();
    }

    //----------------------------------------------------------------------------
    // Appends the section header for a sesion and switches the section
    // if a message exists that must be displayed before back to Discover Behavior
    //----------------------------------------------------------------------------
    
    private void appendSectionHeader(StringBuffer sb, String sectionName, int section) 
    {
        if (cmdSb.length() > 0) 
        {    
            if (section == 4) {
                sb.append("<DIV ID=\"");
                sb.append(sectionName);
                sb.append("\" CLASS=\"section\" STYLE=\"visibility:visible;display:block\">\n");
            } else {
                sb.append("<DIV ID=\"");
                sb.append(sectionName);
                sb.append("\" CLASS=\"section\" STYLE=\"visibility:hidden;display:none\">\n");
            }
        } else if (current_section == section) {
            sb.append("<DIV ID=\"");
            sb.append(sectionName);
            sb.append("\" CLASS=\"section\" STYLE=\"visibility:visible;display:block\">\n");
        } else {
            sb.append("<DIV ID=\"");
            sb.append(sectionName);
            sb.append("\" CLASS=\"section\" STYLE=\"visibility:hidden;display:none\">\n");
            }
        return;
    }

    //----------------------------------------------------------------------------
    // Appends the Discovery Behavior section to the existing section
    //----------------------------------------------------------------------------

    private void appendDiscoveryBehaviorHTML(StringBuffer sb, MsgHandler msgHandler) 
    {        
        appendSectionHeader(sb, "section1", 1);
            sb.append("<P><B id=\"apply_or_continue\">\n");
            sb.append( 
                msgHandler.getString(
                       MsgHandler.getResourceBundle(configLocale),
                       35,
                       "When finished, press 'Apply' to put any changes into effect."
                    )
                );
            sb.append("</B>\n");
            sb.append("<BR><BR><BR>\n");
            
        //----------------------------------------------
        // Generate the table tabs HTML - Initialize the 
        // starting tab as Discover Behavior in english
        //----------------------------------------------
        
        sb.append("<TABLE cellSpacing=\"0\" cellPadding=\"0\">");
        sb.append(" <TR CLASS=\"Tabs\">");
        
        sb.append("   <TD CLASS=\"edgesel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"active\">");
        sb.append(TAB_DISCO_BEHAVIOR);
        sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"selunsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"inactive\">");
        sb.append("<A onclick=\"return !showSection('2', event)\">");
        sb.append(TAB_DISCO_CONFIG);
        sb.append("</A>");
        sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"unselunsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");

        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"inactive\">");
        sb.append("<A onclick=\"return !showSection('3', event)\">");
        sb.append(TAB_DUPIP_CONFIG);
        sb.append("</A>");
        sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"unseledge\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        sb.append(" </TR>\n");
 
        sb.append("<TABLE BORDER=1 WIDTH=\"100%\" CELLPADDING=\"10\" BGCOLOR=#C6C3D6>\n");
        sb.append(" <TR>");
        sb.append("  <TD>\n");
        
        sb.append("	  <BR>");

        sb.append("   <INPUT TYPE=\"checkbox\" NAME=\"checkBox_gatekeeper\"");
        if (gatekeeperFile.getGateFlag())
        {
            sb.append(" CHECKED");
        }
        sb.append(">\n");        
        sb.append("  ");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      36,
                      "Initiate a new discovery whenever Extended Topology is restarted.\n"
                     )
                );
        sb.append("<BR>\n");
        
        sb.append("   <BR><INPUT TYPE=\"checkbox\" NAME=\"checkBox_auto\" onClick=\"handleAutoCheck();\"");
        if (discoConfigFile.getChangesFlag() || discoConfigFile.getPeriodicFlag() )
        {
            sb.append(" CHECKED");
        }
        sb.append(">\n");        
        sb.append("   ");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      37,
                      "Enable recurring discovery.<BR>\n"
                     )
                );            
        sb.append("   <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\">\n");
        sb.append("      <INPUT TYPE=\"checkbox\" NAME=\"checkBox_changes\" onClick=\"validateAutoOn();\"");
        if (discoConfigFile.getChangesFlag())
        {
            sb.append(" CHECKED");
        }
        sb.append(">\n");        
        sb.append("      ");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      38,
                      "Enable discovery for a specified number of NNM changes.\n"
                     )
                );
        sb.append("      <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("       <TR>\n");
        sb.append("	       <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("	       <TD CLASS=\"tableCell\"\n>");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      39,
                      "Global Threshold:"));
        sb.append("<INPUT TYPE=\"text\" NAME=\"text_changes\" SIZE=\"6\" onFocus=\"verifyTheChangesBox();\" VALUE=\"");
        sb.append(discoConfigFile.getChangesNum());
        sb.append("\">\n");
        sb.append("        </TD>\n"); 
        sb.append("       </TR>\n");            
        sb.append("      </TABLE>\n");
        sb.append("     </TD>\n");
        sb.append("    </TR>\n");
        
        sb.append("<BR>\n");
        
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\">\n");
        if (discoConfigFile.getPeriodicFlag())
        {
            sb.append("      <INPUT TYPE=\"checkbox\" NAME=\"checkBox_periodic\" onClick=\"validateAutoOn(); "
                    + "handlePeriodicCheck(1);\"" + "CHECKED");
        } else {
            sb.append("      <INPUT TYPE=\"checkbox\" NAME=\"checkBox_periodic\" onClick=\"validateAutoOn(); "
                    + "handlePeriodicCheck(0);\"");
        }
        sb.append(">\n");        
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      40,
                      "Enable periodic discovery"
                     )
                );
        sb.append("      <TABLE BORDER=0 WIDTH=\"100%\">");
        sb.append("       <TR>\n");
        sb.append("        <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("        <TD CLASS=\"tableCell\">\n");
        sb.append("         <INPUT TYPE=\"radio\" NAME=\"button_periodic\" " +
                "VALUE=\"" + "weekly" + "\" " +
                        "onClick=\"handleButton();\"");
        if (discoIntervalFile.getWeeklyFlag() && discoConfigFile.getPeriodicFlag() )
                {
                    sb.append(" CHECKED"); 
                }
        sb.append(">\n");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      41,
                      "Schedule a discovery every week on day / time:\n"));
        sb.append("	  <SELECT NAME=\"day_of_week\" onChange=\"handleSelect(0);\">\n");    
        final String[] dayValues  = 
            {
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 42,
                 "Sunday"),
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 43,
                 "Monday"),
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 44,
                 "Tuesday"),
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 45,
                 "Wednesday"),
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 46,
                 "Thursday"),
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 47,
                 "Friday"),
            msgHandler.getString(
                 MsgHandler.getResourceBundle(configLocale),
                 48,
                 "Saturday")
            };
        appendOptionsFromArray(sb, dayValues, discoIntervalFile.getDayVal(), msgHandler);     
        sb.append("	  </SELECT>\n");
        sb.append("	  <SELECT NAME=\"pulld_oclock_w\" onChange=\"handleSelect(0);\">\n");       
        final String[] hrsValues  = 
               {
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    49,
                    "12:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    50,
                    "1:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    51,
                    "2:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    52,
                    "3:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    53,
                    "4:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    54,
                    "5:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    55,
                    "6:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    56,
                    "7:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    57,
                    "8:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    58,
                    "9:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    59,
                    "10:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    60,
                    "11:00am"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    61,
                    "12:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    62,
                    "1:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    63,
                    "2:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    64,
                    "3:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    65,
                    "4:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    66,
                    "5:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    67,
                    "6:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    68,
                    "7:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    69,
                    "8:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    70,
                    "9:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    71,
                    "10:00pm"),
               msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    72,
                    "11:00pm")
                };
        appendOptionsFromArray(sb, hrsValues, discoIntervalFile.getSchedNumWeekly(), msgHandler);
        sb.append("	  </SELECT>\n");
        sb.append("	 </TD>\n");
        sb.append("	</TR>\n");
        
        sb.append("<BR>\n");
        
        sb.append("	<TR>\n");
        sb.append("	 <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("	 <TD CLASS=\"tableCell\">");
        sb.append("	  <INPUT TYPE=\"radio\" NAME=\"button_periodic\" " +
                "VALUE=\"" + "sched" + "\" " +
                        "onClick=\"handleButton();\"");
        if (!discoIntervalFile.getWeeklyFlag() && discoConfigFile.getPeriodicFlag() )
        {
            sb.append(" CHECKED");
        }
        sb.append(">\n");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      73,
                      "Schedule a discovery each day at:\n"));
        sb.append("	  <SELECT NAME=\"pulldown_oclock\" onChange=\"handleSelect(1);\">\n");       
        appendOptionsFromArray(sb, hrsValues, discoIntervalFile.getSchedNum(), msgHandler);
        sb.append("	  </SELECT>\n");
        sb.append("	 </TD>\n");
        sb.append("	</TR>\n");
        sb.append("       </TABLE>\n");
        sb.append("      </TD>\n");
        sb.append("     </TR>\n");
        sb.append("    </TABLE>\n");
        sb.append("	   <BR>");
        sb.append("    <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append( msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                74,
                "Initiate Full Discovery Now")
           );
        sb.append("\" NAME=\"submitNow2\"" + 
                " onClick=\"submitForm(this.form,2,event)\">\n");
        sb.append("	   <BR>");
        sb.append("   </TD>\n");
        sb.append("  </TR>\n");
        sb.append(" </TABLE>\n");
        sb.append("</DIV>\n");
    }

    //----------------------------------------------------------------------------
    // Appends the Zone Discovery Configuration HTML information to the StringBuffer
    //----------------------------------------------------------------------------
    
    private void appendZoneDiscoveryConfigHTML(StringBuffer sb, MsgHandler msgHandler) 
    {  
        zoneNumber = 1;
        
        appendSectionHeader(sb, "section2", 2);
            sb.append("<P><B id=\"apply_or_continue\">\n"); 
            sb.append( 
                msgHandler.getString(
                       MsgHandler.getResourceBundle(configLocale),
                       35,
                       "When finished, press 'Apply' to put any changes into effect."
                    )
                );
            sb.append("</B>\n");
            sb.append("<BR><BR><BR>\n");
        
        //----------------------------------------------
        // Generate the table tabs HTML. Initialize the 
        // starting tab as Discover Configuration
        //----------------------------------------------
        
        sb.append("<TABLE cellSpacing=\"0\" cellPadding=\"0\">");
        sb.append(" <TR CLASS=\"Tabs\">");
        
        sb.append("   <TD CLASS=\"edgeunsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"inactive\">");
       sb.append("<A onclick=\"return !showSection('1', event)\">");
       sb.append(TAB_DISCO_BEHAVIOR);
       sb.append("</A>");
       sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"unselsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"active\">");
        sb.append(TAB_DISCO_CONFIG);
        sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"selunsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"inactive\">");
        sb.append("<A onclick=\"return !showSection('3', event)\">");
        sb.append(TAB_DUPIP_CONFIG);
        sb.append("</A>");
        sb.append("   </TD>\n");

        sb.append("   <TD CLASS=\"unseledge\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        etConfigXMLFile.readZones();
        
        appendAutozonedHiddenStr(sb, msgHandler);
        
        appendZoneWarningsHiddenStr(sb, msgHandler);
        
        sb.append(" </TR>\n");
        
        sb.append("<TABLE BORDER=1 WIDTH=\"100%\" CELLPADDING=\"10\" BGCOLOR=#C6C3D6>\n");
        sb.append(" <TR>\n");
        sb.append("  <TD CLASS=\"tableCell\">\n");
        sb.append("   <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("    <TR>\n");
        sb.append("      <TD CLASS=\"tableCell\">\n");
        sb.append("       <DIV id=\"zonePart2\" CLASS=\"part\" STYLE=\"visibility:visible;display:block\">\n");
        sb.append("       <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("       <TR ALIGN=left>\n");
        sb.append("	       <TD>\n");
        sb.append("	        <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("	         <B>");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      75,
                      "Zone: Members</B>\n"));
        sb.append("	         <TR>\n");
        sb.append("	          <TD CLASS=\"tableCell\">\n");
        sb.append("	          <div id=\"sel1\" style=\"width: 80%; visibility:visible; overflow:auto\">\n");
        sb.append("	           <select style=\"width: 80%\" name=\"zone_menu\" size=\"8\" onChange=\"handle_members_sel();\">\n");
        appendZoneMenuSelect(sb, msgHandler);
        sb.append("            </select>\n");
        sb.append("           </div>\n");
        sb.append("	          </TD>\n");
        sb.append("	         </TR>\n");
        sb.append("          <TR>\n");
        sb.append("           <TD CLASS=\"tableCell\">\n");        
        sb.append("            <INPUT TYPE=\"checkbox\" NAME=\"checkBox_explicit\" onClick=\"handleAutoCheck()\"\n");
        if (etConfigXMLFile.getExplicitFlag())
        {
            sb.append(" CHECKED");
        }
        sb.append(">");
        sb.append(msgHandler.getString(
                      MsgHandler.getResourceBundle(configLocale),
                      76,
                      "Exclude nodes that are not part of any zone from discovery.\n"
                     )
                );    
        sb.append("           </TD>\n");
        sb.append("          </TR>\n");
        sb.append("	         <TR>\n");
        sb.append("	          <BR>");
        sb.append("	          <TD CLASS=\"tableCell\" COLSPAN=2>\n");
        sb.append("	           <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                77,
                "Delete Zone"));
        sb.append("\" name=\"del_zone\" onClick=\"delete_zone_click()\">\n");
        
        sb.append("	           <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append( msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                78,
                "Discover Zone"));
        sb.append("\" name=\"submitNow1\" onClick=\"submitForm(this.form,0,event)\">\n");
        
        sb.append("            <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                79,
                "Configure Zones Automatically"));
        sb.append("\" name=\"submitNow4\" onClick=\"submitForm(this.form,4,event)\">\n");
        
        sb.append("	 <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                80,
                "Test All Zones"));
        sb.append("\" name=\"test_zones\" onClick=\"submitForm(this.form,5,event)\">\n");
        sb.append("	          </TD>\n");
        sb.append("	         </TR>\n");
        sb.append("	        </TABLE>\n");
        sb.append("	       </TD>\n");
        sb.append("       </TR>\n");
        
        appendZonesHiddenStr(sb, msgHandler);

        //----------------------------------------------------------------------------
        // We always include the input fields for Members, Add New Zone, 
        // and the Replace Zone buttons
        //----------------------------------------------------------------------------        
        
        sb.append("       <TR>\n");
        sb.append("	<TD CLASS=\"tableCell\">\n");
        sb.append("	 <TABLE BORDER=0>\n");
             
        sb.append("	  <BR><BR><B>");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                81,
                "Zone Administration:</B>\n"));
        sb.append("	  <TR>\n");
        sb.append("	   <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("	   <TD CLASS=\"tableCell\" WIDTH=\"\" COLSPAN=2>\n");
        sb.append("	    ");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                82,
                "Define a new zone, or click in the list above to select one to edit.\n"
               ));
        sb.append("	   </TD>\n");
        sb.append("	  </TR>\n");
        sb.append("	  <TR>\n");
        sb.append("	   <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("	   <TD CLASS=\"tableCell\" WIDTH=\"\">");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                83,
                "Members:</TD>\n"));
        sb.append("	   <TD><INPUT TYPE=\"text\" NAME=\"text_z_members\" SIZE=\"60\" VALUE=\"\"></TD>\n");
        sb.append("	  </TR>\n");
        sb.append("	  <TR>\n");
        sb.append("	   <TD CLASS=\"tableCell\" WIDTH=\"25\"></TD>\n");
        sb.append("	   <TD CLASS=\"tableCell\" WIDTH=\"\"></TD>\n");
        sb.append("	   <TD CLASS=\"tableCell\">");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                84,
                "(example: 203.0.113.*; 10.2.3.4-9; *.corp.example )</TD>\n"));
        sb.append("	  </TR>\n");
        sb.append("	 </TABLE>\n");
        sb.append("	</TD>\n");
        sb.append("       </TR>\n");
        sb.append("       <TR ALIGN=right>\n");
        sb.append("	<TD>\n");
        sb.append("	 <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                85,
                "Add New Zone"));
        sb.append("\" name=\"add_zone\" onClick=\"add_new_zone_click()\">\n");        
        sb.append("	 <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append( msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                86,
                "Add To Zone"));
        sb.append("\" name=\"add_to_zone\" onClick=\"add_to_zone_click()\">\n");
        sb.append("	 <INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                87,
                "Replace Zone"));
        sb.append("\" name=\"replace_zone\" onClick=\"replace_zone_click()\">\n");        
        sb.append("	</TD>\n");
        sb.append("       </TR>\n");
        sb.append("       </TABLE>\n");
        sb.append("       </DIV>\n");
        sb.append("      </TD>\n");
        sb.append("    </TR>\n");
        sb.append("   </TABLE>\n");
        sb.append("  </TD>\n");
        sb.append(" </TR>\n");
        sb.append("</TABLE>\n");
        sb.append("</DIV>\n");
    }

    //----------------------------------------------------------------------------
    // Appends the options  
    //----------------------------------------------------------------------------

    private void appendOptionsFromArray(StringBuffer sb, String[] arr, int defVal, MsgHandler msgHandler) 
    {
        for (int i=0; i < arr.length; i++) {
            sb.append("<OPTION");
            if ( i == defVal ) {
                sb.append(" SELECTED");
            }
            sb.append(" VALUE=\"");
            sb.append(i);
            sb.append("\">");
            sb.append(arr[i]);
            sb.append("</OPTION>\n");
        }
    }

    //----------------------------------------------------------------------------
    // Appends the table for Duplicate IP Zones
    //----------------------------------------------------------------------------

    private void appendDupIPHTML(StringBuffer sb, MsgHandler msgHandler) 
    {
        appendSectionHeader(sb, "section3", 3);
            sb.append("<P><B id=\"apply_or_continue\">\n"); 
            sb.append( 
                msgHandler.getString(
                       MsgHandler.getResourceBundle(configLocale),
                       35,
                       "When finished, press 'Apply' to put any changes into effect."
                    )
                );
            sb.append("</B>\n");
            sb.append("<BR><BR><BR>\n");
        
        //----------------------------------------------
        // Generate the table tabs HTML. Initialize the 
        // starting tab as Overlapping Address Domains
        //----------------------------------------------
        
        sb.append("<TABLE cellSpacing=\"0\" cellPadding=\"0\">");
        sb.append(" <TR CLASS=\"Tabs\">");
        
        sb.append("   <TD CLASS=\"edgeunsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"inactive\">");
       sb.append("<A onclick=\"return !showSection('1', event)\">");
       sb.append(TAB_DISCO_BEHAVIOR);
       sb.append("</A>");
       sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"unselunsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"inactive\">");
        sb.append("<A onclick=\"return !showSection('2', event)\">");
        sb.append(TAB_DISCO_CONFIG);
        sb.append("</A>");
        sb.append("   </TD>\n");
        
        sb.append("   <TD CLASS=\"unselsel\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append("   <TD NOWRAP=\"nowrap\"" +
                  " VALIGN=\"middle\"" +
                  " ALIGN=\"center\"" +
                  " STYLE=\"cursor:hand\"" +
                  " CLASS=\"active\">");
        sb.append(TAB_DUPIP_CONFIG);
        sb.append("   </TD>\n");

        sb.append("   <TD CLASS=\"seledge\"><img src=\"");
        sb.append(HtmlUtil.getImagesURL("clear.gif"));
        sb.append("\"></TD>\n");
        
        sb.append(" </TR>\n");
        
        sb.append("<TABLE BORDER=1 WIDTH=\"100%\" CELLPADDING=\"10\" BGCOLOR=#C6C3D6>\n");        
        appendDupIPZones(sb, msgHandler);
        
        sb.append("</TABLE>\n");
        sb.append("</DIV>\n");
    }

    //----------------------------------------------------------------------------
    // Appends Zonal Configuration information to the existing section
    //----------------------------------------------------------------------------

    private void appendDupIPZones(StringBuffer sb, MsgHandler msgHandler) 
    {
        if (etConfigXMLFile.isDupIPpresent() == 0) {
            sb.append("    <TR>\n");
            sb.append("     <TD>\n");
            sb.append("     <DIV id=\"zonePart1\" CLASS=\"part\" STYLE=\"visibility:visible;display:block\">\n");
            sb.append("      <TABLE id=\"DupIPZoneTable\" BORDER=1 WIDTH=\"100%\">\n");
            sb.append("       <TR><BR><B>");
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    88,
                    "Overlapping Address Domain Zones:</B><BR><BR></TR>\n"));
            sb.append("       <TR>\n");
            sb.append("	       <TH WIDTH=\"20px\">");
            sb.append(" </TH>");
            sb.append("<TH WIDTH=\"25%\">");
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    89,
                    "Zone</TH> <TH WIDTH=\"35%\">"));
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    90,
                    "Name</TH><TH WIDTH=\"40%\">"));
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    91,
                    "SeedFile</TH>\n"));
            sb.append("       </TR>\n");
            
            //--------------------------------------------------------
            // Add a row for each Overlapping Address Domain with its
            // zone number, name and first seedfile
            //--------------------------------------------------------
            ArrayList oadList = etConfigXMLFile.getOADList();
                
            if (oadList != null && oadList.size() > 0) {
                Iterator iter = oadList.iterator();
                
                while (iter.hasNext()) {
                        OAD oad = (OAD) iter.next();
                        
                                
                        int rdNumber = oad.getRDNumber();
                        String rdName = oad.getRDName();
                        oad.getGateways(rdNumber);
                        ArrayList seedfiles = oad.getSeedfiles(rdNumber);
                                     
                        String seedfile = "";
                        if (seedfiles.size() > 0)
                            seedfile = (String) seedfiles.get(0);
                        
                        sb.append("       <TR>\n");
                        sb.append("<TD><INPUT TYPE=\"radio\" NAME=\"currDupIPZone\" " +
                        "onClick=\"setCurrDupIPZone(" + zoneNumber + ")\"></TD>\n");
                        sb.append("<TD>" + zoneNumber + "</TD><TD>" + rdName + "</TD><TD>" + seedfile + "</TD>\n");
                        sb.append("       </TR>\n");
                        zoneNumber++;
                    }
              }
            
            sb.append("      </TABLE>\n");
            sb.append("<BR>\n");
            sb.append("      <INPUT TYPE=\"BUTTON\" VALUE=\"");
            sb.append( msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    78,
                    "Discover Zone"));
            sb.append("\" name=\"submitNow1\" onClick=\"submitForm(this.form,1,event)\">\n");
            sb.append("      <INPUT TYPE=\"BUTTON\" VALUE=\"");
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    92,
                    "Refresh Configuration and Activate Changes"));
            sb.append("\" name=\"refresh_zones\" onClick=\"refresh_zones_click()\">\n");
            sb.append("     </DIV>\n");
            sb.append("     </TD>\n");
            sb.append("    </TR>\n");
        } else {
            sb.append("    <TR>\n");
            sb.append("   <TD VALIGN=\"middle\" ALIGN=\"center\">");
            sb.append("    <B><BR><BR>\n");
            sb.append( msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    103,
                    "Overlapping Address Domains have not been configured.<BR>" +
                    "To setup Overlapping Address Domains, see <I>Using Extended Topology</I> for more information."));
            sb.append("    </B><BR><BR><BR><BR>\n");
            sb.append("   </TD>\n");
            sb.append("    </TR>\n");
        }
    }

    //----------------------------------------------------------------------------
    // Returns the HTML to create zone menu select options
    //----------------------------------------------------------------------------

    private void appendZoneMenuSelect(StringBuffer sb, MsgHandler msgHandler) 
    {
        ArrayList zonesList = etConfigXMLFile.getZonesList();
        
        //------------------------------------------------------
        // When zones are not explicit include the DEFAULT Zone
        //------------------------------------------------------        
        if (!etConfigXMLFile.getExplicitFlag() ) {
            sb.append("<OPTION VALUE=\"0\">");
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    93,
                    "Default Zone"));       
          sb.append("</OPTION>\n");
       }
        
        //------------------------------------------------------
        // When IPV6 is configured always include it in GUI
        // Always include one only instance of this menubox item
        //------------------------------------------------------        
        if ( isIPv6Configured() ) {
            sb.append("<OPTION VALUE=\"");
            sb.append(IPv6Zone);
            sb.append("\">");
            sb.append(msgHandler.getString(
                    MsgHandler.getResourceBundle(configLocale),
                    94,
                    "IPv6 Zone"));
            sb.append("</OPTION>\n");
       }
        
      //------------------------------------------------------
      // Create the zone table of zone members strings
      //------------------------------------------------------        
        
        if (zonesList != null) {

            Iterator iter = zonesList.iterator();
            while (iter.hasNext()) {
                sb.append("<OPTION VALUE=\"");
                sb.append(zoneNumber);
                sb.append("\"><B>");
                sb.append(zoneNumber);
                sb.append(ZONE_SELECT_SEP);
                sb.append("</B>");
                ArrayList rowList = (ArrayList) iter.next();
                sb.append(escapeHtml(etConfigXMLFile.getZoneRanges(rowList)));
                sb.append("</OPTION>\n");
                zoneNumber++;
            }
        }
    }

    //----------------------------------------------------------------------------
    // Returns Zones hidden string to the HTML buffer
    //----------------------------------------------------------------------------

    private void appendZonesHiddenStr(StringBuffer sb, MsgHandler msgHandler) 
    {
        StringBuffer strBuf = etConfigXMLFile.getZonesHiddenStr();
        
        sb.append("       <INPUT TYPE=\"hidden\" SIZE=\"120\" " +
                "NAME=\"" + HIDDEN_Z_STR_PARAM + "\"" +
                " VALUE=\"");
        sb.append(escapeHtml(strBuf.toString()));
        sb.append("\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + DISCOVER_NOW_PARAM + "\" VALUE=\"0\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + CURRENT_ZONE_PARAM + "\" VALUE=\"0\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + SUBMIT_WAS_AUTOZONE_PARAM + "\" VALUE=\"0\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + APPLY_DUPIP_PARAM + "\" VALUE=\"0\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + TEST_ZONE_PARAM + "\" VALUE=\"0\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + CURRENT_SECTION_PARAM + "\" " + 
                "VALUE=\"" + current_section + "\">\n");
        sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + APPLIED_CHANGES_PARAM + "\" VALUE=\"1\">\n");
        
        if ( Native.isOSwindows() ) {
            sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + OS_PARAM + "\" " + 
                "VALUE=\"Windows\">\n");
        } else {
            sb.append("       <INPUT TYPE=\"hidden\" NAME=\"" + OS_PARAM + "\" " + 
                "VALUE=\"Unix\">\n");
        }
    }

    //----------------------------------------------------------------------------
    // Returns Autozoned hidden string to the HTML buffer
    //----------------------------------------------------------------------------

    private void appendAutozonedHiddenStr(StringBuffer sb, MsgHandler msgHandler) 
    {
        boolean isAutozoned = etConfigXMLFile.getAutozonedFlag();
        
        sb.append("       <INPUT TYPE=\"hidden\" SIZE=\"120\" " +
                "NAME=\"" + HIDDEN_IS_AUTOZONED_PARAM + "\"" +
                " VALUE=\"");
        sb.append(isAutozoned);
        sb.append("\">\n");
    }

    //----------------------------------------------------------------------------
    // Returns Zone Warnings hidden string to the HTML buffer
    //----------------------------------------------------------------------------

    private void appendZoneWarningsHiddenStr(StringBuffer sb, MsgHandler msgHandler) 
    {
        StringBuffer zoneWarningsStr = etConfigXMLFile.getZoneWarningsStr();
        
        sb.append("       <INPUT TYPE=\"hidden\" SIZE=\"120\" " +
                "NAME=\"" + HIDDEN_ZONE_WARN_STR_PARAM + "\"" +
                " VALUE=\"");
        sb.append(escapeHtml(zoneWarningsStr.toString()));
        sb.append("\">\n");
        System.out.println("GW: zoneWarningsStr as used in the appendZoneWarningsHiddenStr HTML creation:");
        System.out.println(zoneWarningsStr.toString());
    }

    //----------------------------------------------------------------------------
    // Encodes text for use in HTML content and attribute values
    //----------------------------------------------------------------------------

    private static String escapeHtml(String s)
    {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(c);
            }
        }
        return out.toString();
    }

    //----------------------------------------------------------------------------
    // Returns the footer to the StringBuffer
    //----------------------------------------------------------------------------

    private void appendFooter(StringBuffer sb, boolean showFooter, MsgHandler msgHandler) 
    {
        sb.append("<BR>\n");
       
        if (!showFooter || cmdSb.length() > 0) {
            sb.append("<DIV id=\"section5\" CLASS=\"section\" STYLE=\"visibility:hidden;display:none\">\n");
        } else {
            sb.append("<DIV id=\"section5\" CLASS=\"section\" STYLE=\"visibility:visible;display:block\">\n");
        }
        
        sb.append("<INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                95,
                "Apply"));
        sb.append("\" name=\"submitNow3\"" + 
                " onClick=\"submitForm(this.form,3,event)\">\n");
        
        sb.append("<INPUT TYPE=\"BUTTON\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                3,
                "Cancel"));
        sb.append("\" name=\"close\"" + 
                " onClick=\"close_click()\">\n");
        
        sb.append("<INPUT TYPE=\"reset\" VALUE=\"");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                96,
                "Reset"));        
        sb.append("\" name=\"reset_all\"" + 
                " onClick=\"reset_all_click()\">\n");
        
        sb.append("</DIV>\n");
    }

    //----------------------------------------------------------------------------
    // Appends the Protocols and Agents section to the existing section
    //----------------------------------------------------------------------------

    private void appendProtocolsAndDevicesHTML(StringBuffer sb, MsgHandler msgHandler) 
    {
        sb.append("<DIV id=\"section3\" CLASS=\"section\" STYLE=\"visibility:hidden;display:none\">\n");
        sb.append("<H3>");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                97,
                "Discovery Protocols & Devices"));
        sb.append("</H3>\n");
        sb.append("<TABLE BORDER=1 WIDTH=\"100%\" CELLPADDING=\"10\" BGCOLOR=#C6C3D6>\n");
        sb.append(" <TR>\n");
        sb.append("  <TD CLASS=\"tableCell\">\n");
        sb.append("   <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" COLSPAN=2><B>");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                98,
                "Protocols:</B></TD>\n"));
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_IPv6\" onClick=\"handleIPv6();\" CHECKED>IPv6</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_HSRP\" onClick=\"handleHSRP();\" CHECKED>HSRP Groups</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_MPLS\" onClick=\"handleMPLS();\" CHECKED>MPLS</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_CDP\" onClick=\"handleCDP();\" CHECKED>CDP</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_EDP\" onClick=\"handleEDP();\" CHECKED>EDP</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_OSPF\" onClick=\"handleOSPF();\" CHECKED>OSPF</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_STP\" onClick=\"handleSTP();\" CHECKED>STP</TD>\n");
        sb.append("    </TR>\n");
        sb.append("   </TABLE>\n");
        sb.append("   <TABLE BORDER=0 WIDTH=\"100%\">\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" COLSPAN=2><B>");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                99,
                "Device Agents:</B></TD>\n"));
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_Alcatel\" onClick=\"handleAlcatel();\" CHECKED>AlcatelSwitch</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_Cisco\" onClick=\"handleCisco();\" CHECKED>CiscoSwitchSnmp</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_Extreme\" onClick=\"handleExtreme();\" CHECKED>ExtremeSwitch</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_HP\" onClick=\"handleHP();\" CHECKED>HPProcurveSwitch</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_Standard onClick=\"handleStandard();\" CHECKED>StandardSwitch</TD>\n");
        sb.append("    </TR>\n");
        sb.append("    <TR>\n");
        sb.append("     <TD CLASS=\"tableCell\" WIDTH=\"20\"></TD>\n");
        sb.append("     <TD CLASS=\"tableCell\"><INPUT TYPE=\"checkbox\" NAME=\"checkBox_3com\" onClick=\"handle3com();\" CHECKED>SuperStack3ComSwitch</TD>\n");
        sb.append("    </TR>\n");
        sb.append("   </TABLE>\n");
        sb.append("  </TD>\n");
        sb.append(" </TR>\n");
        sb.append("</TABLE>\n");
        sb.append("</DIV>\n");
    }

    //----------------------------------------------------------------------------
    // Appends the Section 4 shared command response section.
    // A button called Continue is used to return to the prior Section
    //----------------------------------------------------------------------------

    private void appendCmdResponse(StringBuffer sb, boolean showFooter, MsgHandler msgHandler) 
    { 
        appendSectionHeader(sb, "section4", 4);
            
        sb.append("<P><B id=\"apply_or_continue\">\n"); 
        sb.append( 
                msgHandler.getString(
                       MsgHandler.getResourceBundle(configLocale),
                       100,
                       "When finished, press 'Continue' to go back to Configuration screen."
                    )
                );
        sb.append("</B>\n");
        sb.append("<BR><BR><BR>\n");
        sb.append("<H3>");
        sb.append(msgHandler.getString(
                MsgHandler.getResourceBundle(configLocale),
                101,
                "Results..."
               ));           
        sb.append("</H3>\n");
        sb.append("<TABLE cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\">\n");
        sb.append(" <TR>\n");
        sb.append("  <TD WIDTH=\"100%\" BACKGROUND=\"");
        sb.append(HtmlUtil.getImagesURL("etconfigBG.gif"));
        sb.append("\"></TD>\n");
        sb.append("</TR>\n");
        sb.append("</TABLE>\n");
        if (!processed_cmdStr) {
            sb.append("<TABLE BORDER=0 WIDTH=\"100%\">\n");
            sb.append(" <TR>\n");
            sb.append("  <TD CLASS=\"tableCell\">\n");
            sb.append("   <TEXTAREA NAME=\"cmd_text\" ROWS=\"15\" COLS=\"100%\"\n");
            sb.append("    READONLY>\n");
            if (showFooter) {
                if ( cmdSb.length() > 0 ) {
                    sb.append(cmdSb.toString());                                    
 
                } else {
                    sb.append("\"");
                    sb.append(msgHandler.getString(
                                MsgHandler.getResourceBundle(configLocale),
                                102,
                                "Please Wait..."));                                    
                    sb.append("\"\n");
                    }
             } else {
                 sb.append("\"");
                 sb.append(msgHandler.getString(
                            MsgHandler.getResourceBundle(configLocale),
                            102,
                            "Please Wait..."));
                 sb.append("\"\n");
                 }
            sb.append("   </TEXTAREA>\n");
            sb.append("  </TD>\n");
            sb.append(" </TR>\n");
            if (showFooter) {
                sb.append(" <TR>\n");
                sb.append("  <TD>\n");
                sb.append("   <INPUT TYPE=\"BUTTON\" VALUE=\"Continue\" name=\"continue\" onClick=\"return !showCurrentSection(event);\">\n");
                sb.append("  </TD>\n");
                sb.append(" </TR>\n");
             }
            sb.append("</TABLE>\n");
            sb.append("<BR>\n");
            sb.append("<BR>\n");
            sb.append("<BR>\n");
        } else {
            //--------------------------------------------------------------
            // We have the response messages ready in the cmdSb StringBuffer
            // which we created in executeCommand method
            //--------------------------------------------------------------
            
            sb.append(cmdSb.toString());                                    
            sb.append("   <INPUT TYPE=\"BUTTON\" VALUE=\"Continue\" name=\"continue\" onClick=\"return !showCurrentSection(event);\">\n");
            }
            sb.append("</DIV>\n");
        return;
    }

    //----------------------------------------------------------------------------
    // Creates the Command Response HTML information
    //----------------------------------------------------------------------------

    private void createCmdResponseHTML(HttpServletResponse response, MsgHandler msgHandler) throws IOException 
    {
        PrintWriter out = response.getWriter();
        StringBuffer sb = new StringBuffer();
        final String title = msgHandler.getString(MsgHandler.getResourceBundle(configLocale),
                                                 4,
                                                 "Extended Topology Configuration");
                
        sb.append(HtmlUtil.getHTMLstartBodySectionWithOther(title,
                HtmlUtil.getImagesURL("openview.ico"),
                versionInfo.getCopyright(), null));

        HtmlUtil.appendGraphicAndLinkHTML(sb, 
                HtmlUtil.getImagesURL("hplogo.gif"),
                "http://vendor.example/home",
                msgHandler.getString(MsgHandler.getResourceBundle(configLocale),
                                     33,
                                     "NNM Home Page"),
               "RIGHT");
        HtmlUtil.appendGraphicAndLinkHTML(sb, 
                        HtmlUtil.getImagesURL("help.32.gif"),
                        HtmlUtil.getHelpURL("ETdiscconfig"),
                        msgHandler.getString(MsgHandler.getResourceBundle(configLocale),
                                             2,
                                             "Help"),
                        "RIGHT");
        HtmlUtil.appendH1HTML(sb, title);
        appendCmdResponse(sb, false, msgHandler);
        sb.append("</BODY></HTML>\n");
        
        out.println( sb.toString() );
        response.flushBuffer();
    }

    //----------------------------------------------------------------------------
    // Executes the command specified on the exec() command line
    //----------------------------------------------------------------------------
    
    private void executeCommand( final String cmdStr, HttpServletResponse response, MsgHandler msgHandler )
        throws IOException
    {   
       try {
           
           if ( cmdSb.length() > 0 ) {
                cmdSb.setLength(0);
           }
           cmdSb = new StringBuffer ();
           
           final Process process = Runtime.getRuntime().exec(cmdStr);
           System.out.println("Starting...");
           
           //---------------
           // read from stderr
           //---------------
           Thread thread_stderr = new Thread( new Runnable() {
                   public void run() {
                          try {
                              final InputStream  errors = process.getErrorStream();
                              final InputStreamReader errorsIn = new InputStreamReader(errors);
                              final BufferedReader    es = new BufferedReader(errorsIn);
                              String errorLine;
                              while( (errorLine = es.readLine()) != null ) 
                              {
                                  System.out.println(errorLine);
                                  cmdSb.append(errorLine + "\n");
                                  try { Thread.sleep(100); } catch (Exception e) { }
                              }
                              es.close();
                          } catch (IOException e)
                          {
                              System.out.println("Exception caught while reading stderr");
                              e.printStackTrace();                            
                          }
                   }
               });
           thread_stderr.start();
           
           try {
               //---------------
               // read from stdout
               //--------------- 
               final InputStream  is = process.getInputStream();
               final InputStreamReader isr = new InputStreamReader(is);
               final BufferedReader    ir = new BufferedReader(isr);
               String outLine; 
               while( (outLine = ir.readLine()) != null ) 
               {
                   System.out.println(outLine);
                   cmdSb.append(outLine + "\n");
                   try { Thread.sleep(100); } catch (Exception e) { }
               }
               ir.close();
           } catch (IOException e)
           {
               System.out.println("Exception caught while reading stdout");
               e.printStackTrace();
           }
           
           // wait for the rest of stderr
           thread_stderr.join();
           System.out.println("Finished...");
       } catch (IOException ex) {
           cmdSb.append("IOException while execing: " + ex);
           System.out.println("IOException while execing: " + ex);
           ex.printStackTrace();
           return;
       }
       catch (Exception ex) {
           cmdSb.append("Exception while execing: " + ex);
           System.out.println("Exception while execing: " + ex);
           ex.printStackTrace();
           return;
       }
    }
        
    //-----------------------------------------------------------------
    // Determine if IPv6 is configured and if it is then we 
    // always include the IPv6Zone in writing out the Zones Menubox
    //-----------------------------------------------------------------
    
    private boolean isIPv6Configured()
    {
        boolean retVal = false;
        File f = new File ( IPv6Sentinel );

        if ( f.exists() ) 
        {   
            retVal = true;
            } 
        return retVal;            
        }
  
    
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }
}
