// Stand-in for an observer value passed through CameraX's observable (R8 put it in Glide's package).
package com.bumptech.glide.manager

class t_2(@JvmField val name: String)
