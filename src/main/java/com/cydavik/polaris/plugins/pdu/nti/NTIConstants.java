/*
 * Shared constants for the NTI plugin: the system object id that Discovery matches, the log
 * prefix, and sensor type, unit and status codes.
 */
package com.cydavik.polaris.plugins.pdu.nti;

public class NTIConstants {
	
	public static final String NTI_SYSOID = "1.3.6.1.4.1.901.1";

	public static final String LOG4J_CATEGORY = "Polaris.NTI.Plugin";

	public static final String PDU_DEFAULT_MODEL_NAME = "Enviromux";

	public static final int SENSOR_TYPE_UNDEFINED = 0;
	
	/**
	 * Together with HUMIDITY_COMBO, the only sensor types that EnvSensorCollector keeps.
	 */
	public static final int SENSOR_TYPE_TEMPERATURE_COMBO = 32769;
	
	public static final int SENSOR_TYPE_HUMIDITY_COMBO = 32770;
	
	public static final String SENSOR_UNIT_FAHRENHEIT = "F";
	
	public static final String SENSOR_UNIT_CELSIUS = "C";
	
	public static final int SENSOR_STATUS_NOTCONNECT = 0;
	
	public static final int SENSOR_STATUS_DISMISS = 5;
	
	public static final int SENSOR_STATUS_DISCONNECT = 6;
}
