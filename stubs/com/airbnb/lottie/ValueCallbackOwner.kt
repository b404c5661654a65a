// Stand-in for the Lottie class that owns a value callback (the drawable whose
// property the callback animates).
package com.airbnb.lottie

class ValueCallbackOwner(val drawable: LottieDrawable = LottieDrawable())
