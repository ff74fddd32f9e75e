/*
 * Reads a fixed set of system-identification values from one device over SNMP and turns them into
 * a SystemData object. The constructor takes a session from the plugin's session manager and
 * builds the shared SnmpUtils helper. collect then uses that helper to send one GET for all eight
 * bindings. Results come back keyed by the names in a static binding-to-name map. For contact,
 * name and location, the NTI value is used when it is non-empty, and the plain value otherwise.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpProtocolException;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

import java.util.HashMap;
import java.util.Map;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

class SystemDataCollector {

    private Snmp m_snmpSession = null;
    // Shared by all collector instances; replaced whenever a new collector is created
    private static SnmpUtils s_snmpUtils = null;

    /**
     * These are the keys under which collectScalarData stores each value, and collect reads the
     * map back by the same strings, so a key changed here must still match both the mapping and
     * the lookups.
     */
    private static final String sysIDKey = "sysobjectID";
    private static final String sysContactNTIKey = "sysContactNTI";
    private static final String sysNameNTIKey = "sysNameNTI";
    private static final String sysLocationNTIKey = "sysLocationNTI";
    private static final String sysContactKey = "sysContact";
    private static final String sysNameKey = "sysName";
    private static final String sysLocationKey = "sysLocation";
    private static final String sysModelKey = "sysModel";


    /**
     * Each NTI-suffixed OID pairs with a plain OID of the same role; system ID and model have only
     * the plain form.
     */
    private static final OID sysIDOid = new OID(new int[]{1,3,6,1,2,1,1,2,0});
    private static final OID sysContactNTIOid = new OID(new int[]{1,3,6,1,4,1,3699,1,1,2,1,1,4,0});
    private static final OID sysNameNTIOid = new OID(new int[]{1,3,6,1,4,1,3699,1,1,2,1,1,2,0});
    private static final OID sysLocationNTIOid = new OID(new int[]{1,3,6,1,4,1,3699,1,1,2,1,1,3,0});
    private static final OID sysContactOid = new OID(new int[]{1,3,6,1,2,1,1,4,0});
    private static final OID sysNameOid = new OID(new int[]{1,3,6,1,2,1,1,5,0});
    private static final OID sysLocationOid = new OID(new int[]{1,3,6,1,2,1,1,6,0});
    private static final OID sysModelOid = new OID(new int[]{1,3,6,1,2,1,1,1,0});

    /**
     * Each binding is built once with only its OID set and is shared by every call, both as
     * request content and as a key in the name mapping.
     */
    private static final VariableBinding sysObjectIdVB = new VariableBinding(sysIDOid);
    private static final VariableBinding sysContactNTIVB = new VariableBinding(sysContactNTIOid);
    private static final VariableBinding sysNameNTIVB = new VariableBinding(sysNameNTIOid);
    private static final VariableBinding sysLocationNTIVB = new VariableBinding(sysLocationNTIOid);
    private static final VariableBinding sysContactVB = new VariableBinding(sysContactOid);
    private static final VariableBinding sysNameVB = new VariableBinding(sysNameOid);
    private static final VariableBinding sysLocationVB = new VariableBinding(sysLocationOid);
    private static final VariableBinding sysModelVB = new VariableBinding(sysModelOid);


    /**
     * Maps each request binding to its result key; it is filled once by the static initializer,
     * before any instance can call collect.
     */
    private static Map<VariableBinding, String> s_varbindToNameMapping = new HashMap<>();

    static {
    	loadOidToNameMapping();
    }

    private static void loadOidToNameMapping() {
        s_varbindToNameMapping.put(sysObjectIdVB,sysIDKey);
        s_varbindToNameMapping.put(sysContactNTIVB,sysContactNTIKey);
        s_varbindToNameMapping.put(sysNameNTIVB,sysNameNTIKey);
        s_varbindToNameMapping.put(sysLocationNTIVB,sysLocationNTIKey);
        s_varbindToNameMapping.put(sysContactVB,sysContactKey);
        s_varbindToNameMapping.put(sysNameVB,sysNameKey);
        s_varbindToNameMapping.put(sysLocationVB,sysLocationKey);
        s_varbindToNameMapping.put(sysModelVB,sysModelKey);
    }

    /**
     * The Activator instance and its session manager must already be available, because the
     * session is fetched here; each new collector also rebinds the static helper to its own
     * session.
     */
    public SystemDataCollector() {
        this.m_snmpSession = Activator.getInstance().getSnmpSessionManager().getSnmpSession();
        s_snmpUtils = new SnmpUtils(this.m_snmpSession);
    }

    /**
     * This method collects the system information and returns it as a
     * new SystemData object.
     *
     * If an SNMP protocol exception occurs, it logs a message; if no values
     * were collected it returns null
     *
     * @param ipAddress
     * @param credentials
     */
    public SystemData collect(String ipAddress, Integer proxyIndex, Credentials credentials) {
        // The prefix is pushed before the try, so the finally pops exactly what was pushed on
        // every exit, including the early null return.
        ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);
        try {
            ThreadLogger log = ThreadLogger.getLogger(NTIConstants.LOG4J_CATEGORY);
            log.info("collect: Starting system data collection");
            // A new array is built on each call, but its elements are the shared static bindings;
            // order does not matter, since results are read by key.
            VariableBinding[] varbinds = new VariableBinding[]{sysObjectIdVB, sysContactNTIVB,
                    sysNameNTIVB, sysLocationNTIVB, sysContactVB, sysNameVB,
                    sysLocationVB, sysModelVB};
            Map<String, String> values = null;
            try {
                // A single GET covers all eight bindings, and the mapping tells the helper which
                // name to store each answer under.
                values = s_snmpUtils.collectScalarData(ipAddress, credentials, varbinds, s_varbindToNameMapping, PDU.GET);
            } catch (SnmpProtocolException e) {
                // The exception is logged and not rethrown, which leaves values null, so the check
                // below returns null instead of failing the caller.
                log.info("collect: SnmpProtocolException collecting system data. " + e.getMessage());
            }
            // Null covers a failed request, and an empty map covers a reply with nothing in it; a
            // map with even one entry goes on, and any missing key then leaves its field null.
            if (values == null || values.size() == 0) {
                return null;
            }
            SystemData systemData = new SystemData();
            systemData.setSysId(values.get(sysIDKey));
            if (log.isDebugEnabled()) {
                log.debug("System ID set to " + systemData.getSysId());
            }
            // The NTI value wins only when it is present and non-empty, so sysContactNTI "" with
            // sysContact "ops" gives "ops"; if both are absent, the contact is null.
            if (values.get(sysContactNTIKey) != null && !values.get(sysContactNTIKey).isEmpty()) {
                systemData.setSysContact(values.get(sysContactNTIKey));
            } else {
                systemData.setSysContact(values.get(sysContactKey));
            }
            if (log.isDebugEnabled()) {
                log.debug("System Contact set to " + systemData.getSysContact());
            }
            // Same preference rule as the contact: a null or empty NTI name falls back to the
            // plain sysName value.
            if (values.get(sysNameNTIKey) != null && !values.get(sysNameNTIKey).isEmpty()) {
                systemData.setSysName(values.get(sysNameNTIKey));
            } else {
                systemData.setSysName(values.get(sysNameKey));
            }
            if (log.isDebugEnabled()) {
                log.debug("System Name set to " + systemData.getSysName());
            }
            // Same preference rule again: a null or empty NTI location falls back to the plain
            // sysLocation value.
            if (values.get(sysLocationNTIKey) != null && !values.get(sysLocationNTIKey).isEmpty()) {
                systemData.setSysLocation(values.get(sysLocationNTIKey));
            } else {
                systemData.setSysLocation(values.get(sysLocationKey));
            }
            if (log.isDebugEnabled()) {
                log.debug("System Location set to " + systemData.getSysLocation());
            }
            // we use presence of NTI sysName object id to check that we are communicating
            // to an NTI device and set the model mapping to "Enviromux"
            if (values.get(sysNameNTIKey) != null) {
                // This test checks only for a non-null value, unlike the fallbacks above, so an
                // empty NTI name still sets the default model.
                systemData.setSysModel(NTIConstants.PDU_DEFAULT_MODEL_NAME);
                if (log.isDebugEnabled()) {
                    log.debug("System Model set to default of Enviromux");
                }
            }
            return systemData;
        } finally {
            ThreadLogger.popPrefix();
        }
    }


}
