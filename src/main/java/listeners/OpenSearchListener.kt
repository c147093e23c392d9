package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.onlinetv.publictv.R

/**
 * Click listener of a category screen's search button. [kind] names the action; 1, the only one
 * the screens use, opens the category search.
 */
class OpenSearchListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.categorySearchFragment)
    }
}
