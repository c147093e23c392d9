package voddetail

import androidx.lifecycle.ViewModel
import dispatching.DispatcherProvider

/** A movie's (type 1) or a series' (type 2) details, through its use case. */
open class VodDetailViewModel(val type: Int, val useCase: Any, val dispatchers: DispatcherProvider) : ViewModel()
