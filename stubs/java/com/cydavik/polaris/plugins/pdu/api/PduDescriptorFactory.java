/*
 * Stand-in for the platform's descriptor factory: the cache of static PDU descriptors by model.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;

import java.io.InputStream;

public interface PduDescriptorFactory {

	PduDescriptor getCachedStaticPduDescriptor(String modelName);

	PduDescriptor updateStaticPduDescriptorCacheFromStream(String modelName, InputStream stream);
}
