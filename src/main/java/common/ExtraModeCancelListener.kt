package common

import android.content.DialogInterface

/** "No" of the extra (adult) mode dialog: the dialog closes and nothing else happens. */
object ExtraModeCancelListener : DialogInterface.OnClickListener {
    /** The listener under the name the other category screen reads. */
    val instance get() = this

    override fun onClick(dialog: DialogInterface, which: Int) {}
}
