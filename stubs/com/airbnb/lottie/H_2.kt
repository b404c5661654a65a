// Stand-in for the Lottie class that owns a value callback (the drawable whose
// property the callback animates).
package com.airbnb.lottie

class H_2(val drawable: LottieDrawable = LottieDrawable())
