// Stand-ins for Glide's request-manager fragment (l_2) and the tree node interface (n_2).
package com.bumptech.glide.manager

class l_2 {
    override fun toString() = "RequestManagerFragment"
}

interface n_2
