// Stand-in for the request type of a merged library handler (AppHelper.accepts).
package request

class HandlerRequest
