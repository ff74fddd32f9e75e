/*
 * Reads a device's environmental sensor table over SNMP and turns each row into an EnvSensor.
 * collect asks SnmpUtils for every row of five table columns, maps each column value onto the
 * matching EnvSensor field by OID prefix, and keeps only temperature and humidity combo sensors.
 * Activator must have been started first, because the constructor takes its SNMP session from the
 * running instance.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.utils.SnmpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

class EnvSensorCollector {

	/**
	 * Column OIDs of one table; only their OIDs are used, as request columns and as prefixes to
	 * recognise returned values.
	 */
	private static final VariableBinding SENSOR_TYPE = new VariableBinding(new OID(
			"1.3.6.1.4.1.3699.1.1.2.1.5.1.1.2"));

	private static final VariableBinding SENSOR_NAME = new VariableBinding(new OID(
			"1.3.6.1.4.1.3699.1.1.2.1.5.1.1.3"));

	private static final VariableBinding SENSOR_VALUE = new VariableBinding(new OID(
			"1.3.6.1.4.1.3699.1.1.2.1.5.1.1.7"));

	private static final VariableBinding SENSOR_UNIT = new VariableBinding(new OID(
			"1.3.6.1.4.1.3699.1.1.2.1.5.1.1.9"));

	private static final VariableBinding SENSOR_STATUS = new VariableBinding(new OID(
			"1.3.6.1.4.1.3699.1.1.2.1.5.1.1.10"));

	private Snmp m_snmpSession = null;
	private SnmpUtils m_snmpUtils = null;

	/**
	 * Throws a NullPointerException if Activator.getInstance() is still null.
	 */
	public EnvSensorCollector() {
		m_snmpSession = Activator.getInstance().getSnmpSessionManager()
				.getSnmpSession();
		m_snmpUtils = new SnmpUtils(m_snmpSession);
	}

	public List<EnvSensor> collect(String ipAddress, Credentials credentials) {
		ThreadLogger log = ThreadLogger.getLogger(getClass());
		List<EnvSensor> envSensors = new ArrayList<EnvSensor>();

		OID[] sensorOids = new OID[] { SENSOR_TYPE.getOid(),
				SENSOR_NAME.getOid(), SENSOR_VALUE.getOid(),
				SENSOR_UNIT.getOid(), SENSOR_STATUS.getOid() };

		List<VariableBinding[]> vbRows = m_snmpUtils.collectTabularDataAllRows(
				ipAddress, credentials, sensorOids);
		
		// One timestamp is shared by every sensor read in this call.
		Date collectionTime = new Date(System.currentTimeMillis());

		if (vbRows.size() > 0) {
			Iterator<VariableBinding[]> iter = vbRows.iterator();
			// Sensor identifiers are the 1-based row numbers of the table
			int sensorIndex = 1;
			while (iter.hasNext()) {
				VariableBinding[] varBinds = iter.next();

				EnvSensor envSensor = new EnvSensor();
				
				envSensor.setReadingTime(collectionTime);

				// Unusable bindings are skipped one by one, so a row that lacks a column still
				// yields a sensor with that field left null.
				for (VariableBinding varbind : varBinds) {
					if (varbind == null) {
						log.info("collect: skipping NULL varbind...");
						continue;
					} else if (varbind.isException()) {
						log.info("collect: skipping varbind in EXCEPTION state...");
						continue;
					} else if (varbind.getOid() == null) {
						log.error("collect: variable binding missing oid!!!");
						continue;
					} else if (varbind.getVariable() == null) {
						log.error("collect: variable binding for oid "
								+ varbind.getOid() + " missing variable!!!");
						continue;
					}
					// Set for each usable binding with the same value; a row with no usable
					// binding keeps a null identifier.
					envSensor.setIdentifier(sensorIndex);
					// Each returned OID is the column OID followed by the row index, so a prefix
					// test finds its column; the first matching branch wins and unmatched OIDs are
					// ignored.
					if (varbind.getOid().startsWith(SENSOR_TYPE.getOid())) {
						envSensor.setSensorType(varbind.getVariable().toInt());
						if (log.isDebugEnabled()) {
							log.debug("Set Sensor Type to " + varbind);
						}
					} else if (varbind.getOid()
							.startsWith(SENSOR_NAME.getOid())) {
						envSensor.setSensorName(varbind.getVariable()
								.toString());
						if (log.isDebugEnabled()) {
							log.debug("Set Sensor Name to " + varbind);
						}
					} else if (varbind.getOid().startsWith(
							SENSOR_VALUE.getOid())) {
						envSensor
								.setSensorValue(varbind.getVariable().toInt());
						if (log.isDebugEnabled()) {
							log.debug("Set Sensor Value to " + varbind);
						}
					} else if (varbind.getOid().startsWith(SENSOR_UNIT.getOid())) {
						envSensor
								.setSensorUnit(varbind.getVariable().toString());
						if (log.isDebugEnabled()) {
							log.debug("Set Sensor Units to " + varbind);
						}
					} else if (varbind.getOid().startsWith(
							SENSOR_STATUS.getOid())) {
						envSensor
								.setSensorStatus(varbind.getVariable().toInt());
						if (log.isDebugEnabled()) {
							log.debug("Set Sensor Status to " + varbind);
						}
					}
				}
				
				// The null check comes first because comparing a null Integer with an int constant
				// would unbox it and throw; other types, including undefined, are dropped.
				if (envSensor.getSensorType() != null
					&& ((envSensor.getSensorType() == NTIConstants.SENSOR_TYPE_TEMPERATURE_COMBO)
					|| (envSensor.getSensorType() == NTIConstants.SENSOR_TYPE_HUMIDITY_COMBO))) {
					envSensors.add(envSensor);
					log.info("Added Environmental Sensor " + envSensor.getSensorName());
				}
				// Increments for every row, kept or not, so identifiers follow table position:
				// with a temperature sensor in row 1, another type in row 2 and humidity in row 3,
				// the list holds identifiers 1 and 3.
				sensorIndex++;
			}
		}

		return envSensors;
	}
}
