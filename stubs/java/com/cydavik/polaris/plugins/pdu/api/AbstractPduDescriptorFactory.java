/*
 * Stand-in for the platform's descriptor factory: reads descriptor XML with JAXB, keeps each
 * model's document and hands out a fresh copy on every call.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPduDescriptorFactory implements PduDescriptorFactory {

	private static final AbstractPduDescriptorFactory s_instance = new AbstractPduDescriptorFactory() {};

	private final Map<String, byte[]> m_documents = new ConcurrentHashMap<>();

	private JAXBContext m_context = null;

	public static PduDescriptorFactory getInstance() {
		return s_instance;
	}

	@Override
	public PduDescriptor getCachedStaticPduDescriptor(String modelName) {
		byte[] document = m_documents.get(modelName);
		return document == null ? null : unmarshal(document);
	}

	@Override
	public PduDescriptor updateStaticPduDescriptorCacheFromStream(String modelName, InputStream stream) {
		try (stream) {
			byte[] document = stream.readAllBytes();
			PduDescriptor pduDescriptor = unmarshal(document);
			m_documents.put(modelName, document);
			return pduDescriptor;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private PduDescriptor unmarshal(byte[] document) {
		try {
			if (m_context == null) {
				m_context = JAXBContext.newInstance(PduDescriptor.class);
			}
			return (PduDescriptor) m_context.createUnmarshaller().unmarshal(new ByteArrayInputStream(document));
		} catch (JAXBException e) {
			throw new IllegalStateException("Unreadable PDU descriptor", e);
		}
	}
}
