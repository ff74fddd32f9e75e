/*
 * Stand-in for the platform's temperature meter of an environmental probe.
 */
package com.cydavik.polaris.data.pdudescriptor;

public class TemperatureMeter extends Meter {
}
