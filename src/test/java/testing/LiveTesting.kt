package testing

import app.config.ApiConfig
import crypto.Cipher
import stub.StubServer

/**
 * Makes this device known to the stand-in server as activated, so the app's start logs in and
 * opens the live categories.
 */
fun ServerRule.activateThisDevice() {
    stub.devices[Cipher.instance().encode(ApiConfig.macAddress)] = StubServer.Device("123456", "key", "5551234567")
}
