package slider

// The same consumer as callbacks.CallbackConsumer, under the name MultiHandler's call sites use.
typealias SliderCallback = callbacks.CallbackConsumer
