// The AndroidX insets types under the names R8 gave them here.
package viewcompat

typealias WindowInsetsCompat = androidx.core.view.WindowInsetsCompat

typealias ViewCompatListener = androidx.core.view.OnApplyWindowInsetsListener
