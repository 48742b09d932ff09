/*
 * Stand-in for UMeng's social SDK (com.umeng.socialize), which no package registry serves: hands
 * out the sign-in service.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
