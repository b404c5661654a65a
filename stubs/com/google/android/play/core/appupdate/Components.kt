// Stand-ins for Play Core's app-update Dagger module (f_2, around its host) and its module
// providers (d_2, kind 0 and 1).
package com.google.android.play.core.appupdate

class f_2(@JvmField val host: app.handler.AppUpdateHost)

class d_2(private val module: f_2, private val kind: Int) : inject.InstanceProvider {
    override fun get(): Any = if (kind == 0) module.host.context else module.host
}
