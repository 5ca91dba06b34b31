/*
 * Copies one string extra from the WebViewActivity's launch intent into its url field, using an
 * empty string when the extra is missing, after first looking up the router's
 * SerializationService.
 */
package com.rensarix.hxxji

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import strings.codec.runtime.util.StringDecoder

/**
 * Fills the @Autowired fields of [WebViewActivity] from its intent extras.
 */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WebViewActivity
    // The cast throws ClassCastException if inject receives anything other than a WebViewActivity.
    substitute.url = substitute.intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
  }
}
