// Stand-in for the app-open ad manager (Google Mobile Ads, not served): it never loads or shows an ad.
package com.minovex.alltranskantoen

class AppOpenManager(private val myApplication: MyApp)
