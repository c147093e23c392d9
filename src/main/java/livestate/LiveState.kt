package livestate

/** State of the live screens' view model besides the channels; it holds nothing yet. */
class LiveState
