package com.cyleto.zina.tv.preferences

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.onlinetv.publictv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.ServerRule

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    @get:Rule
    val server = ServerRule()

    private fun AppDriver.rows() = screen.requireView().findViewById<RecyclerView>(R.id.preferenceItems)

    private fun AppDriver.switchAt(row: Int) =
        rows().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<SwitchCompat>(R.id.preferenceSwitch)

    @Test
    fun themesSwitchStartsOffIsStoredAndReadBack() {
        val app = AppDriver()
        app.waitForScreen(R.id.accountFragment, 20_000)
        val settings = { app.activity.binding.navList.findViewHolderForAdapterPosition(3)!!.itemView.performClick() }
        settings()
        app.waitForScreen(R.id.preferencesFragment)
        app.waitFor { app.rows().adapter!!.itemCount == 1 }
        assertEquals(false, app.switchAt(0).isChecked)

        app.rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.waitFor { app.switchAt(0).isChecked }

        // Leave and come back: a new screen reads the stored value.
        app.navController.popBackStack()
        app.idle()
        settings()
        app.waitForScreen(R.id.preferencesFragment)
        app.waitFor { app.rows().adapter!!.itemCount == 1 && app.switchAt(0).isChecked }
    }
}
