package app.rx

// The app's Rx helpers (rxutil.RxUtils) under the package the intruder delete imports.
typealias RxUtils = rxutil.RxUtils
