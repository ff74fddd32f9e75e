/*
 * Stand-in for the platform's operational status of a unit.
 */
package com.cydavik.polaris.data.pdudescriptor.types;

public enum OperationalStatusTypes { OK, NOAUTH, NOCONTACT, LOSTCOMM }
