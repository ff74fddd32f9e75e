package com.cydavik.polaris.plugins.pdu.nti;

import java.util.Date;

/**
 * Object that contains information about environmental sensors.
 */
public class EnvSensor {

	// Name of the sensor
	private String sensorName; 
	
	// Identifier of the sensor 
	private Integer sensorIdentifier;
	
	// Value of the sensor
	private Integer sensorValue;
	
	// sensor type 
	private Integer sensorType;
	
	// sensor status  
	private Integer sensorStatus;
	
	// sensor unit
	private String sensorUnit;
	
	// Time that the sensor reading was taken
	private Date readingTime;
	
	/**
	 * Every sensor from one collect call gets the same time, taken once per collection.
	 */
	public void setReadingTime(Date readTime) {
		this.readingTime = readTime;
	}
	
	public Date getReadingTime() {
		return this.readingTime;
	}

	/**
	 * @return the sensorName
	 */
	public String getSensorName() {
		return sensorName;
	}

	/**
	 * @param sensorName
	 *            the sensorName to set
	 */
	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	/**
	 * @return the sensorIdentifier
	 */
	public Integer getIdentifier() {
		return sensorIdentifier;
	}

	/**
	 * @param sensorId
	 *            the sensorIdentifier to set
	 */
	public void setIdentifier(Integer sensorId) {
		this.sensorIdentifier = sensorId;
	}

	/**
	 * @return the sensorStatus
	 */
	public Integer getSensorStatus() {
		return sensorStatus;
	}

	/**
	 * @param sensorStat
	 *            the sensorStatus to set
	 */
	public void setSensorStatus(Integer sensorStat) {
		this.sensorStatus = sensorStat;
	}

	/**
	 * @return the sensorType
	 */
	public Integer getSensorType() {
		return sensorType;
	}

	/**
	 * @param sensorType
	 *            the sensorType to set
	 */
	public void setSensorType(Integer sensorType) {
		this.sensorType = sensorType;
	}

	/**
	 * @return the sensorValue
	 */
	public Integer getSensorValue() {
		return sensorValue;
	}

	/**
	 * @param sensorValue
	 *            the sensorValue to set
	 */
	public void setSensorValue(Integer sensorValue) {
		this.sensorValue = sensorValue;
	}

	/**
	 * @return the sensorUnit
	 */
	public String getSensorUnit() {
		return sensorUnit;
	}

	/**
	 * @param sensorUnit
	 *            the sensorUnit to set
	 */
	public void setSensorUnit(String sensorUnit) {
		this.sensorUnit = sensorUnit;
	}
	
}
