package com.cydavik.polaris.plugins.pdu.nti;

/**
 * Object that contains the system information of a device.
 */
public class SystemData {

	// System object identifier
	private String sysId;

	// System contact
	private String sysContact;

	// System name
	private String sysName;

	// System location
	private String sysLocation;

	// System model
	private String sysModel;

	/**
	 * @return the sysId
	 */
	public String getSysId() {
		// Every field stays null until its setter runs. The setters store what they are given
		// unchanged, including null and empty strings, and nothing here validates or trims.
		// Readers of any getter must therefore allow for null.
		return sysId;
	}

	/**
	 * @param sysId
	 *            the sysId to set
	 */
	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	/**
	 * @return the sysContact
	 */
	public String getSysContact() {
		return sysContact;
	}

	/**
	 * @param sysContact
	 *            the sysContact to set
	 */
	public void setSysContact(String sysContact) {
		this.sysContact = sysContact;
	}

	/**
	 * @return the sysName
	 */
	public String getSysName() {
		return sysName;
	}

	/**
	 * @param sysName
	 *            the sysName to set
	 */
	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	/**
	 * @return the sysLocation
	 */
	public String getSysLocation() {
		return sysLocation;
	}

	/**
	 * @param sysLocation
	 *            the sysLocation to set
	 */
	public void setSysLocation(String sysLocation) {
		this.sysLocation = sysLocation;
	}

	/**
	 * @return the sysModel
	 */
	public String getSysModel() {
		return sysModel;
	}

	/**
	 * @param sysModel
	 *            the sysModel to set
	 */
	public void setSysModel(String sysModel) {
		this.sysModel = sysModel;
	}

}
