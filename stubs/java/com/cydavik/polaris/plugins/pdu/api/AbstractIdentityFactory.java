/*
 * Stand-in for the platform's identity factory: answers from what an Identity holds.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public abstract class AbstractIdentityFactory implements IdentityFactory {

	private static final IdentityFactory s_instance = new AbstractIdentityFactory() {};

	public static IdentityFactory getInstance() {
		return s_instance;
	}

	@Override
	public String getIpAddress(Identity identity) {
		return identity.getIpAddress();
	}

	@Override
	public Integer getProxyIndex(Identity identity) {
		return identity.getProxyIndex();
	}

	@Override
	public String getIdentityString(String ipAddress, Integer proxyIndex) {
		return proxyIndex == null ? ipAddress : ipAddress + ":" + proxyIndex;
	}

	@Override
	public String getModelName(Identity identity) {
		return identity.getModelName();
	}
}
