/*
 * Decides whether an SNMP device is an NTI unit and reports its model name. discover first looks
 * up credentials, preferring SNMPv3 over plain SNMP, then reads system data through
 * SystemDataCollector and compares the returned system object id with NTIConstants.NTI_SYSOID.
 * Each outcome maps to a DiscoverResults that pairs a status with an operational status: missing
 * credentials give NOAUTH, no reply gives NOCONTACT, and a reply that is not NTI or lacks a model
 * gives Failed with OK.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.plugins.pdu.api.AbstractAccountFactory;
import com.cydavik.polaris.plugins.pdu.api.AbstractIdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.AccountFactory;
import com.cydavik.polaris.plugins.pdu.api.IdentityFactory;
import com.cydavik.polaris.plugins.pdu.api.PluginApiPersistenceException;
import com.cydavik.polaris.plugins.pdu.api.data.Constants;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.DiscoverResults;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.core.AbstractPduDiscovery;

/**
 * Discovery determines whether a device is supported by this plug-in.
 */
public class Discovery extends AbstractPduDiscovery {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cydavik.polaris.plugins.pdu.api.IDevicePluginDiscovery#
	 * requiresSnmpProtocol()
	 */
	@Override
	public boolean requiresSnmpProtocol() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cydavik.polaris.plugins.pdu.core.AbstractPduDiscovery#
	 * supportsSystemObjectId(java.lang.String)
	 */
	public boolean supportsSystemObjectId(String sysObjectId) {
		// Screens a system object id without contacting the device; only an exact match with
		// NTI_SYSOID passes.
		return isNTI(sysObjectId);
	}

	/**
	 * Returns results of a device discovery. The SNMP credentials of the
	 * device are looked up (SNMPv3 first, then SNMP), its system data is
	 * collected, and the device is reported as supported if its system object
	 * id identifies it as an NTI device and a model name is available.
	 */
	public DiscoverResults discover(Identity identity, String sysObjectId) {
		ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);
		try {
			/*
			 * Prepare logger
			 */
			ThreadLogger log = ThreadLogger.getLogger(getClass());
			log.info("discover: " + Discovery.class.getName()
					+ ".discover() for target " + identity.toString() + " : "
					+ AbstractIdentityFactory.getInstance().getIpAddress(identity));

			AccountFactory accountFactory = AbstractAccountFactory
					.getInstance();
			Credentials deviceCredentials = null;

			// SNMPv3 credentials win when both kinds are stored; plain SNMP credentials are asked
			// for only when the SNMPv3 lookup returns null.
			try {
				deviceCredentials = accountFactory.getCredentials(
						AccountFactory.AccountType.SNMPV3, identity);

				if (deviceCredentials == null) {
					deviceCredentials = accountFactory.getCredentials(
							AccountFactory.AccountType.SNMP, identity);
				}

				if (deviceCredentials == null) {
					log.error("Failed to retrieve computer system info via SNMP, reason: Failed to retrieve credentials");
					return new DiscoverResults(
							Constants.DiscoverStatusEnum.Failed_NoCredentials, false,
							null, OperationalStatusTypes.NOAUTH);
				} else {
					log.info("discover: successfully retrieved credentials for system "
							+ identity.toString());
				}
			} catch (PluginApiPersistenceException ex) {
				log.error(
						"PersistenceException while attempting to perform discovery of system "
								+ identity.toString(), ex);
				// A persistence failure is reported the same way as absent credentials, so callers
				// cannot tell the two apart from the status.
				return new DiscoverResults(
						Constants.DiscoverStatusEnum.Failed_NoCredentials, false, null,
						OperationalStatusTypes.NOAUTH);
			}
			
			IdentityFactory identityFactory = AbstractIdentityFactory.getInstance();
			String ipAddress = identityFactory.getIpAddress(identity);
			Integer proxyIndex = identityFactory.getProxyIndex(identity);
			// A missing or non-positive index is replaced, so null, 0 or -3 all become 1, while 2
			// is kept.
			if (proxyIndex == null || proxyIndex<1) {
				log.info("discover: proxy index is null or is less than 1. Defaulting to 1");
				proxyIndex = 1;
			}
			if (log.isDebugEnabled()) {
				log.debug("discover: proxy index = " + proxyIndex);							
			}

			SystemData values = new SystemDataCollector().collect(ipAddress, proxyIndex, deviceCredentials);

			// A null result or a missing system id is treated as the device not answering, hence
			// NOCONTACT rather than NOAUTH.
			if ( (values == null) || (values.getSysId() == null))
			{
				return new DiscoverResults(Constants.DiscoverStatusEnum.Failed, false, null,
						OperationalStatusTypes.NOCONTACT);
			}
			
			// The id read back from the device is checked here, not the sysObjectId argument.
			if(isNTI(values.getSysId())) {
				log.info("discover: Found a NTI Device at IP address "
						+ identityFactory.getIpAddress(identity));

				String modelName = values.getSysModel();
				
				// Without a model name the device counts as not supported, even though it is an
				// NTI unit and answered.
				if (modelName == null) {
					log.info("discover: model name not found");
					return new DiscoverResults(Constants.DiscoverStatusEnum.Failed, false,
							null, OperationalStatusTypes.OK);
				}

				log.info("discover: model name=" + modelName);

				return new DiscoverResults(Constants.DiscoverStatusEnum.Success, true, modelName,
						OperationalStatusTypes.OK);
			} else {
				log.warn("discover: Manufacturer id unavailable, unable to classify system.");
				return new DiscoverResults(Constants.DiscoverStatusEnum.Failed, false,
						null, OperationalStatusTypes.OK);
			}
		}
		finally {
			// Runs on every return path above, so the prefix pushed at entry is always removed.
			ThreadLogger.popPrefix();
		}
	}

	/**
	 * Uses compareTo equality, an exact string match: "1.3.6.1.4.1.901.1" passes, a longer id such
	 * as "1.3.6.1.4.1.901.1.5" fails, and null fails.
	 */
	private boolean isNTI(String sysId) {
		if ((sysId != null)
				&& (sysId.compareTo(NTIConstants.NTI_SYSOID) == 0)) {
			return true;
		} else {
			return false;
		}

	}
}
