/*
 * Polls an NTI power distribution unit over SNMP and returns the result as a PduDescriptor inside
 * PollResults. doPoll resolves the target's address, proxy index, model name and credentials, then
 * runs SystemDataCollector and EnvSensorCollector. getStaticPduDescriptor supplies the descriptor,
 * from a factory cache backed by XML resources. For a descriptor flagged as the default model,
 * getDynamicPduDescriptor adds one probe per collected sensor. populateSystemInfo and
 * populateEnvSensorInfo then write the unit's contact, name, location, model property and sensor
 * readings into that same object. doPoll, getDynamicPduDescriptor and getStaticPduDescriptor each
 * push a ThreadLogger prefix and pop it in a finally block, so every push needs its matching pop.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeMeters;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbes;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Property;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractPduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;
import com.cydavik.polaris.plugins.pdu.core.AbstractPduPoller;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Poller extends AbstractPduPoller {
    /**
     * Model name of the fallback descriptor, loaded from pduDescriptors/NTI-Default.xml when no
     * XML exists for the requested model.
     */
    public final static String PDU_DEFAULT_MODEL_NAME = "NTI-Default";

    @Override
    public PollResults doPoll(Identity target) {
        // Pushed before the try so that the finally block pops exactly this prefix on every return
        // and on any exception.
        ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);
        PollResults pollResults = new PollResults();
        // Unknown is only the starting value; each return below sets a status before returning.
        pollResults.setPollStatus(Constants.PollStatusEnum.Unknown);
        String ipAddress = null;
        try {

            ThreadLogger log = ThreadLogger.getLogger(this.getClass());

            IdentityFactory identityFactory = AbstractIdentityFactory.getInstance();
            ipAddress = identityFactory.getIpAddress(target);
            Integer proxyIndex = identityFactory.getProxyIndex(target);

            String targetString = identityFactory.getIdentityString(ipAddress, proxyIndex);

            // Records that the proxy index was defaulted, so the descriptor is not given an index
            // the target never had.
            boolean ignoreProxyIndexOnLoadingDescriptor = false;
            // For example, a proxy index of 0 makes the collector query with index 1, while the
            // logged target string and the descriptor use the IP address alone.
            if (proxyIndex == null || proxyIndex < 1) {
                log.info("doPoll: proxy index of " + ipAddress + " is null or is less than 1. Defaulting to 1");
                proxyIndex = 1;
                ignoreProxyIndexOnLoadingDescriptor = true;

                //Target is based on the ip address only.
                targetString = identityFactory.getIdentityString(ipAddress, null);
            }

            log.info("doPoll: " + Poller.class.getName() + ".doPoll() for target " + targetString);

            AccountFactory accountFactory = AbstractAccountFactory.getInstance();

            String modelName = identityFactory.getModelName(target);
            // The model name is the key for the descriptor lookup, so without it there is nothing
            // to build the result on.
            if (modelName == null) {
                log.error("Failed to perform poll of PDU " + targetString + " reason: Unable to retrieve model name");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                return pollResults;
            }

            //Get the credentials - try SNMPv3 first, then SNMP
            Credentials credentials = null;
            // SNMPv3 credentials are preferred, and SNMP is tried only when the v3 lookup returns
            // null. If the v3 lookup throws, the SNMP lookup is not reached, credentials stay null
            // and the poll ends with Failed_NoCredentials.
            try {
                credentials = accountFactory.getCredentials(AccountFactory.AccountType.SNMPV3, target);
                if (credentials == null)
                    credentials = accountFactory.getCredentials(AccountFactory.AccountType.SNMP, target);
            } catch (PluginApiPersistenceException pase) {
                log.error("PluginApiPersistenceException while attempting to retreive PDU " + AccountFactory.AccountType.SNMP + " credentials", pase);
            }

            if (credentials == null) {
                log.error("Failed to perform poll of PDU " + targetString + " reason: Failed to retrieve credentials");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed_NoCredentials);
                return pollResults;
            }
            log.info("doPoll: successfully retrieved credentials for PDU " + targetString);

            // perform the individual pieces of the collection
            log.info("doPoll: collecting system data");
            SystemDataCollector sysDataCollector = new SystemDataCollector();
            // Only system data collection takes the proxy index; the environmental collector below
            // is given just the address and credentials.
            SystemData sysData = sysDataCollector.collect(ipAddress, proxyIndex, credentials);
            // Missing system data is reported as an unreachable unit, not as a failed poll: the
            // status is Success, the unit is marked LOSTCOMM, and no sensors are collected or
            // populated.
            if (sysData == null) {
                log.error("doPoll: Failed to retrieve system level info from PDU " + targetString);
                pollResults.setPollStatus(Constants.PollStatusEnum.Success);
                PduDescriptor pduDescriptor = this.getStaticPduDescriptor(modelName);
                pduDescriptor.getUnit().setIpAddress(ipAddress);
                if (!ignoreProxyIndexOnLoadingDescriptor)
                    pduDescriptor.getUnit().setProxyIndex(proxyIndex);
                pduDescriptor.getUnit().setOperationalStatus(OperationalStatusTypes.LOSTCOMM);
                pollResults.setPduDescriptor(pduDescriptor);
                return pollResults;
            }
            else {
                log.info("doPoll: successfully retrieved system level info for PDU " + targetString);
            }
            // collect the environmental sensors
            EnvSensorCollector envCollector = new EnvSensorCollector();
            List<EnvSensor> sensors =envCollector.collect(ipAddress, credentials);
            log.info("doPoll: successfully retrieved environmental sensor info for PDU " + targetString);

            // create the descriptor
            PduDescriptor pduDescriptor = getDynamicPduDescriptor(modelName, sysData, sensors);
            if (pduDescriptor == null) {
                log.error("doPoll: Failed to perform poll of PDU " + target.toString() + " reason: Failed to retrieve PDU's PduDescriptor");
                pollResults.setPollStatus(Constants.PollStatusEnum.Failed);
                return pollResults;
            }
            log.info("doPoll: Have base PDU descriptor, manufacturer: " + pduDescriptor.getUnit().getManufacturer() + ", model: " + pduDescriptor.getUnit().getModel());

            // Address and proxy index are set before population because the populate methods do
            // not touch them.
            pduDescriptor.getUnit().setIpAddress(ipAddress);
            if (!ignoreProxyIndexOnLoadingDescriptor)
                pduDescriptor.getUnit().setProxyIndex(proxyIndex);

            // System info is written before sensor readings; both steps change this same
            // descriptor object and return it.
            pduDescriptor = populatePduDescriptor(pduDescriptor, sysData, sensors);
            pollResults.setPduDescriptor(pduDescriptor);
            pollResults.setPollStatus(Constants.PollStatusEnum.Success);
            log.info("doPoll: Poll of PDU at " + ipAddress + " completed successfully.");

        } finally {
            ThreadLogger.popPrefix();
        }

        return pollResults;
    }

    /**
     * Both steps return the descriptor they were given, so the result is the argument object with
     * its unit and probes updated in place.
     */
    private PduDescriptor populatePduDescriptor(PduDescriptor pduDescriptor, SystemData sysData, List<EnvSensor> sensors) {
        // populate the PDU descriptor
        pduDescriptor = this.populateSystemInfo(pduDescriptor, sysData);
        pduDescriptor = this.populateEnvSensorInfo(pduDescriptor, sensors);
        return pduDescriptor;
    }

    /**
     * Fills each descriptor probe's name, label, availability and one new reading from the
     * collected sensor at the matching position. When the descriptor has probes, sensors must not
     * be null, because its size is read for every probe.
     */
    private PduDescriptor populateEnvSensorInfo(PduDescriptor pduDescriptor, List<EnvSensor> sensors) {
        ThreadLogger log = ThreadLogger.getLogger(Poller.class);

        log.info("populateEnvSensorInfo: starting");

        if (log.isDebugEnabled())
            log.debug("populateEnvSensorInfo: populating environmental sensor info...");

        EnvironmentalProbes probes = pduDescriptor.getEnvironmentalProbes();
        // A descriptor without a probes element, such as a default model with no collected
        // sensors, is returned unchanged.
        if (probes == null) {
            if (log.isDebugEnabled())
                log.debug("populateEnvSensorInfo: PDU descriptor does not contain any environmental probes to be populated...");
            return pduDescriptor;
        }

        // walk the probes in the PDU descriptor
        for (EnvironmentalProbe probe : probes.getEnvironmentalProbe()) {
            int ordinal = probe.getOrdinal();
            if (log.isDebugEnabled())
                log.debug("populateEnvSensorInfo: processing descriptor environmental probe " + ordinal);

            // Probes are matched to sensors by position: probe ordinal N reads the (N-1)th entry
            // of the collected list. For example, probe 3 reads sensors.get(2). A static
            // descriptor can declare more probes than were collected, so a probe whose ordinal is
            // outside the sensor list is skipped.
            EnvSensor sensor = (ordinal >= 1 && ordinal <= sensors.size()) ? sensors.get(ordinal - 1) : null;
            if (sensor != null) {

                probe.setName(sensor.getSensorName());
                // The label holds the sensor's numeric identifier as text, while the name carries
                // the sensor's own name.
                probe.setLabel(Integer.toString(sensor.getIdentifier()));

                if (log.isDebugEnabled())
                    log.debug("Value: " + sensor.getSensorValue() + "   Status: " + sensor.getSensorStatus());

                if (probe.getMeters().getTemperatureMeter() != null) {
                    // The meter is filled only when the sensor type matches the meter kind: a
                    // temperature combo feeds temperature and a humidity combo feeds humidity.
                    // This is the same mapping addEnvSensorsToDynamicPduDescriptor uses to create
                    // the meters. If the types do not match, the meter keeps whatever availability
                    // the descriptor already had.
                    if (sensor.getSensorType() == NTIConstants.SENSOR_TYPE_TEMPERATURE_COMBO) {
                        TemperatureMeter tm = probe.getMeters().getTemperatureMeter();

                        // The sensor reports temperature in tenths of a degree. For example, a
                        // Fahrenheit value of 745 gives 74.5, then (74.5-32)*5/9 = 23.611, which
                        // is rounded to 23.6 °C.
                        double value = ((double)sensor.getSensorValue())/10;
                        if (sensor.getSensorUnit().equals(NTIConstants.SENSOR_UNIT_FAHRENHEIT)) {
                            value = this.convertFahrenheitToCelsius(value);
                        }

                        //round to 1 decimal
                        value = roundOneDecimalPlace(value);

                        // Only these three statuses mean the sensor is not reporting; any other
                        // status counts as reporting and adds a reading.
                        if (sensor.getSensorStatus() == NTIConstants.SENSOR_STATUS_NOTCONNECT
                                || sensor.getSensorStatus() == NTIConstants.SENSOR_STATUS_DISMISS
                                || sensor.getSensorStatus() == NTIConstants.SENSOR_STATUS_DISCONNECT) {
                            if (log.isDebugEnabled())
                                log.debug("Sensor Status indicates sensor " + sensor.getSensorName() + " is not reporting results, setting sensor to unavailable");
                            // No reading is added for an unavailable meter.
                            tm.setAvailable(false);
                        }
                        else {
                            if (log.isDebugEnabled())
                                log.debug("Sensor Status indicates sensor " + sensor.getSensorName() + " is reporting results, setting sensor to available");
                            tm.setAvailable(true);

                            ReadingValue rval = new ReadingValue();
                            rval.setValue(value);
                            // addReadingValues appends, so each population pass adds one reading
                            // per matching meter.
                            tm.addReadingValues(rval);
                        }
                    }
                }

                if (probe.getMeters().getHumidityMeter() != null) {
                    if (sensor.getSensorType() == NTIConstants.SENSOR_TYPE_HUMIDITY_COMBO) {
                        HumidityMeter hum = probe.getMeters().getHumidityMeter();
                        // Humidity is used as reported, without the division by ten or the
                        // rounding applied to temperature, which matches the zero decimal digits
                        // the dynamic meter is created with. For example, 45 becomes 45.0.
                        double value = sensor.getSensorValue();

                        if (sensor.getSensorStatus() == NTIConstants.SENSOR_STATUS_NOTCONNECT
                                || sensor.getSensorStatus() == NTIConstants.SENSOR_STATUS_DISMISS
                                || sensor.getSensorStatus() == NTIConstants.SENSOR_STATUS_DISCONNECT) {
                            if (log.isDebugEnabled())
                                log.debug("Sensor Status indicates sensor " + sensor.getSensorName() + " is not reporting results, setting sensor to unavailable");
                            hum.setAvailable(false);
                        }
                        else {
                            if (log.isDebugEnabled())
                                log.debug("Sensor Status indicates sensor " + sensor.getSensorName() + " is reporting results, setting sensor to available");
                            hum.setAvailable(true);

                            ReadingValue rval = new ReadingValue();
                            rval.setValue(value);
                            hum.addReadingValues(rval);
                        }
                    }
                }
            }
        }

        log.info("populateEnvSensorInfo: complete");
        return pduDescriptor;

    }

    private double convertFahrenheitToCelsius(double tempFahrenheit) {
        // For example, 212 °F gives (180*5)/9 = 100 °C and 32 °F gives 0 °C.
        return ((tempFahrenheit-32)*5)/9;
    }

    private double roundOneDecimalPlace(double temp) {
        // The pattern "#.#" rounds to one decimal with HALF_EVEN, the DecimalFormat default. For
        // example, 23.85 may become 23.8. The root locale's symbols keep the decimal point that
        // Double.valueOf parses, whatever the default locale.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The value is formatted to text and parsed back, so the returned double is the rounded
        // value.
        return Double.valueOf(df.format(temp));
    }

    private PduDescriptor populateSystemInfo(PduDescriptor baseDescriptor, SystemData sysData) {
        ThreadLogger log = ThreadLogger.getLogger(this.getClass());
        log.info("populateSystemInfo: starting");

        // The poll time is the moment this step runs, which is after both collectors have
        // finished.
        baseDescriptor.setPollTime(new Date());

        // Reached only when system data was collected; the unreachable path in doPoll sets
        // LOSTCOMM instead.
        baseDescriptor.getUnit().setOperationalStatus(OperationalStatusTypes.OK);

        // Replaces the unit's whole property list with a single SNMP.ModelName entry that holds
        // the model string the device reported.
        List<Property> propertyList = new ArrayList<>(1);
        Property p = new Property();
        p.setName("SNMP.ModelName");
        p.setValue(sysData.getSysModel());
        propertyList.add(p);
        baseDescriptor.getUnit().setProperty(propertyList);

        //Set these in the unit object
        baseDescriptor.getUnit().setContact(sysData.getSysContact());
        baseDescriptor.getUnit().setName(sysData.getSysName());
        baseDescriptor.getUnit().setLocation(sysData.getSysLocation());

        log.info("populateSystemInfo: complete");

        return baseDescriptor;
    }

    /**
     * Returns the static descriptor unchanged for a specific model. For the default model, it adds
     * probes built from the collected sensors. The prefix pushed here nests inside the one doPoll
     * pushed, and it is popped before returning.
     */
    private PduDescriptor getDynamicPduDescriptor(String model, SystemData sysData, List<EnvSensor> sensors) {
        ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);
        try {

            ThreadLogger log = ThreadLogger.getLogger(this.getClass());

            if (log.isDebugEnabled())
                log.debug("getDynamicPduDescriptor: model name: " + model);


            // load the base descriptor (from the xml file)
            PduDescriptor baseDescriptor = getStaticPduDescriptor(model);
            if (baseDescriptor == null) {
                log.error("getDynamicPduDescriptor: Failed to unmarshall static PDU descriptor XML file for model: " + model);
                return null;
            }

            log.info("getDynamicPduDescriptor: Have static PDU descriptor, manufacturer: " + baseDescriptor.getUnit().getManufacturer() + ", model: " + baseDescriptor.getUnit().getModel());

            if (log.isDebugEnabled())
                log.debug("getDynamicPduDescriptor: successfully generated base pdu descriptor...");

            // A specific model keeps the probe layout declared in its XML, and
            // populateEnvSensorInfo later matches those probes to sensors by ordinal.
            if (!baseDescriptor.getUnit().isIsDefaultModel()) {
                return baseDescriptor;
            }

            if (log.isInfoEnabled()) {
                log.info("getDynamicPduDescriptor: Have static PDU descriptor, manufacturer: " + baseDescriptor.getUnit().getManufacturer() + ", model: " + baseDescriptor.getUnit().getModel());
                if (log.isDebugEnabled())
                    log.debug("getDynamicPduDescriptor: successfully generated base pdu descriptor...");
            }

            if (log.isDebugEnabled())
                log.debug("getDynamicPduDescriptor: adding environmental sensors to dynamic PDU descriptor...");
            return addEnvSensorsToDynamicPduDescriptor(baseDescriptor, sensors);

        } finally {
            ThreadLogger.popPrefix();
        }
    }

    /**
     * Builds one probe per sensor, with ordinal i+1, so that populateEnvSensorInfo's ordinal-1
     * lookup returns the same sensor. For example, sensors [temperature, humidity, other] give
     * probe 1 with a temperature meter, probe 2 with a humidity meter and probe 3 with no meter.
     */
    private PduDescriptor addEnvSensorsToDynamicPduDescriptor(PduDescriptor pduDescriptor, List<EnvSensor> sensors) {
        ThreadLogger log = ThreadLogger.getLogger(this.getClass());

        // no action to take if environmental sensors were not found
        if (sensors == null || sensors.size() == 0) {
            log.info("addEnvSensorsToDynamicPduDescriptor: No collected environmental sensor data to add");
            return pduDescriptor;
        }

        // create the shell structures in the PDU descriptor
        EnvironmentalProbes probes = new EnvironmentalProbes();

        // populate structures for all the probes in the environmental sensor collection
        for (int i = 0; i < sensors.size(); i++) {
            if (log.isDebugEnabled())
                log.debug("addEnvSensorsToDynamicPduDescriptor: Adding environmental sensor " + sensors.get(i).getSensorName());

            EnvironmentalProbe probe = new EnvironmentalProbe();
            probe.setOrdinal(i + 1);
            EnvironmentalProbeMeters meters = new EnvironmentalProbeMeters();
            if (sensors.get(i).getSensorType() == NTIConstants.SENSOR_TYPE_TEMPERATURE_COMBO) {
                // One decimal digit matches the one-decimal rounding applied to temperature
                // readings; humidity gets zero digits.
                TemperatureMeter tm = createTemperatureMeter(1);
                meters.setTemperatureMeter(tm);
            } else if (sensors.get(i).getSensorType() == NTIConstants.SENSOR_TYPE_HUMIDITY_COMBO) {
                HumidityMeter hm = createHumidityMeter(0);
                meters.setHumidityMeter(hm);
            } else {
                // An unsupported type still gets a probe with an empty meters object, which keeps
                // ordinals in step with sensor positions.
                if (log.isDebugEnabled())
                    log.debug("addEnvSensorsToDynamicPduDescriptor: type of sensor on environmental probe " + sensors.get(i).getSensorName() + " is not supported type.");
            }

            probe.setMeters(meters);

            probes.addEnvironmentalProbe(probe);
        }

        // only add the probes element if there are actual probe instances to be added
        if (probes.getEnvironmentalProbeCount() > 0) {
            pduDescriptor.setEnvironmentalProbes(probes);
        } else {
            log.info("addEnvSensorsToDynamicPduDescriptor: no probes found");
        }

        return pduDescriptor;

    }

    /**
     * Meters start as available; populateEnvSensorInfo then sets availability from the sensor
     * status, but only when the sensor type matches the meter.
     */
    private HumidityMeter createHumidityMeter(int decimalDigits) {
        HumidityMeter meter = new HumidityMeter();
        meter.setAvailable(true);
        meter.setDecimalDigits(decimalDigits);

        return meter;
    }

    private TemperatureMeter createTemperatureMeter(int decimalDigits) {
        TemperatureMeter meter = new TemperatureMeter();
        meter.setAvailable(true);
        meter.setDecimalDigits(decimalDigits);

        return meter;
    }


    @Override
    public PollResults doReadingsOnlyPoll(Identity target) {

        ThreadLogger.getLogger(Poller.class).error("Plugin does not support 'readings-only' polls");

        return null;
    }

    /**
     * The resource stream is handed to the descriptor factory and is not closed in this method.
     */
    @SuppressWarnings("resource")
    @Override
    public PduDescriptor getStaticPduDescriptor(String modelName) {
        PduDescriptor pduDescriptor = null;

        ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);

        try {

            ThreadLogger log = ThreadLogger.getLogger(this.getClass());

            //Check the descriptor cache first.
            PduDescriptorFactory pduDescriptorFactory = AbstractPduDescriptorFactory.getInstance();
            pduDescriptor = pduDescriptorFactory.getCachedStaticPduDescriptor(modelName);

            if (pduDescriptor == null) {
                //Not cached yet, so load it from the XML resource
                InputStream descriptorStream = this.getClass().getClassLoader().getResourceAsStream("pduDescriptors/" + modelName + ".xml");
                // A missing model-specific resource falls back to the default descriptor, and only
                // a missing default leaves the descriptor null.
                if (descriptorStream == null) {
                    log.info("Plugin does not contain a PDU descriptor XML document for model " + modelName + ", checking for default descriptor");
                    descriptorStream = this.getClass().getClassLoader().getResourceAsStream("pduDescriptors/" + Poller.PDU_DEFAULT_MODEL_NAME + ".xml");
                    if(descriptorStream == null) {
                        log.error("Plugin does not contain a PDU descriptor XML document for model "+Poller.PDU_DEFAULT_MODEL_NAME);
                    } else {
                        log.warn("Using default PDU descriptor for PDU model "+modelName);
                    }
                }
                if (descriptorStream != null) {
                    // The factory builds the descriptor from the stream and stores it under
                    // modelName, not under the default model name.
                    pduDescriptor = pduDescriptorFactory.updateStaticPduDescriptorCacheFromStream(modelName, descriptorStream);
                }

            }
            // This runs on every call, cache hits included, so a default descriptor always reports
            // the requested model name rather than NTI-Default.
            if (pduDescriptor.getUnit().isIsDefaultModel()) {
                //Set the model to the passed modelName instead of the "NTI-Default" in the descriptor.
                pduDescriptor.getUnit().setModel(modelName);
            }
            return pduDescriptor;

        } finally {
            ThreadLogger.popPrefix();
        }
    }

}
