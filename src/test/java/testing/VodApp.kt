package testing

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyleto.ui.account.AccountFragment
import com.cyleto.ui.viewmodels.main.MainViewModel
import com.onlinetv.publictv.R
import state.Status

/**
 * Starts the app, activates the device on the account screen (the app then logs in), then opens the
 * rail item [railItem] (1 Movies, 2 Series) and waits for its screen [destination]. [beforeLogin]
 * runs as soon as the app has started.
 */
fun vodApp(railItem: Int, destination: Int, beforeLogin: (AppDriver) -> Unit = {}): AppDriver {
    val app = AppDriver()
    beforeLogin(app)
    app.waitForScreen(R.id.accountFragment, 20_000)
    val account = app.screen as AccountFragment
    val status = account.requireView().findViewById<TextView>(R.id.statusText)
    account.requireView().findViewById<TextView>(R.id.phoneNumber).text = "5551234567"
    account.requireView().findViewById<Button>(R.id.sendButton).performClick()
    app.waitFor { status.text.toString() == app.activity.getString(R.string.update_success) }
    val main: MainViewModel = account.mainViewModel()
    app.waitFor(15_000) { main.uiState.value.status is Status.Success }
    app.activity.binding.navList.findViewHolderForAdapterPosition(railItem)!!.itemView.performClick()
    app.waitForScreen(destination)
    return app
}

/** The item view at [position] of [list], once the list has laid it out. */
fun AppDriver.itemOf(list: RecyclerView, position: Int): android.view.View {
    lateinit var view: android.view.View
    list.scrollToPosition(position)
    waitFor { list.findViewHolderForAdapterPosition(position)?.itemView?.also { view = it } != null }
    return view
}
