// Stand-in for CameraX's SessionConfig (the session an error listener belongs to).
package androidx.camera.core.impl

class f0_2(@JvmField val errorListener: c0_2?)
