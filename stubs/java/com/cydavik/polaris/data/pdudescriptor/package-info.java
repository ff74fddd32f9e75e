/*
 * Stand-in for the platform's PDU descriptor model: plain beans that JAXB reads and writes by
 * their fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.cydavik.polaris.data.pdudescriptor;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
