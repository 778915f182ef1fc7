/*
 * Passes the stored listener to the account service's collectDeviceState, and collect suspends
 * until that call returns.
 */
package com.motorola.mobiledesktop

public class DeviceStateCollector(accountService: AccountService, deviceListener: DeviceListener) {
  public val deviceRepository: AccountService = accountService
  public val deviceListener: DeviceListener = deviceListener

  public suspend fun collect() {
    this.deviceRepository.collectDeviceState(this.deviceListener)
  }
}
