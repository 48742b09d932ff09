/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), which no package registry serves: the
 * error a sign-in reports.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

	private static final long serialVersionUID = 1L;

	public SocializeException(String message) {
		super(message);
	}
}
