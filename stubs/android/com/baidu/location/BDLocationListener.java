/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no package registry serves: the
 * listener that LocationClient reports each fix to.
 */
package com.baidu.location;

public interface BDLocationListener {

	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}
