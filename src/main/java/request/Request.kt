package request

/**
 * One signed request to the account server: url is the endpoint, params its query.
 */
data class Request(val url: String, val params: Map<String, String>)
