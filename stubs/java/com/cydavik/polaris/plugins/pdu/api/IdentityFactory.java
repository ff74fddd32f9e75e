/*
 * Stand-in for the platform's identity factory: what the host knows of a device.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface IdentityFactory {

	String getIpAddress(Identity identity);

	Integer getProxyIndex(Identity identity);

	String getIdentityString(String ipAddress, Integer proxyIndex);

	String getModelName(Identity identity);
}
