/*
 * Picks one AccessTokenManager call that reports to the listener, based on HttpCrypto's stored
 * token. An expired token triggers getStAndUki unless a refresh is already running, and a valid
 * token goes to fetchStInfo. With no token, a stored lpsust goes to getUki; otherwise nothing is
 * called.
 */
package com.motorola.mobiledesktop

import com.motorola.motoaccount.utils.OnUkiInfoListener

internal class UkiInfoFetcher(private val listener: OnUkiInfoListener) {
  public suspend fun run() {
      val s = HttpCrypto

      if (s.getAccessTokenBean() != null) {
          if (s.isAccessTokenExpired()) {
              if (!s.refreshInProgress.get()) {
                  AccessTokenManager.instance.getStAndUki(null, listener)
              }
          } else {
              val configProvider = AccessTokenManager.instance
              val atb = s.getAccessTokenBean()

              configProvider.fetchStInfo(atb?.access_token!!, null, listener)
          }
      } else {
          val pst = s.getStInfo()
          if (pst != null) {
              val lpsust = pst.lpsust
              if (lpsust != null) {
                  AccessTokenManager.instance.getUki(lpsust, listener)
              }
          }
      }
  }
}
