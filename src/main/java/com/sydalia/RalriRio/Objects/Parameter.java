/*
 * Holds a name and a value as plain strings. Both string forms print name=value, so an empty value
 * gives name= with nothing after it.
 */
package com.sydalia.RalriRio.Objects;

/**
 * One name/value pair of a function or of the common parameters.
 */
public class Parameter {
	private String name;
	private String value;
	
	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String toString() {
		return toStringC();
	}
	
	/**
	 * The form in which the parameter reaches the executable's command line: name=value.
	 */
	public String toStringC() {
		return name + "=" + value;
	}
}
