/*
 * Stand-in for the NTI unit: an SNMPv2c agent on 127.0.0.1 that answers GET and GETNEXT from
 * "OID TYPE VALUE" lines (TYPE i = Integer32, s = OctetString, o = OID). Run as
 * SnmpDevice PORT DATAFILE.
 */
package device;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpDevice implements CommandResponder, Closeable {

	private final TreeMap<OID, Variable> m_objects = new TreeMap<>();
	private final DefaultUdpTransportMapping m_transport;
	private final Snmp m_snmp;

	/**
	 * Starts the agent on the given loopback port (0 for a free one); a later line for the same
	 * OID replaces an earlier one, and blank lines and lines starting with # are skipped.
	 */
	public SnmpDevice(int port, List<String> lines) throws IOException {
		for (String line : lines) {
			String[] parts = line.trim().split("\\s+", 3);
			if (parts.length < 2 || parts[0].startsWith("#")) {
				continue;
			}
			String value = parts.length > 2 ? parts[2] : "";
			Variable variable = switch (parts[1]) {
				case "i" -> new Integer32(Integer.parseInt(value));
				case "o" -> new OID(value);
				default -> new OctetString(value);
			};
			m_objects.put(new OID(parts[0]), variable);
		}
		// Binds only to the loopback address, whereas a real unit answers SNMP on its network
		// address.
		m_transport = new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getLoopbackAddress(), port));
		m_snmp = new Snmp(m_transport);
		m_snmp.addCommandResponder(this);
		m_snmp.listen();
	}

	public int getPort() {
		return m_transport.getListenAddress().getPort();
	}

	@Override
	public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		PDU request = event.getPDU();
		if (request == null || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT)) {
			return;
		}
		PDU response = new PDU();
		response.setType(PDU.RESPONSE);
		response.setRequestID(request.getRequestID());
		for (VariableBinding varbind : request.getVariableBindings()) {
			if (request.getType() == PDU.GET) {
				Variable variable = m_objects.get(varbind.getOid());
				response.add(new VariableBinding(varbind.getOid(), variable != null ? variable : Null.noSuchObject));
			} else {
				Map.Entry<OID, Variable> next = m_objects.higherEntry(varbind.getOid());
				response.add(next != null ? new VariableBinding(next.getKey(), next.getValue())
					: new VariableBinding(varbind.getOid(), Null.endOfMibView));
			}
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
				event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
				event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			System.err.println("SnmpDevice: response not sent: " + e.getMessage());
		}
		event.setProcessed(true);
	}

	@Override
	public void close() throws IOException {
		m_snmp.close();
	}

	public static void main(String[] args) throws Exception {
		SnmpDevice device = new SnmpDevice(Integer.parseInt(args[0]), Files.readAllLines(Path.of(args[1])));
		System.out.println("SnmpDevice listening on 127.0.0.1/" + device.getPort());
		Thread.currentThread().join();
	}
}
