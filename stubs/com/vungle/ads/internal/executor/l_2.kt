// Stand-in for a Vungle SDK executor task.
package com.vungle.ads.internal.executor

class l_2(@JvmField val task: Runnable)
