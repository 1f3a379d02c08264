/*
 * Carries the outcome of one function run: its name, an error flag and a message buffer. The
 * buffer is held by reference, so a caller that keeps the StringBuffer it passed in can still
 * append to it afterwards, as ErrorParser does.
 */
package com.sydalia.RalriRio.Objects;

public class Response {
	private boolean isError;
	private StringBuffer errMessage;
	private String functionName;
	
	public Response(String functionName, boolean isError, StringBuffer errMessage) {
		this.functionName=functionName;
		this.isError=isError;
		this.errMessage=errMessage;
	}
	
	public boolean isError() {
		return isError;
	}
	
	public void setError(boolean isError) {
		this.isError = isError;
	}
	
	public StringBuffer getErrMessage() {
		return errMessage;
	}
	
	public void setErrMessage(StringBuffer errMessage) {
		this.errMessage = errMessage;
	}
	
	public String getFunctionName() {
		return functionName;
	}
	
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	
}
