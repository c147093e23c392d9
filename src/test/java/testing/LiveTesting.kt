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

/**
 * Closes the app's screens (the activity stays), so that they stop acting on what later tests
 * send: header actions reach every resumed screen.
 */
fun AppDriver.close() {
    activity.supportFragmentManager.beginTransaction().remove(navHost).commitNow()
}
