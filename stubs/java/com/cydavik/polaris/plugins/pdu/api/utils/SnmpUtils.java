/*
 * Stand-in for the platform's SNMP helper: SNMPv2c requests and table walks over SNMP4J, to the UDP
 * port given by system property snmp.port (161 when unset).
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.polaris.plugins.pdu.api.data.Credentials;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SnmpUtils {

	private final Snmp m_snmpSession;

	public SnmpUtils(Snmp snmpSession) {
		m_snmpSession = snmpSession;
	}

	private CommunityTarget<Address> target(String ipAddress, Credentials credentials) {
		CommunityTarget<Address> target = new CommunityTarget<>(
			new UdpAddress(ipAddress + "/" + Integer.getInteger("snmp.port", 161)),
			new OctetString(credentials.getCommunity()));
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1000);
		target.setRetries(1);
		return target;
	}

	/**
	 * Sends one request of the given PDU type for the OIDs of the bindings and returns each
	 * answered value under the name that names gives the binding of its OID.
	 */
	public Map<String, String> collectScalarData(String ipAddress, Credentials credentials,
			VariableBinding[] varbinds, Map<VariableBinding, String> names, int pduType)
			throws SnmpProtocolException {
		PDU request = new PDU();
		request.setType(pduType);
		for (VariableBinding varbind : varbinds) {
			request.add(new VariableBinding(varbind.getOid()));
		}
		ResponseEvent<Address> event;
		try {
			event = m_snmpSession.send(request, target(ipAddress, credentials));
		} catch (IOException e) {
			throw new SnmpProtocolException("Request to " + ipAddress + " failed: " + e.getMessage());
		}
		PDU response = event.getResponse();
		if (response == null) {
			throw new SnmpProtocolException("No answer from " + ipAddress);
		}
		if (response.getErrorStatus() != PDU.noError) {
			throw new SnmpProtocolException(ipAddress + " answered " + response.getErrorStatusText());
		}
		Map<String, String> values = new HashMap<>();
		for (VariableBinding varbind : response.getVariableBindings()) {
			String name = names.get(new VariableBinding(varbind.getOid()));
			if (name != null && !varbind.isException()) {
				values.put(name, varbind.toValueString());
			}
		}
		return values;
	}

	/**
	 * Walks the given columns and returns one array a row, in column order, null where a row lacks
	 * a cell; an empty list when the device does not answer.
	 */
	public List<VariableBinding[]> collectTabularDataAllRows(String ipAddress, Credentials credentials,
			OID[] columns) {
		TableUtils tableUtils = new TableUtils(m_snmpSession, new DefaultPDUFactory(PDU.GETNEXT));
		List<VariableBinding[]> rows = new ArrayList<>();
		for (TableEvent event : tableUtils.getTable(target(ipAddress, credentials), columns, null, null)) {
			if (!event.isError() && event.getColumns() != null) {
				rows.add(event.getColumns());
			}
		}
		return rows;
	}
}
