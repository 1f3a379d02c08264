/*
 * Groups a name with an ordered list of Parameter items and renders them in two forms: toString
 * for display, and getParameterString, which wraps each item's toStringC text in double quotes.
 */
package com.sydalia.RalriRio.Objects;

import java.util.ArrayList;
import java.util.List;

public class Parameters {
	private String paramName;
	private List<Parameter> params = new ArrayList<Parameter>();
	
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getParamName() {
		return paramName;
	}
	public void addParameter(Parameter param) {
		params.add(param);

	}
	
	public String toString() {
		StringBuffer ans = new StringBuffer();
		ans.append("Parameters: ");
		for (Parameter param : params) {
			ans.append(param + " ");
		}
		return ans.toString();
	}
	
	public String getParameterString() {
		
		StringBuffer ans = new StringBuffer();

		for (Parameter param : params) {
			// Items rendering as -a and x give "-a" "x" with a trailing space; an empty list gives
			// an empty string.
			ans.append("\"" + param.toStringC() + "\" ");
		}
		return ans.toString();
	}
	}
