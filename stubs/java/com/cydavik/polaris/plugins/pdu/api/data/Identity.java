/*
 * Stand-in for the platform's device identity: what the host knows of a device.
 */
package com.cydavik.polaris.plugins.pdu.api.data;

public class Identity {

	private final String m_ipAddress;
	private final Integer m_proxyIndex;
	private String m_modelName;

	public Identity(String ipAddress, Integer proxyIndex) {
		m_ipAddress = ipAddress;
		m_proxyIndex = proxyIndex;
	}

	public String getIpAddress() {
		return m_ipAddress;
	}

	public Integer getProxyIndex() {
		return m_proxyIndex;
	}

	public String getModelName() {
		return m_modelName;
	}

	public void setModelName(String modelName) {
		m_modelName = modelName;
	}

	@Override
	public String toString() {
		return "Identity[" + m_ipAddress + ", " + m_proxyIndex + ", " + m_modelName + "]";
	}
}
