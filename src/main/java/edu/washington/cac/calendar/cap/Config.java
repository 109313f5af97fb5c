/*
 * Builds, when the class loads, the CAP tables that pair each component, property and parameter
 * class with its text name. Each static block loads a class through classForName and hands it with
 * its name to putClassToName. The last block passes each filled map to putAllClassToName with the
 * matching inherited All map. Java runs static field initializers and static blocks in textual
 * order, so the three maps are created before they are filled, and they are filled before the
 * merge. The init methods do nothing beyond calling the parent's init.
 */
package edu.washington.cac.calendar.cap;

/**
   Config is the class is the highest level container for 
   configuration info and global resources.  It has minimal
   functionality.
 */
public abstract class Config extends edu.washington.cac.calendar.icalendar.Config {
    // ##################
    // # STATIC
    // ##################
    ///////////////////////////////////////////////
    // It is extremely important that the following Hash maps are initialized
    // before the classes are started
    ///////////////////////////////////////////////
    protected final static java.util.HashMap hmClassToNameComponent = new java.util.HashMap();
    protected final static java.util.HashMap hmClassToNameProperty = new java.util.HashMap();
    protected final static java.util.HashMap hmClassToNameParameter = new java.util.HashMap();


    ////////////////////////////
    // Class path start
    ////////////////////////////

    // package name of this class
    protected static String strClassPath =  classForName("edu.washington.cac.calendar.cap.Config").getName(); static { strClassPath = strClassPath.substring(0, strClassPath.lastIndexOf('.')); }
    ////////////////////////////
    // Class path end
    ////////////////////////////


    ////////////////////////////
    // Component name map start
    ////////////////////////////
static {
    // Class.forName also initializes each class it loads, so the static code of VAgenda and the
    // other listed classes runs while Config is still initializing. If any listed class is missing
    // from the classpath, Config itself fails to load, through the error that classForName throws.
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VAgenda"), "VAGENDA");
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VCAR"), "VCAR");
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VCalStore"), "VCALSTORE");
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VQuery"), "VQUERY");
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VReply"), "VREPLY");
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VRight"), "VRIGHT");
    putClassToName(hmClassToNameComponent, classForName("edu.washington.cac.calendar.cap.VCalendar"), "VCALENDAR");
}
    ////////////////////////////
    // Component name map end
    ////////////////////////////


    ////////////////////////////
    // Property name map start
    ////////////////////////////
static {
    // Most names are the class name upper-cased, with a hyphen between words, so MaxCompSize gives
    // MAX-COMP-SIZE. MaxDate gives MAXDATE and MultiPart gives MULTIPART, though, so no rule
    // derives the names: a new property class needs its own explicit line here.
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.MaxCompSize"), "MAX-COMP-SIZE");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.RecurLimit"), "RECUR-LIMIT");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.CAPVersion"), "CAP-VERSION");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.CARID"), "CARID");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Name"), "NAME");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.QueryId"), "QUERYID");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.CARLevel"), "CAR-LEVEL");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Cmd"), "CMD");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Permission"), "PERMISSION");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.QueryLevel"), "QUERY-LEVEL");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Transp"), "TRANSP");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.AllowConflict"), "ALLOW-CONFLICT");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.StoresExpanded"), "STORES-EXPANDED");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.RecurAccepted"), "RECUR-ACCEPTED");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.RecurExpand"), "RECUR-EXPAND");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Decreed"), "DECREED");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Expand"), "EXPAND");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Components"), "COMPONENTS");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.ITIPVersion"), "ITIP-VERSION");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.MultiPart"), "MULTIPART");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Children"), "CHILDREN");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.DefaultCharSet"), "DEFAULT-CHARSET");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.DefaultLocale"), "DEFAULT-LOCALE");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.DefaultTZID"), "DEFAULT-TZID");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.DefaultVCARs"), "DEFAULT-VCARS");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Target"), "TARGET");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.CSID"), "CSID");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.CalMaster"), "CALMASTER");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.AttCounter"), "ATT-COUNTER");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Owner"), "OWNER");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.MaxDate"), "MAXDATE");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.MinDate"), "MINDATE");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.RequestStatus"), "REQUEST-STATUS");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Query"), "QUERY");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Restriction"), "RESTRICTION");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Scope"), "SCOPE");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Deny"), "DENY");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.Grant"), "GRANT");
    putClassToName(hmClassToNameProperty, classForName("edu.washington.cac.calendar.cap.CalId"), "CALID");
}
    ////////////////////////////
    // Property name map end
    ////////////////////////////


    ////////////////////////////
    // Parameter name map start
    ////////////////////////////
static {
    // Parameter names drop the Param suffix, so LatencyParam is registered as LATENCY and IDParam
    // as ID.
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.LatencyParam"), "LATENCY");
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.OptionsParam"), "OPTIONS");
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.IDParam"), "ID");
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.LocalizeParam"), "LOCALIZE");
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.ActionParam"), "ACTION");
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.EnableParam"), "ENABLE");
    putClassToName(hmClassToNameParameter, classForName("edu.washington.cac.calendar.cap.LocalParam"), "LOCAL");
}
    ////////////////////////////
    // Parameter name map end
    ////////////////////////////


    ////////////////////////////
    // All maps start
    ////////////////////////////
static {
    // This block must stay below the three that fill the maps, or an incomplete map would be
    // handed over. The All maps are not declared in this class, so they come from a superclass.
    putAllClassToName(hmClassToNameAllComponent, hmClassToNameComponent);
    putAllClassToName(hmClassToNameAllProperty, hmClassToNameProperty);
    putAllClassToName(hmClassToNameAllParameter, hmClassToNameParameter);
}
    ////////////////////////////
    // All maps end
    ////////////////////////////


    public static void init(boolean bProcessTexts){
        // Calling any static method of this class first runs its static initializers, so the CAP
        // maps are filled before the parent's init starts.
        edu.washington.cac.calendar.icalendar.Config.init(bProcessTexts);
    }


    public static void init(){
        // Same delegation without the flag; nothing in this class depends on which overload a
        // caller uses.
        edu.washington.cac.calendar.icalendar.Config.init();
    }


    /**
     * Prints the merged parameter map through HashMap.toString. Reaching main already ran the
     * static blocks, so the output shows whether the CAP parameters reached the All map.
     */
    public static void main(String argv[]){
		System.out.println("# # # " + hmClassToNameAllParameter);
    }


    // Loads (and initializes) the named class
    static Class classForName(String strClassName){
        try{
            // The single-argument Class.forName loads the class with the caller's class loader and
            // runs its static initializers before returning.
            return Class.forName(strClassName);

        }catch(ClassNotFoundException e){
            // The checked ClassNotFoundException is turned into an Error so that this method can
            // be called from the static field initializer and the static blocks, which cannot
            // throw checked exceptions. Only the exception's message is carried over. Because this
            // is already an Error, static initialization rethrows it as is rather than wrapping
            // it, and any later use of Config fails with NoClassDefFoundError.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }

    }

        
 }//End Config
