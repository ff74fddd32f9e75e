/*
 * Starts and stops the plugin's SNMP support through the inherited activateSnmp and
 * deactivateSnmp, logging each step under the plugin's log prefix. The started instance is kept in
 * a static field so that the collector and metadata classes can reach its SNMP session manager.
 */
package com.cydavik.polaris.plugins.pdu.nti;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.plugins.pdu.core.AbstractSnmpActivator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractSnmpActivator {

	// The instance that was last started
	private static Activator s_instance = null;

	/**
	 * Returns null until start has run at least once.
	 */
	public static Activator getInstance() {
		return s_instance;
	}

	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception 
	{
		ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);
		ThreadLogger.getLogger(getClass()).info("NTI Plugin Activating");
		// Set before activateSnmp so that the instance can be reached as soon as SNMP is up.
		s_instance = this;
		activateSnmp();
		ThreadLogger.getLogger(getClass()).info("NTI Plugin Activated");
		ThreadLogger.popPrefix();
	}
	
	/* (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void stop(BundleContext context) throws Exception
	{
		ThreadLogger.pushPrefix(NTIConstants.LOG4J_CATEGORY);
		ThreadLogger.getLogger(getClass()).info("NTI Plugin Deactivating");
		deactivateSnmp();
		ThreadLogger.getLogger(getClass()).info("NTI Plugin Deactivated");
		ThreadLogger.popPrefix();
	}
	
}
