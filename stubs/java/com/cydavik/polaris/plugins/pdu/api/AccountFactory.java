/*
 * Stand-in for the platform's account factory: the credentials stored for a device.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

public interface AccountFactory {

	enum AccountType { SNMP, SNMPV3 }

	Credentials getCredentials(AccountType type, Identity identity) throws PluginApiPersistenceException;
}
